/*
 * Copies view references from a layout into the fields of TopUpActivity, and clears them again.
 * inject looks up each view by its resource ID through the ButterKnife finder and casts it to the
 * widget type of the matching field. reset nulls the same fourteen fields, so it belongs after
 * inject once the views are no longer needed.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class TopUpActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these IDs fails at
   * once with the quoted field description. The casts must match the widget types declared in the
   * layout, or a ClassCastException is raised here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final TopUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layout_list'");
    target.layout_list = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
    target.pay_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_account_value, "field 'text_account_value'");
    target.text_account_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_score_value, "field 'text_score_value'");
    target.text_score_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.store_text, "field 'store_text'");
    target.store_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = (TextView) view;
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

  /**
   * After this call any use of these fields throws a NullPointerException until inject runs again.
   */
  public static void reset(TopUpActivity target) {
    target.layout_list = null;
    target.pay_layout = null;
    target.text_account_value = null;
    target.text_score_value = null;
    target.list_view = null;
    target.store_text = null;
    target.pay_btn = null;
    target.wx_pay_layout = null;
    target.radio_wx = null;
    target.zfb_pay_layout = null;
    target.radio_zfb = null;
    target.pay_more_layout = null;
    target.charg_confirm_pay = null;
    target.count_pay = null;
  }
}
