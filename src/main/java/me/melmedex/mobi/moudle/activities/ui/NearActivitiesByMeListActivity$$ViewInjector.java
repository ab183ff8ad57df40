/*
 * Binds the three views that NearActivitiesByMeListActivity uses into its fields by resource id,
 * and clears them again when reset is called.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class NearActivitiesByMeListActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error that names the quoted field if the id is not in the
   * layout, so each field is non-null once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, NearActivitiesByMeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearactivities_pulltorefreshview, "field 'nearactivities_pulltorefreshview'");
    target.nearactivities_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.nearactivities_list, "field 'lv'");
    target.lv = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  /**
   * Drops every view reference so the activity no longer holds its views.
   */
  public static void reset(NearActivitiesByMeListActivity target) {
    target.nearactivities_pulltorefreshview = null;
    target.lv = null;
    target.null_view = null;
  }
}
