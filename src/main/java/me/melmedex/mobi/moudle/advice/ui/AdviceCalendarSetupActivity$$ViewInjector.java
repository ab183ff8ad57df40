/*
 * Binds the eight view fields of AdviceCalendarSetupActivity to views looked up by id in a source,
 * and clears them again. inject asks the ButterKnife finder for each required view and casts it to
 * the field's type. The quoted string names the field for the finder's error report when a view is
 * missing. reset sets the same fields back to null so the activity no longer holds the views.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AdviceCalendarSetupActivity$$ViewInjector
{
  /**
   * The source is what the finder searches, here the activity itself through
   * ButterKnife.inject(this) in onCreate; a cast fails if the view under an id has another type.
   */
  public static void inject(ButterKnife.Finder finder, AdviceCalendarSetupActivity target, Object source)
  {
    target.calendarSetupMobileLayout = ((ViewGroup)finder.findRequiredView(source, R.id.calendar_setup_mobile_layout, "field 'calendarSetupMobileLayout'"));
    target.calendarSetupFeeLayout = ((ViewGroup)finder.findRequiredView(source, R.id.calendar_setup_fee_layout, "field 'calendarSetupFeeLayout'"));
    target.calendarMobileTxt = ((TextView)finder.findRequiredView(source, R.id.calendar_mobile_txt, "field 'calendarMobileTxt'"));
    target.calendarFeeTxt = ((TextView)finder.findRequiredView(source, R.id.calendar_fee_txt, "field 'calendarFeeTxt'"));
    target.calendarWeekPanel = ((CalendarWeekPanel)finder.findRequiredView(source, R.id.calendar_setup_date_panel, "field 'calendarWeekPanel'"));
    target.calendarSetupTimeList = ((RecyclerView)finder.findRequiredView(source, R.id.calendar_setup_time_list, "field 'calendarSetupTimeList'"));
    target.calendarFeePeriod = ((TextView)finder.findRequiredView(source, R.id.calendar_fee_period, "field 'calendarFeePeriod'"));
    target.calendarSetupSaveBtn = ((Button)finder.findRequiredView(source, R.id.calendar_setup_save_btn, "field 'calendarSetupSaveBtn'"));
  }

  /**
   * Nulls exactly the fields inject sets, so both methods must change together when a field is
   * added.
   */
  public static void reset(AdviceCalendarSetupActivity target)
  {
    target.calendarSetupMobileLayout = null;
    target.calendarSetupFeeLayout = null;
    target.calendarMobileTxt = null;
    target.calendarFeeTxt = null;
    target.calendarWeekPanel = null;
    target.calendarSetupTimeList = null;
    target.calendarFeePeriod = null;
    target.calendarSetupSaveBtn = null;
  }
}
