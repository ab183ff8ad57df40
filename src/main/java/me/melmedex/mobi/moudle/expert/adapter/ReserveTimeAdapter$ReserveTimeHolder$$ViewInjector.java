/*
 * Connects ReserveTimeAdapter's slot holder to its four row views, namely the slot background
 * group and the state, date and time texts, and clears them again.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ReserveTimeAdapter$ReserveTimeHolder$$ViewInjector {
  /**
   * Each id is required: findRequiredView fails, quoting the field name, when the row lacks one,
   * so the layout must define all four.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.adapter.ReserveTimeAdapter.ReserveTimeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_time_layout, "field 'reserveTimeLayout'");
    target.reserveTimeLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.reserve_state_txt, "field 'reserveStateTxt'");
    target.reserveStateTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_date_txt, "field 'reserveDateTxt'");
    target.reserveDateTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_time_txt, "field 'reserveTimeTxt'");
    target.reserveTimeTxt = (TextView) view;
  }

  /**
   * Nulling the four fields releases the row views, and the holder must not be populated again
   * before a new inject.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.adapter.ReserveTimeAdapter.ReserveTimeHolder target) {
    target.reserveTimeLayout = null;
    target.reserveStateTxt = null;
    target.reserveDateTxt = null;
    target.reserveTimeTxt = null;
  }
}
