/*
 * Connects RadioLiveActivity's annotated view fields to the views in its inflated layout, and
 * clears them again. inject looks up each view by its resource id under `source`, casts it to the
 * field's declared type and stores it on the target. reset sets the same fields back to null. Both
 * methods are static and share no state. The field list and types must stay in step with the
 * `@InjectView` declarations in RadioLiveActivity.
 */
package me.melmedex.mobi.radio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.radio.view.GLRootVideoView;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/**
 * Holds the binding code for one activity class; the activity calls it through ButterKnife.inject
 * rather than directly.
 */
public class RadioLiveActivity$$ViewInjector {
    /**
     * Runs the same two steps for every field: findRequiredView, then a cast to the field's type.
     * A missing id makes ButterKnife throw, and the quoted field name in that error message
     * identifies which binding failed. A view whose class does not match the field fails with
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final RadioLiveActivity target, Object source) {
        View view;
        // Each call reuses the local `view`, so the order of the pairs does not matter. The
        // activity reads these fields only after inject returns.
        view = finder.findRequiredView(source, R.id.radio_live_content, "field 'mRootView'");
        target.mRootView = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.radio_live_background_layout, "field 'mBackgroundLayout'");
        target.mBackgroundLayout = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.action_left_return_btn, "field 'mPendingBack'");
        target.mPendingBack = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.action_right_share_btn, "field 'mPendingShare'");
        target.mPendingShare = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.live_pending_layout, "field 'livePendingLayout'");
        target.livePendingLayout = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.live_pending_refresh_layout, "field 'livePendingRefreshLayout'");
        target.livePendingRefreshLayout = (RentaTraRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.pending_question_list_view, "field 'pendingQuestionListView'");
        target.pendingQuestionListView = (ObservableListView) view;
        view = finder.findRequiredView(source, R.id.action_bar_layout, "field 'actionBarLayout'");
        target.actionBarLayout = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.pending_question_title_txt, "field 'pendingQuestionTitleTxt'");
        target.pendingQuestionTitleTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.pending_question_input, "field 'pendingQuestionInput'");
        target.pendingQuestionInput = (EditText) view;
        view = finder.findRequiredView(source, R.id.pending_question_send_btn, "field 'pendingQuestionSendBtn'");
        target.pendingQuestionSendBtn = (Button) view;
        view = finder.findRequiredView(source, R.id.listener_cnt_txt, "field 'mListenerCntTxt'");
        target.mListenerCntTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.radio_live_close_btn, "field 'mRadioLiveCloseBtn'");
        target.mRadioLiveCloseBtn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.radio_live_share_btn, "field 'mRadioLiveShareBtn'");
        target.mRadioLiveShareBtn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.radio_live_head, "field 'mRadioLiveHead'");
        target.mRadioLiveHead = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.live_loading_layout, "field 'liveLoadingLayout'");
        target.liveLoadingLayout = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.live_loading_image, "field 'mLoadingDrawable'");
        target.mLoadingDrawable = (ImageView) view;
        view = finder.findRequiredView(source, R.id.radio_live_photo, "field 'radioLivePhoto'");
        target.radioLivePhoto = (SimpleDraweeView) view;
        // This cast needs the layout to declare this id with the custom GLRootVideoView class, not
        // a plain view.
        view = finder.findRequiredView(source, R.id.broadcaster_gl_view_full, "field 'mRootVideoView'");
        target.mRootVideoView = (GLRootVideoView) view;
        view = finder.findRequiredView(source, R.id.radio_live_viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.live_finished_layout, "field 'liveFinishedLayout'");
        target.liveFinishedLayout = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.f_host_avatar_view, "field 'fHostAvatarView'");
        target.fHostAvatarView = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.f_host_name_view, "field 'fHostNameView'");
        target.fHostNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.f_live_view_cnt, "field 'fLiveViewCnt'");
        target.fLiveViewCnt = (TextView) view;
        view = finder.findRequiredView(source, R.id.f_gift_cnt_view, "field 'fGiftCntView'");
        target.fGiftCntView = (TextView) view;
        view = finder.findRequiredView(source, R.id.f_back_view, "field 'fBackView'");
        target.fBackView = (TextView) view;
        view = finder.findRequiredView(source, R.id.f_follow_view, "field 'fFollowView'");
        target.fFollowView = (TextView) view;
        view = finder.findRequiredView(source, R.id.f_more_view, "field 'fMoreView'");
        target.fMoreView = (TextView) view;
    }

    /**
     * Nulls the same 28 fields that inject assigns, so the activity holds no view references after
     * teardown. Any field added to inject needs a matching line here.
     */
    public static void reset(RadioLiveActivity target) {
        target.mRootView = null;
        target.mBackgroundLayout = null;
        target.mPendingBack = null;
        target.mPendingShare = null;
        target.livePendingLayout = null;
        target.livePendingRefreshLayout = null;
        target.pendingQuestionListView = null;
        target.actionBarLayout = null;
        target.pendingQuestionTitleTxt = null;
        target.pendingQuestionInput = null;
        target.pendingQuestionSendBtn = null;
        target.mListenerCntTxt = null;
        target.mRadioLiveCloseBtn = null;
        target.mRadioLiveShareBtn = null;
        target.mRadioLiveHead = null;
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
