/*
 * Binds the 28 view fields of RadioLiveActivity to views of its layout by resource id, and clears
 * them again. inject looks up each id in the given source through the Finder, casts the view to
 * the field's declared type and stores it on the target. reset sets the same fields back to null
 * in the same order. The activity calls inject through ButterKnife.inject at the start of its
 * init, before any of these fields are read.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * This class is generated code from Butter Knife. Do not modify!
 */
public class RadioLiveActivity$$ViewInjector {
  /**
   * Each step pairs a resource id with the field it fills. The quoted text names that field, so a
   * lookup failure can report which binding broke. The cast fixes the expected widget type: a
   * layout element of another type makes the cast throw ClassCastException. Every lookup is
   * required, so a layout without one of these ids cannot be bound.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveActivity target, Object source) {
    View view;
    // findRequiredView searches the source (here the activity) for the id and fails instead of
    // returning null when it is absent. So every field below is non-null after inject completes.
    view = finder.findRequiredView(source, R.id.radio_live_content, "field 'mRootView'");
    target.mRootView = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_background_layout, "field 'mBackgroundLayout'");
    target.mBackgroundLayout = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.live_pending_layout, "field 'livePendingLayout'");
    target.livePendingLayout = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_avatar, "field 'radioLivePendingAvatar'");
    target.radioLivePendingAvatar = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_name, "field 'radioLivePendingName'");
    target.radioLivePendingName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_title, "field 'radioLivePendingTitle'");
    target.radioLivePendingTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_showtime, "field 'radioLivePendingShowtime'");
    target.radioLivePendingShowtime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_state, "field 'radioLivePendingState'");
    target.radioLivePendingState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_top_close_btn, "field 'radioLivePendingTopCloseBtn'");
    target.radioLivePendingTopCloseBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_close_btn, "field 'radioLivePendingCloseBtn'");
    target.radioLivePendingCloseBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_start_btn, "field 'radioLivePendingStartBtn'");
    target.radioLivePendingStartBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.radio_live_ticket, "field 'radioLiveTicket'");
    target.radioLiveTicket = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_confirm_btn, "field 'radioLivePendingConfirmBtn'");
    target.radioLivePendingConfirmBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.radio_live_pending_guide_btn, "field 'radioLivePendingGuideBtn'");
    target.radioLivePendingGuideBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.radio_live_close_btn, "field 'mRadioLiveCloseBtn'");
    target.mRadioLiveCloseBtn = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.live_loading_layout, "field 'liveLoadingLayout'");
    target.liveLoadingLayout = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.live_loading_image, "field 'mLoadingDrawable'");
    target.mLoadingDrawable = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_photo, "field 'radioLivePhoto'");
    target.radioLivePhoto = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.broadcaster_gl_view_full, "field 'mRootVideoView'");
    // The GL video surface comes from the Tencent AV SDK. Like the SimpleDraweeView fields, it is
    // a library view type rather than a platform widget.
    target.mRootVideoView = (com.tencent.av.opengl.ui.GLRootView) view;
    view = finder.findRequiredView(source, R.id.radio_live_viewpager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.live_finished_layout, "field 'liveFinishedLayout'");
    target.liveFinishedLayout = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.f_host_avatar_view, "field 'fHostAvatarView'");
    target.fHostAvatarView = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.f_host_name_view, "field 'fHostNameView'");
    target.fHostNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.f_live_view_cnt, "field 'fLiveViewCnt'");
    target.fLiveViewCnt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.f_gift_cnt_view, "field 'fGiftCntView'");
    target.fGiftCntView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.f_back_view, "field 'fBackView'");
    target.fBackView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.f_follow_view, "field 'fFollowView'");
    target.fFollowView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.f_more_view, "field 'fMoreView'");
    target.fMoreView = (android.widget.TextView) view;
  }

  /**
   * Drops the activity's references to all 28 injected views. After this, any code path that
   * touches one of these fields on the target sees null.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveActivity target) {
    target.mRootView = null;
    target.mBackgroundLayout = null;
    target.livePendingLayout = null;
    target.radioLivePendingAvatar = null;
    target.radioLivePendingName = null;
    target.radioLivePendingTitle = null;
    target.radioLivePendingShowtime = null;
    target.radioLivePendingState = null;
    target.radioLivePendingTopCloseBtn = null;
    target.radioLivePendingCloseBtn = null;
    target.radioLivePendingStartBtn = null;
    target.radioLiveTicket = null;
    target.radioLivePendingConfirmBtn = null;
    target.radioLivePendingGuideBtn = null;
    target.mRadioLiveCloseBtn = null;
    target.liveLoadingLayout = null;
    target.mLoadingDrawable = null;
    target.radioLivePhoto = null;
    target.mRootVideoView = null;
    target.mViewPager = null;
    target.liveFinishedLayout = null;
    target.fHostAvatarView = null;
    target.fHostNameView = null;
    target.fLiveViewCnt = null;
    target.fGiftCntView = null;
    target.fBackView = null;
    target.fFollowView = null;
    target.fMoreView = null;
  }
}
