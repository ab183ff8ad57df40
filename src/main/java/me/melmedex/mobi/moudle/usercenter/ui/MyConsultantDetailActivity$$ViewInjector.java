/*
 * Binds the activity's seventeen view fields to the views with the matching resource ids, and
 * later clears them. inject looks each id up in the given source through the ButterKnife finder
 * and casts the view to the field's declared type. The layout must therefore contain every id,
 * each with a compatible view class. reset sets the same seventeen fields back to null. inject
 * must run after the layout is in place and before any code reads the fields; after reset, calling
 * methods on those fields throws until inject runs again.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.scrollview.QJScrollView;

public class MyConsultantDetailActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws an exception naming the field (the third
   * argument) when the id is absent, rather than leaving the field null. A view of the wrong class
   * fails at the cast. Lookups follow the order in which the fields are declared, and the first
   * failure stops the remaining bindings.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consultant_detail_nicknameandqjcode, "field 'consultant_detail_nicknameandqjcode'");
    target.consultant_detail_nicknameandqjcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_return_back_btn, "field 'consultant_detail_return_back_btn'");
    target.consultant_detail_return_back_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_head_view, "field 'consultant_detail_head_view'");
    target.consultant_detail_head_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_avatar, "field 'consultant_detail_avatar'");
    target.consultant_detail_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_face_price, "field 'counselor_face_price'");
    target.counselor_face_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_goodat, "field 'counselor_goodat'");
    target.counselor_goodat = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_vote_container, "field 'counselor_vote_container'");
    target.counselor_vote_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_vote_layout, "field 'counselor_detail_vote_layout'");
    target.counselor_detail_vote_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_hounr_result, "field 'counselor_hounr_result'");
    target.counselor_hounr_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_personvita, "field 'counselor_personvita'");
    target.counselor_personvita = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_clinicname, "field 'counselor_clinicname'");
    target.counselor_clinicname = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_slogan, "field 'consultant_detail_slogan'");
    target.consultant_detail_slogan = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_constellation, "field 'consultant_detail_constellation'");
    target.consultant_detail_constellation = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_sexandage, "field 'consultant_detail_sexandage'");
    target.consultant_detail_sexandage = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_fans_nums, "field 'consultant_detail_fans_nums'");
    target.consultant_detail_fans_nums = (TextView) view;
    view = finder.findRequiredView(source, R.id.consultant_detail_scrollview, "field 'consultant_detail_scrollview'");
    target.consultant_detail_scrollview = (QJScrollView) view;
    view = finder.findRequiredView(source, R.id.modify_info, "field 'modify_info'");
    target.modify_info = (ImageView) view;
  }

  /**
   * Drops every reference that inject assigned, field for field, so the activity no longer holds
   * the view objects; the views themselves are left untouched.
   */
  public static void reset(me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity target) {
    target.consultant_detail_nicknameandqjcode = null;
    target.consultant_detail_return_back_btn = null;
    target.consultant_detail_head_view = null;
    target.consultant_detail_avatar = null;
    target.counselor_face_price = null;
    target.counselor_goodat = null;
    target.counselor_vote_container = null;
    target.counselor_detail_vote_layout = null;
    target.counselor_hounr_result = null;
    target.counselor_personvita = null;
    target.counselor_clinicname = null;
    target.consultant_detail_slogan = null;
    target.consultant_detail_constellation = null;
    target.consultant_detail_sexandage = null;
    target.consultant_detail_fans_nums = null;
    target.consultant_detail_scrollview = null;
    target.modify_info = null;
  }
}
