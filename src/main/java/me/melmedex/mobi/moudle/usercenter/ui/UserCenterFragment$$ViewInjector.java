/*
 * Copies 21 views out of an inflated layout into the matching fields of a UserCenterFragment, and
 * can clear them again. inject looks up each view by resource id, casts it to the field's type and
 * assigns it. reset sets the same 21 fields to null so the fragment no longer holds its views.
 * ButterKnife.inject(this, v) in UserCenterFragment.onCreateView is what runs inject.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class UserCenterFragment$$ViewInjector {
  /**
   * source is the inflated root view that the fragment passes in, and finder knows how to search
   * it. Lookups run in field order and stop at the first one that fails. Fields assigned before
   * the failure keep their views; later ones stay null.
   */
  public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and puts the quoted
    // field description into the error message. Each cast after a lookup throws ClassCastException
    // if the layout's view type does not match the field, for example if user_top were not a
    // ViewGroup.
    view = finder.findRequiredView(source, R.id.user_top, "field 'user_top'");
    target.user_top = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.usercenter_avatar, "field 'usercenterAvatar'");
    target.usercenterAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.usercenter_name, "field 'usercenterName'");
    target.usercenterName = (TextView) view;
    view = finder.findRequiredView(source, R.id.usercenter_score, "field 'usercenterScore'");
    target.usercenterScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.usercenter_balance, "field 'usercenter_balance'");
    target.usercenter_balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_btn_layout, "field 'loginBtnLayout'");
    target.loginBtnLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.signature_layout, "field 'signatureLayout'");
    target.signatureLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.usercenter_signature, "field 'usercenterSignature'");
    target.usercenterSignature = (TextView) view;
    view = finder.findRequiredView(source, R.id.usercenter_message, "field 'usercenterMessage'");
    target.usercenterMessage = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.usercenter_message_txt, "field 'usercenterMessageTxt'");
    target.usercenterMessageTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.usercenter_message_nums, "field 'usercenterMessageNums'");
    target.usercenterMessageNums = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_counselor_layout, "field 'my_counselor_layout'");
    target.my_counselor_layout = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_score_layout_con, "field 'my_score_layout_con'");
    target.my_score_layout_con = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_gift_layout_con, "field 'my_gift_layout_con'");
    target.my_gift_layout_con = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_usercenter_contacts, "field 'counselor_usercenter_contacts'");
    target.counselor_usercenter_contacts = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_my_reserver_layout, "field 'counselorMyReserverLayout'");
    target.counselorMyReserverLayout = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_usercenter_tucao, "field 'counselor_usercenter_tucao'");
    target.counselor_usercenter_tucao = (TextView) view;
    view = finder.findRequiredView(source, R.id.usercenter_setting, "field 'usercenter_setting'");
    target.usercenter_setting = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_xian, "field 'view_xian'");
    // view_xian is declared as a plain View, so any view type is accepted here and no cast is
    // needed.
    target.view_xian = view;
    view = finder.findRequiredView(source, R.id.usercenter_statistics, "field 'usercenter_statistics'");
    target.usercenter_statistics = (TextView) view;
  }

  public static void reset(UserCenterFragment target) {
    target.user_top = null;
    target.usercenterAvatar = null;
    target.usercenterName = null;
    target.usercenterScore = null;
    target.usercenter_balance = null;
    target.loginBtnLayout = null;
    target.loginBtn = null;
    target.signatureLayout = null;
    target.usercenterSignature = null;
    target.usercenterMessage = null;
    target.usercenterMessageTxt = null;
    target.usercenterMessageNums = null;
    target.my_counselor_layout = null;
    target.my_score_layout_con = null;
    target.my_gift_layout_con = null;
    target.counselor_usercenter_contacts = null;
    target.counselorMyReserverLayout = null;
    target.counselor_usercenter_tucao = null;
    target.usercenter_setting = null;
    target.view_xian = null;
    target.usercenter_statistics = null;
  }
}
