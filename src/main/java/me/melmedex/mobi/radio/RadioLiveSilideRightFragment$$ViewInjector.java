/*
 * Binds the sixteen views of the live-room side panel to the fields of
 * RadioLiveSilideRightFragment and clears them again. inject looks up each id under source through
 * the finder and casts the result to the field's type. reset nulls the same fields. The fragment
 * binds through ButterKnife in onCreateView and resets in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package me.melmedex.mobi.radio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zhy.android.percent.support.PercentRelativeLayout;

import me.melmedex.mobi.R;
import me.melmedex.mobi.radio.view.RadioLiveDamakuView;
import me.melmedex.mobi.radio.view.RadioLiveGiftChoiceView;
import me.melmedex.mobi.radio.view.RadioLiveGiftView;
import me.melmedex.mobi.radio.view.RadioLiveHostView;
import me.melmedex.mobi.radio.view.RadioLiveInputView;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioLiveSilideRightFragment$$ViewInjector {
  /**
   * source is the root view the fragment inflated. The quoted description names the target field,
   * so a failed lookup reports which binding broke. Each cast must match the view class declared
   * in the layout, or binding fails with a ClassCastException before any field after it is set.
   */
  public static void inject(ButterKnife.Finder finder, final RadioLiveSilideRightFragment target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id; it fails instead, so every field
    // assigned below is non-null once inject completes.
    view = finder.findRequiredView(source, R.id.radio_live_top_question_list, "field 'mRadioLiveTopQuestionList'");
    target.mRadioLiveTopQuestionList = (ListView) view;
    view = finder.findRequiredView(source, R.id.radio_live_host_view, "field 'mRadioLiveHostView'");
    target.mRadioLiveHostView = (RadioLiveHostView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_choice_view, "field 'mRadioLiveGiftChoiceView'");
    target.mRadioLiveGiftChoiceView = (RadioLiveGiftChoiceView) view;
    view = finder.findRequiredView(source, R.id.radio_live_question_list, "field 'mRadioLiveQuestionList'");
    target.mRadioLiveQuestionList = (ListView) view;
    view = finder.findRequiredView(source, R.id.live_question_refresh_layout, "field 'mLiveQuestionRefreshLayout'");
    target.mLiveQuestionRefreshLayout = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_head_send_gift, "field 'mRadioLiveHeadSendGift'");
    target.mRadioLiveHeadSendGift = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_switch_camera, "field 'mRadioLiveSwitchCamera'");
    target.mRadioLiveSwitchCamera = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_mic_control, "field 'mRadioLiveMicControl'");
    target.mRadioLiveMicControl = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_camera_control, "field 'mRadioCameraControl'");
    target.mRadioCameraControl = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.radio_live_input, "field 'mRadioLiveInput'");
    target.mRadioLiveInput = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_control_layout, "field 'mRadioLiveControlLayout'");
    target.mRadioLiveControlLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_bottom_layout, "field 'mRadioLiveBottomLayout'");
    target.mRadioLiveBottomLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_danmaku_view, "field 'mRadioLiveDanmakuView'");
    target.mRadioLiveDanmakuView = (RadioLiveDamakuView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_view, "field 'mRadioLiveGiftView'");
    target.mRadioLiveGiftView = (RadioLiveGiftView) view;
    view = finder.findRequiredView(source, R.id.radio_live_input_view, "field 'mRadioLiveInputView'");
    target.mRadioLiveInputView = (RadioLiveInputView) view;
    // The outer PercentRelativeLayout is bound last, but order does not matter because every
    // lookup searches the same source view independently.
    view = finder.findRequiredView(source, R.id.main_frame_layout, "field 'mMainFrameLayout'");
    target.mMainFrameLayout = (PercentRelativeLayout) view;
  }

  /**
   * Only drops the references so the destroyed view tree is no longer reachable from the fragment.
   * The views themselves and any listeners set on them are not touched. After this, code that
   * reads these fields sees null.
   */
  public static void reset(RadioLiveSilideRightFragment target) {
    target.mRadioLiveTopQuestionList = null;
    target.mRadioLiveHostView = null;
    target.mRadioLiveGiftChoiceView = null;
    target.mRadioLiveQuestionList = null;
    target.mLiveQuestionRefreshLayout = null;
    target.mRadioLiveHeadSendGift = null;
    target.mRadioLiveSwitchCamera = null;
    target.mRadioLiveMicControl = null;
    target.mRadioCameraControl = null;
    target.mRadioLiveInput = null;
    target.mRadioLiveControlLayout = null;
    target.mRadioLiveBottomLayout = null;
    target.mRadioLiveDanmakuView = null;
    target.mRadioLiveGiftView = null;
    target.mRadioLiveInputView = null;
    target.mMainFrameLayout = null;
  }
}
