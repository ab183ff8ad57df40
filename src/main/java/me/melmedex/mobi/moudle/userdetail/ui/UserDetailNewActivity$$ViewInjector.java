/*
 * Binds the views of UserDetailNewActivity to its fields and clears them again. inject looks up
 * each view by resource id in the given source, casts it to the field's declared type and assigns
 * it to the target. reset sets the same eighteen fields to null. inject must run after the layout
 * holding these ids exists, or the lookups cannot find the views.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Static helpers the ButterKnife library calls for UserDetailNewActivity; the class keeps no state
 * of its own.
 */
public class UserDetailNewActivity$$ViewInjector {
  /**
   * The finder abstracts where views are searched, so source can be the activity itself or a root
   * view. Every lookup is required, so a missing id makes ButterKnife fail instead of leaving a
   * null field.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity target, Object source) {
    // One local is reused for each lookup; it is cast to the field's type straight after it is
    // found.
    View view;
    // The quoted text names the field that needs the view and only appears in the error
    // ButterKnife reports when the id is absent.
    view = finder.findRequiredView(source, R.id.user_detail_pager, "field 'user_detail_pager'");
    target.user_detail_pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.user_detail_tab_rg, "field 'user_detail_tab_rg'");
    target.user_detail_tab_rg = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.user_detail_header, "field 'user_detail_header'");
    target.user_detail_header = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.dangan_bottom, "field 'dangan_bottom'");
    target.dangan_bottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_chat, "field 'user_detail_chat'");
    target.user_detail_chat = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow, "field 'user_detail_follow'");
    target.user_detail_follow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_detail_avatar, "field 'user_detail_avatar'");
    target.user_detail_avatar = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_fans_nums, "field 'user_detail_fans_nums'");
    target.user_detail_fans_nums = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow_icon, "field 'user_detail_follow_icon'");
    target.user_detail_follow_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_detail_follow_text, "field 'user_detail_follow_text'");
    target.user_detail_follow_text = (android.widget.TextView) view;
    // The id and the field name differ here, so the error text names the field headView and not
    // the id.
    view = finder.findRequiredView(source, R.id.counselor_detail_actionbarview, "field 'headView'");
    target.headView = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_return_back_btn, "field 'counselor_detail_return_back_btn'");
    target.counselor_detail_return_back_btn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_more_btn, "field 'counselor_detail_more_btn'");
    target.counselor_detail_more_btn = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_detail_nicknameandqjcode, "field 'counselor_detail_nicknameandqjcode'");
    target.counselor_detail_nicknameandqjcode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.audio_play_layout, "field 'audio_play_layout'");
    target.audio_play_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.audio_play_btn, "field 'audioPlayBtn'");
    target.audioPlayBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.audio_length_txt, "field 'audioLengthTxt'");
    target.audioLengthTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.audio_playing_bobble, "field 'audioPlayingBobble'");
    target.audioPlayingBobble = (android.widget.ImageView) view;
  }

  /**
   * Clears every field that inject filled, so the activity holds no view references once it is
   * reset.
   */
  public static void reset(me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity target) {
    target.user_detail_pager = null;
    target.user_detail_tab_rg = null;
    target.user_detail_header = null;
    target.dangan_bottom = null;
    target.user_detail_chat = null;
    target.user_detail_follow = null;
    target.user_detail_avatar = null;
    target.user_detail_fans_nums = null;
    target.user_detail_follow_icon = null;
    target.user_detail_follow_text = null;
    target.headView = null;
    target.counselor_detail_return_back_btn = null;
    target.counselor_detail_more_btn = null;
    target.counselor_detail_nicknameandqjcode = null;
    target.audio_play_layout = null;
    target.audioPlayBtn = null;
    target.audioLengthTxt = null;
    target.audioPlayingBobble = null;
  }
}
