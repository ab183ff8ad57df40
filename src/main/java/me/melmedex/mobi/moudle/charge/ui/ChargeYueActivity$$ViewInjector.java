/*
 * Binds the eight views of ChargeYueActivity by resource id and clears them again. inject looks up
 * each id through the ButterKnife finder on source and casts the view into the matching activity
 * field. reset sets the same eight fields back to null. The text passed with each lookup names the
 * field it fills.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChargeYueActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChargeYueActivity target, Object source) {
    View view;
    // The spinner field store_sp is filled from the store_text id. The field and id names differ,
    // but the id matches the annotation on the field. A view of another type at any of these ids
    // fails with a ClassCastException at its cast.
    view = finder.findRequiredView(source, R.id.store_text, "field 'store_sp'");
    target.store_sp = (Spinner) view;
    view = finder.findRequiredView(source, R.id.wx_pay_layout, "field 'wx_pay_layout'");
    target.wx_pay_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.radio_wx, "field 'radio_wx'");
    target.radio_wx = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.zfb_pay_layout, "field 'zfb_pay_layout'");
    target.zfb_pay_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.radio_zfb, "field 'radio_zfb'");
    target.radio_zfb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.pay_more_layout, "field 'pay_more_layout'");
    target.pay_more_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.charg_confirm_pay, "field 'charg_confirm_pay'");
    target.charg_confirm_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_pay, "field 'count_pay'");
    target.count_pay = (TextView) view;
  }

  public static void reset(ChargeYueActivity target) {
    target.store_sp = null;
    target.wx_pay_layout = null;
    target.radio_wx = null;
    target.zfb_pay_layout = null;
    target.radio_zfb = null;
    target.pay_more_layout = null;
    target.charg_confirm_pay = null;
    target.count_pay = null;
  }
}
