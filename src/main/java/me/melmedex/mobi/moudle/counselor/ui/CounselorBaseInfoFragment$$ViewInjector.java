/*
 * Binds the view fields of CounselorBaseInfoFragment to views in an inflated layout, and clears
 * them again. inject must run after the layout exists, because each lookup searches under source,
 * which is the fragment's root view. It writes one field per id. reset sets every one of those
 * same fields back to null, so the fragment stops holding views it no longer shows.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarViewSmall;

/**
 * Holds only static methods, so it keeps no state. Each field it writes is package-visible in the
 * fragment, which lets this class assign the field directly.
 */
public class CounselorBaseInfoFragment$$ViewInjector {
  /**
   * Each step finds a view by id under source and casts it to the type the field declares. If a
   * view is missing from the layout, findRequiredView fails and its message names the quoted
   * field. If the id belongs to a view of another class, the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CounselorBaseInfoFragment target, Object source) {
    View view;
    // The string argument only describes the field for the failure message. The id alone decides
    // which view is found.
    view = finder.findRequiredView(source, R.id.counselor_clinicname, "field 'counselor_clinicname'");
    target.counselor_clinicname = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_clinicname_layout, "field 'counselor_clinicname_layout'");
    target.counselor_clinicname_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_addes, "field 'counselor_addes'");
    target.counselor_addes = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_vote_container, "field 'counselor_vote_container'");
    target.counselor_vote_container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_goodat, "field 'counselor_goodat'");
    target.counselor_goodat = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_personvita, "field 'counselor_personvita'");
    target.counselor_personvita = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_hounr_result, "field 'counselor_hounr_result'");
    target.counselor_hounr_result = (TextView) view;
    // This cast needs counselor_hounr_image to be an ImageView in the layout, unlike most
    // neighbouring ids, which are TextView or LinearLayout.
    view = finder.findRequiredView(source, R.id.counselor_hounr_image, "field 'counselor_hounr_image'");
    target.counselor_hounr_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_hounr_layout, "field 'counselor_hounr_layout'");
    target.counselor_hounr_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_face_price, "field 'counselor_face_price'");
    target.counselor_face_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.counselor_bottom, "field 'counselor_bottom'");
    target.counselor_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_chat, "field 'counselor_detail_chat'");
    target.counselor_detail_chat = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_follow, "field 'counselor_detail_follow'");
    target.counselor_detail_follow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
    target.comment_list_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.more_text, "field 'more_text'");
    target.more_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.null_text, "field 'null_text'");
    target.null_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) view;
    // star_bar must be the custom StarViewSmall widget, because the fragment calls setProgress on
    // it.
    view = finder.findRequiredView(source, R.id.star_bar, "field 'star_bar'");
    target.star_bar = (StarViewSmall) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow_text, "field 'user_detail_follow_text'");
    target.user_detail_follow_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow_icon, "field 'user_detail_follow_icon'");
    target.user_detail_follow_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'gift_layout'");
    target.gift_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.give_gift, "field 'give_gift'");
    target.give_gift = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_count, "field 'gift_count'");
    target.gift_count = (TextView) view;
    // The three gift slots follow one pattern each: a container, an image and a name, numbered 1
    // to 3. The fragment fills them by list position.
    view = finder.findRequiredView(source, R.id.gift_layout1, "field 'gift_layout1'");
    target.gift_layout1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name1, "field 'gift_name1'");
    target.gift_name1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_layout2, "field 'gift_layout2'");
    target.gift_layout2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name2, "field 'gift_name2'");
    target.gift_name2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_layout3, "field 'gift_layout3'");
    target.gift_layout3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name3, "field 'gift_name3'");
    target.gift_name3 = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order. The fragment's non-view
   * fields, such as counselor and isFollow, are left as they are.
   */
  public static void reset(CounselorBaseInfoFragment target) {
    target.counselor_clinicname = null;
    target.counselor_clinicname_layout = null;
    target.counselor_addes = null;
    target.counselor_vote_container = null;
    target.counselor_goodat = null;
    target.counselor_personvita = null;
    target.counselor_hounr_result = null;
    target.counselor_hounr_image = null;
    target.counselor_hounr_layout = null;
    target.counselor_face_price = null;
    target.counselor_bottom = null;
    target.counselor_detail_chat = null;
    target.counselor_detail_follow = null;
    target.comment_count = null;
    target.comment_list_layout = null;
    target.more_text = null;
    target.null_text = null;
    target.label = null;
    target.star_bar = null;
    target.content = null;
    target.time = null;
    target.nickname = null;
    target.user_detail_follow_text = null;
    target.user_detail_follow_icon = null;
    target.gift_layout = null;
    target.give_gift = null;
    target.gift_count = null;
    target.gift_layout1 = null;
    target.image1 = null;
    target.gift_name1 = null;
    target.gift_layout2 = null;
    target.image2 = null;
    target.gift_name2 = null;
    target.gift_layout3 = null;
    target.image3 = null;
    target.gift_name3 = null;
  }
}
