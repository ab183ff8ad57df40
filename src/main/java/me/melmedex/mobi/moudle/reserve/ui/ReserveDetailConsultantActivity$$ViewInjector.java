/*
 * Binds the seven views that ReserveDetailConsultantActivity reads and writes from a layout source
 * into that activity's package-visible fields, and clears them again. inject looks each view up by
 * id through the ButterKnife Finder and casts it to the field's type, while reset sets every one
 * of those fields back to null.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ReserveDetailConsultantActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field name in its message, and
   * a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ReserveDetailConsultantActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_detail_accept_btn, "field 'reserveDetailAcceptBtn'");
    target.reserveDetailAcceptBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_call_btn, "field 'reserveDetailCallBtn'");
    target.reserveDetailCallBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_time, "field 'mReserveDetailTime'");
    target.mReserveDetailTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_confirm_date_layout, "field 'reserveDetailConfirmDateLayout'");
    target.reserveDetailConfirmDateLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_confirm_time, "field 'reserveDetailConfirmTime'");
    target.reserveDetailConfirmTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_info, "field 'mReserveDetailInfo'");
    target.mReserveDetailInfo = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_content, "field 'mReserveDetailContent'");
    target.mReserveDetailContent = (TextView) view;
  }

  /**
   * Drops the view references so the activity no longer holds them; the activity's view fields
   * must not be used again until inject runs.
   */
  public static void reset(ReserveDetailConsultantActivity target) {
    target.reserveDetailAcceptBtn = null;
    target.reserveDetailCallBtn = null;
    target.mReserveDetailTime = null;
    target.reserveDetailConfirmDateLayout = null;
    target.reserveDetailConfirmTime = null;
    target.mReserveDetailInfo = null;
    target.mReserveDetailContent = null;
  }
}
