/*
 * Wires the payment screen's amount label, the WeChat and Alipay rows with their checkboxes, and
 * the confirm button into the activity's fields by resource id, and nulls them again in reset.
 * Every lookup goes through findRequiredView, so each of the six ids must exist in the inflated
 * layout, and the casts assume each view has the declared type.
 */
package me.melmedex.mobi.moudle.currency.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class TopupStep2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopupStep2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topup_money, "field 'topupMoney'");
    target.topupMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.topup_payment_wx_layout, "field 'topupPaymentWxLayout'");
    target.topupPaymentWxLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.topup_payment_alipay_layout, "field 'topupPaymentAlipayLayout'");
    target.topupPaymentAlipayLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.topup_payment_wx_ck, "field 'topupPaymentWxCk'");
    target.topupPaymentWxCk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.topup_payment_alipay_ck, "field 'topupPaymentAlipayCk'");
    target.topupPaymentAlipayCk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.topup_confirm_btn, "field 'topupConfirmBtn'");
    target.topupConfirmBtn = (Button) view;
  }

  /**
   * Clears the same six fields that inject sets; a field added there must be cleared here too.
   */
  public static void reset(TopupStep2Activity target) {
    target.topupMoney = null;
    target.topupPaymentWxLayout = null;
    target.topupPaymentAlipayLayout = null;
    target.topupPaymentWxCk = null;
    target.topupPaymentAlipayCk = null;
    target.topupConfirmBtn = null;
  }
}
