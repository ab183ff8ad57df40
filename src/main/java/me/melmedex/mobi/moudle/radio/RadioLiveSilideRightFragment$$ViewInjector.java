/*
 * Copies views found under a source root into the matching fields of a
 * RadioLiveSilideRightFragment, and clears those fields again. inject looks up each id through the
 * Finder, casts the result to the field's declared type and stores it. reset sets the same fields
 * back to null so the fragment holds no view references. inject has to run after the layout is
 * inflated and before any field is read, and reset belongs after the view is torn down.
 */
package me.melmedex.mobi.moudle.radio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.view.RadioLiveDamakuView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveGiftChoiceView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveGiftView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveInputView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveQuestionView;
import me.melmedex.mobi.moudle.radio.view.heat.HeartLayout;

public class RadioLiveSilideRightFragment$$ViewInjector {
  /**
   * The third argument to each lookup names the target field, for the Finder to report if that id
   * is not found under source; every one of the 22 lookups is a required one.
   */
  public static void inject(ButterKnife.Finder finder, final RadioLiveSilideRightFragment target, Object source) {
    // One local is reused for every lookup, so each value is only valid until the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_host_layout, "field 'radioLiveHostLayout'");
    // If the id resolves to a view of another class, this cast throws ClassCastException and the
    // fields after it stay unset.
    target.radioLiveHostLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.radio_live_head, "field 'mRadioLiveHead'");
    target.mRadioLiveHead = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.radio_live_head_icon, "field 'mHeadImageView'");
    target.mHeadImageView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.listener_cnt_txt, "field 'mListenerCntTxt'");
    target.mListenerCntTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_head_listener, "field 'mListenerRecyclerView'");
    target.mListenerRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_count, "field 'mGiftCountTextView'");
    target.mGiftCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_connect_mic, "field 'radioLiveConnectMic'");
    target.radioLiveConnectMic = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_connect_mic_close, "field 'radioLiveConnectMicClose'");
    target.radioLiveConnectMicClose = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_share_btn, "field 'mRadioLiveShareBtn'");
    target.mRadioLiveShareBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_choice_view, "field 'mRadioLiveGiftChoiceView'");
    target.mRadioLiveGiftChoiceView = (RadioLiveGiftChoiceView) view;
    view = finder.findRequiredView(source, R.id.radio_live_head_send_gift, "field 'mRadioLiveHeadSendGift'");
    target.mRadioLiveHeadSendGift = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_switch_camera, "field 'mRadioLiveSwitchCamera'");
    target.mRadioLiveSwitchCamera = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_input, "field 'mRadioLiveInput'");
    target.mRadioLiveInput = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_control_layout, "field 'mRadioLiveControlLayout'");
    target.mRadioLiveControlLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_danmaku_view, "field 'mRadioLiveDanmakuView'");
    // The cast type has to match the class declared in the fragment's layout, or the cast fails
    // here.
    target.mRadioLiveDanmakuView = (RadioLiveDamakuView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_view, "field 'mRadioLiveGiftView'");
    target.mRadioLiveGiftView = (RadioLiveGiftView) view;
    view = finder.findRequiredView(source, R.id.radio_live_input_view, "field 'mRadioLiveInputView'");
    target.mRadioLiveInputView = (RadioLiveInputView) view;
    view = finder.findRequiredView(source, R.id.main_frame_layout, "field 'mMainFrameLayout'");
    target.mMainFrameLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_msg_list, "field 'mMsgListView'");
    target.mMsgListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.radio_live_like_btn, "field 'mRadioLiveLikeBtn'");
    target.mRadioLiveLikeBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_heart_layout, "field 'mHeartLayout'");
    target.mHeartLayout = (HeartLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_question_view, "field 'mQuestionView'");
    target.mQuestionView = (RadioLiveQuestionView) view;
  }

  /**
   * Nulls the same 22 fields that inject fills, in the same order. It does not touch the views, so
   * any listeners already set on them stay attached.
   */
  public static void reset(RadioLiveSilideRightFragment target) {
    target.radioLiveHostLayout = null;
    target.mRadioLiveHead = null;
    target.mHeadImageView = null;
    target.mListenerCntTxt = null;
    target.mListenerRecyclerView = null;
    target.mGiftCountTextView = null;
    target.radioLiveConnectMic = null;
    target.radioLiveConnectMicClose = null;
    target.mRadioLiveShareBtn = null;
    target.mRadioLiveGiftChoiceView = null;
    target.mRadioLiveHeadSendGift = null;
    target.mRadioLiveSwitchCamera = null;
    target.mRadioLiveInput = null;
    target.mRadioLiveControlLayout = null;
    target.mRadioLiveDanmakuView = null;
    target.mRadioLiveGiftView = null;
    target.mRadioLiveInputView = null;
    target.mMainFrameLayout = null;
    target.mMsgListView = null;
    target.mRadioLiveLikeBtn = null;
    target.mHeartLayout = null;
    target.mQuestionView = null;
  }
}
