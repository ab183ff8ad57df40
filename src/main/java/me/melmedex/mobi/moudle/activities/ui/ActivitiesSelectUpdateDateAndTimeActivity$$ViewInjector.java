/*
 * Binds and clears the six views of the update variant of the date-and-time picker screen,
 * matching each field to its resource id. `inject` assigns them and `reset` sets them back to
 * null.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ActivitiesSelectUpdateDateAndTimeActivity$$ViewInjector {
  /**
   * Every view is obtained with `findRequiredView`, which reports the quoted field description if
   * the id is absent. It is then cast to the field's type, so a mismatched widget class in the
   * layout fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.activities.ui.ActivitiesSelectUpdateDateAndTimeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesselect_date, "field 'activitiesselect_date'");
    target.activitiesselect_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesselect_time, "field 'activitiesselect_time'");
    target.activitiesselect_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesselect_date_layout, "field 'activitiesselect_date_layout'");
    target.activitiesselect_date_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activitiesselect_time_layout, "field 'activitiesselect_time_layout'");
    target.activitiesselect_time_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activitiesselect_times, "field 'activitiesselect_times'");
    target.activitiesselect_times = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesselect_dates, "field 'activitiesselect_dates'");
    target.activitiesselect_dates = (TextView) view;
  }

  /**
   * Drops all six view references that `inject` assigned.
   */
  public static void reset(me.melmedex.mobi.moudle.activities.ui.ActivitiesSelectUpdateDateAndTimeActivity target) {
    target.activitiesselect_date = null;
    target.activitiesselect_time = null;
    target.activitiesselect_date_layout = null;
    target.activitiesselect_time_layout = null;
    target.activitiesselect_times = null;
    target.activitiesselect_dates = null;
  }
}
