/*
 * Binds the three views that SubjectFansListActivity uses and clears them again. inject looks up
 * each id through the finder, casts the view to its field's type and stores it on the target.
 * reset nulls the same three fields.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class SubjectFansListActivity$$ViewInjector {
  /**
   * A missing view makes findRequiredView fail, with the quoted field name in its message.
   */
  public static void inject(ButterKnife.Finder finder, final SubjectFansListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesinnumber_pulltorefreshview, "field 'activitiesinnumber_pulltorefreshview'");
    target.activitiesinnumber_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumber_list, "field 'activitiesinnumber_list'");
    target.activitiesinnumber_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  /**
   * After reset the activity must not touch these fields until inject runs again.
   */
  public static void reset(SubjectFansListActivity target) {
    target.activitiesinnumber_pulltorefreshview = null;
    target.activitiesinnumber_list = null;
    target.null_view = null;
  }
}
