/*
 * Binds the three views of NearActivitiesFragment by resource id: inject finds the pull-to-refresh
 * container, the list and the empty-state image in the source and casts them into the fragment's
 * fields, and reset nulls those same fields.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class NearActivitiesFragment$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's required-view call, whose description string names the field
   * when the id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final NearActivitiesFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearactivities_pulltorefreshview, "field 'pollList'");
    target.pollList = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.nearactivities_list, "field 'lv'");
    target.lv = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(NearActivitiesFragment target) {
    target.pollList = null;
    target.lv = null;
    target.null_view = null;
  }
}
