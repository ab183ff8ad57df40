/*
 * Binds the seven view fields of WebcallConfirmDialog to views in a layout and clears them again.
 * inject looks up each id in source through the finder and casts the result to that field's widget
 * type. reset sets the same fields back to null so the dialog no longer holds the views.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class WebcallConfirmDialog$$ViewInjector {
  /**
   * Each lookup is required: if an id is absent from source the finder fails, and the quoted field
   * description names the field it was for. A view of another class makes the cast throw a
   * ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.WebcallConfirmDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_avatar, "field 'webcallConfirmAvatar'");
    target.webcallConfirmAvatar = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_name, "field 'webcallConfirmName'");
    target.webcallConfirmName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_phone_no, "field 'webcallConfirmPhoneNo'");
    target.webcallConfirmPhoneNo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_change_phone_no_btn, "field 'webcallConfirmChangePhoneNoBtn'");
    target.webcallConfirmChangePhoneNoBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_fee, "field 'webcallConfirmFee'");
    target.webcallConfirmFee = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_calltime, "field 'webcallConfirmCalltime'");
    target.webcallConfirmCalltime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.webcall_confirm_btn, "field 'webcallConfirmBtn'");
    target.webcallConfirmBtn = (android.widget.Button) view;
  }

  /**
   * Sets every field that inject filled back to null, in the same order.
   */
  public static void reset(me.melmedex.mobi.moudle.advice.ui.WebcallConfirmDialog target) {
    target.webcallConfirmAvatar = null;
    target.webcallConfirmName = null;
    target.webcallConfirmPhoneNo = null;
    target.webcallConfirmChangePhoneNoBtn = null;
    target.webcallConfirmFee = null;
    target.webcallConfirmCalltime = null;
    target.webcallConfirmBtn = null;
  }
}
