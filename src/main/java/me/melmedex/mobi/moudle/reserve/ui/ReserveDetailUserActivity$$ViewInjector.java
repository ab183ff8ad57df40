/*
 * Binds the reservation-detail activity's view fields to the views in its layout, and clears them
 * again. inject looks up each of the seventeen views by resource id through the given ButterKnife
 * finder, casts it to the field's type and stores it on the target. reset sets the same seventeen
 * fields back to null. inject has to run after the layout is set and before the activity reads any
 * of these fields; after reset they stay null until the next inject.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class ReserveDetailUserActivity$$ViewInjector {
  /**
   * source is where the finder searches and target receives the views;
   * ButterKnife.inject(activity) passes the activity as both. Lookups run in field order, so an
   * exception on one view leaves every later field unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.reserve.ui.ReserveDetailUserActivity target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id; the quoted text names the
    // field in that error instead of a null being returned.
    view = finder.findRequiredView(source, R.id.reserve_detail_step1, "field 'reserveDetailStep1'");
    // Each cast must match the view class used in the layout, or a ClassCastException is thrown
    // here.
    target.reserveDetailStep1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step_divider1, "field 'reserveDetailStepDivider1'");
    target.reserveDetailStepDivider1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step2, "field 'reserveDetailStep2'");
    target.reserveDetailStep2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step_divider2, "field 'reserveDetailStepDivider2'");
    target.reserveDetailStepDivider2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step3, "field 'reserveDetailStep3'");
    target.reserveDetailStep3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step_divider3, "field 'reserveDetailStepDivider3'");
    target.reserveDetailStepDivider3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_step4, "field 'reserveDetailStep4'");
    target.reserveDetailStep4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_avatar, "field 'reserveDetailAvatar'");
    target.reserveDetailAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_name, "field 'reserveDetailName'");
    target.reserveDetailName = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_consulant_cnt, "field 'reserveDetailConsulantCnt'");
    target.reserveDetailConsulantCnt = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_date, "field 'reserveDetailDate'");
    target.reserveDetailDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_confirm_date, "field 'reserveDetailConfirmDate'");
    target.reserveDetailConfirmDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_fee, "field 'reserveDetailFee'");
    target.reserveDetailFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_detail_content, "field 'reserveDetailContent'");
    target.reserveDetailContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_payment_btn, "field 'reservePaymentBtn'");
    target.reservePaymentBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_cancel_btn, "field 'reserveCancelBtn'");
    target.reserveCancelBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_comment_btn, "field 'reserveCommentBtn'");
    target.reserveCommentBtn = (Button) view;
  }

  /**
   * Nulls every field that inject assigned, dropping the activity's references to its views; none
   * of them may be read again until inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.reserve.ui.ReserveDetailUserActivity target) {
    target.reserveDetailStep1 = null;
    target.reserveDetailStepDivider1 = null;
    target.reserveDetailStep2 = null;
    target.reserveDetailStepDivider2 = null;
    target.reserveDetailStep3 = null;
    target.reserveDetailStepDivider3 = null;
    target.reserveDetailStep4 = null;
    target.reserveDetailAvatar = null;
    target.reserveDetailName = null;
    target.reserveDetailConsulantCnt = null;
    target.reserveDetailDate = null;
    target.reserveDetailConfirmDate = null;
    target.reserveDetailFee = null;
    target.reserveDetailContent = null;
    target.reservePaymentBtn = null;
    target.reserveCancelBtn = null;
    target.reserveCommentBtn = null;
  }
}
