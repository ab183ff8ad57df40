/*
 * Binds the member-list screen's pull-to-refresh container, list and empty-state image from the
 * activity's content view into its fields by resource id, and reset sets those three fields back
 * to null. Each cast must match the field's declared type in the activity.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class ActivitiesInNumberactivity$$ViewInjector {
  /**
   * Runs through ButterKnife.inject(this) after setContentView, so these ids must exist in the
   * activity's content layout.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.activities.ui.ActivitiesInNumberactivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesinnumber_pulltorefreshview, "field 'activitiesinnumber_pulltorefreshview'");
    target.activitiesinnumber_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumber_list, "field 'activitiesinnumber_list'");
    target.activitiesinnumber_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.activities.ui.ActivitiesInNumberactivity target) {
    target.activitiesinnumber_pulltorefreshview = null;
    target.activitiesinnumber_list = null;
    target.null_view = null;
  }
}
