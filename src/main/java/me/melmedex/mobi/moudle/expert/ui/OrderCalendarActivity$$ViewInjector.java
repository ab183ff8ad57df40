/*
 * Binds the date HorizontalScrollView, the date RadioGroup and the time-slot ListView of
 * OrderCalendarActivity from the source by resource id. Each lookup gives findRequiredView a field
 * description for its failure message.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class OrderCalendarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.ui.OrderCalendarActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_scrollview, "field 'dateScrollview'");
    target.dateScrollview = (HorizontalScrollView) view;
    view = finder.findRequiredView(source, R.id.reserve_date_radio_group, "field 'reserveDateRadioGroup'");
    target.reserveDateRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.reserve_time_list, "field 'reserveTimeList'");
    target.reserveTimeList = (ListView) view;
  }

  /**
   * Clears all three view references held by the activity.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.ui.OrderCalendarActivity target) {
    target.dateScrollview = null;
    target.reserveDateRadioGroup = null;
    target.reserveTimeList = null;
  }
}
