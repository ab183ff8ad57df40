/*
 * Binds and clears the single check box field of a time grid row holder, looking it up by id
 * inside the row view given as source.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AdviceCalendarSetupActivity$TimeGridViewHolder$$ViewInjector
{
  /**
   * Called from the holder's constructor with the inflated row, so the id must be in the row
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, AdviceCalendarSetupActivity.TimeGridViewHolder target, Object source)
  {
    target.calendarSetupTimeCk = ((CheckBox)finder.findRequiredView(source, R.id.calendar_setup_time_ck, "field 'calendarSetupTimeCk'"));
  }

  public static void reset(AdviceCalendarSetupActivity.TimeGridViewHolder target)
  {
    target.calendarSetupTimeCk = null;
  }
}
