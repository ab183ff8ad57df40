/*
 * Runs one live radio room screen. It reads the room and user ids from the launching Intent,
 * fetches the room detail, and shows one of three panels by the detail's state: pending (a paged
 * question list with a question box), live (an audio/video session with a two-page pager) or
 * finished (host stats and a follow toggle). While live, RadioBroadCastReceiver reacts to session
 * events: after the context starts it joins both rooms, after the surface is created it starts
 * camera or remote video, and chat messages update the listener count and the slide-right
 * fragment. A once-per-second Timer posts to a main-thread Handler that refreshes questions and
 * shows one queued "online" toast. Leaving always goes through a confirm dialog that notifies the
 * server.
 */
package me.melmedex.mobi.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.radio.adapter.PendingQuestionAdapter;
import me.melmedex.mobi.radio.entity.Question;
import me.melmedex.mobi.radio.entity.RadioDetail;
import me.melmedex.mobi.radio.entity.RadioLiveGift;
import me.melmedex.mobi.radio.entity.RadioMsgEntity;
import me.melmedex.mobi.radio.view.GLRootVideoView;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.MsgDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.KeyboardUtil;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RadioLiveActivity extends QjActivity implements View.OnClickListener,
        ObservableScrollViewCallbacks, View.OnLayoutChangeListener, RadioLiveSilideRightFragment.OnFragmentInteractionListener {


    private final String TAG = "RadioLiveActivity";
    /**
     * The only `what` code the timer task posts; onDestroy removes pending messages with this
     * code.
     */
    private static final int ACTION_SHOW_RADIO_MESSAGE = 1;
    private RadioBroadCastReceiver broadcastReceiver;
    private RadioDetail radioDetail;
    private Context context;
    /**
     * Parsed from a string extra in init and sent with every room request.
     */
    private int roomId;
    private String userId;
    /**
     * Counts every chat message passed to isNotHistory; it is never reset.
     */
    private int historyCount = 0;

    String[] needPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    @InjectView(R.id.radio_live_content)
    FrameLayout mRootView;

    @InjectView(R.id.radio_live_background_layout)
    FrameLayout mBackgroundLayout;

    @InjectView(R.id.action_left_return_btn)
    ImageButton mPendingBack;
    @InjectView(R.id.action_right_share_btn)
    ImageButton mPendingShare;

    //预告页面
    @InjectView(R.id.live_pending_layout)
    ViewGroup livePendingLayout;
    @InjectView(R.id.live_pending_refresh_layout)
    RentaTraRefreshLayout livePendingRefreshLayout;
    @InjectView(R.id.pending_question_list_view)
    ObservableListView pendingQuestionListView;

    @InjectView(R.id.action_bar_layout)
    ViewGroup actionBarLayout;

    @InjectView(R.id.pending_question_title_txt)
    TextView pendingQuestionTitleTxt;

    @InjectView(R.id.pending_question_input)
    EditText pendingQuestionInput;
    @InjectView(R.id.pending_question_send_btn)
    Button pendingQuestionSendBtn;

    /**
     * Stays null until the pager creates its second page, so the code checks it for null before
     * most uses.
     */
    private RadioLiveSilideRightFragment mSilideRightFragment;
    /**
     * Holds "1" when following and any other value otherwise; it comes from the room detail and is
     * flipped by follow() after a successful request.
     */
    private String fIsFollowed = "0";//是否关注

    //人数
    @InjectView(R.id.listener_cnt_txt)
    TextView mListenerCntTxt;
    //关闭
    @InjectView(R.id.radio_live_close_btn)
    ImageButton mRadioLiveCloseBtn;
    //分享
    @InjectView(R.id.radio_live_share_btn)
    ImageButton mRadioLiveShareBtn;

    @InjectView(R.id.radio_live_head)
    ViewGroup mRadioLiveHead;

    @InjectView(R.id.live_loading_layout)
    ViewGroup liveLoadingLayout;

    @InjectView(R.id.live_loading_image)
    ImageView mLoadingDrawable;
    private AnimationDrawable drawable;

    @InjectView(R.id.radio_live_photo)
    SimpleDraweeView radioLivePhoto;

    @InjectView(R.id.broadcaster_gl_view_full)
    GLRootVideoView mRootVideoView;

    @InjectView(R.id.radio_live_viewpager)
    ViewPager mViewPager;


    private RadioServer mRadioServer;
    private String hostId;
    private String adminId;

    /**
     * The scroll distance in pixels over which the pending panel's action bar fades from
     * transparent to opaque white.
     */
    private int scrollHeigh;


    @InjectView(R.id.live_finished_layout)
    ViewGroup liveFinishedLayout;
    @InjectView(R.id.f_host_avatar_view)
    SimpleDraweeView fHostAvatarView;
    @InjectView(R.id.f_host_name_view)
    TextView fHostNameView;
    @InjectView(R.id.f_live_view_cnt)
    TextView fLiveViewCnt;
    @InjectView(R.id.f_gift_cnt_view)
    TextView fGiftCntView;
    @InjectView(R.id.f_back_view)
    TextView fBackView;
    @InjectView(R.id.f_follow_view)
    TextView fFollowView;
    @InjectView(R.id.f_more_view)
    TextView fMoreView;


    /**
     * setContentView must come before view injection. init must run before getLiveDetail, because
     * the request needs roomId, userId and mRadioServer, and the receiver has to be registered
     * before any session events arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live);
        ButterKnife.inject(this);

        setFontStyle();

        scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        pendingQuestionListView.setScrollViewCallbacks(this);

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        init();

        getLiveDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes each lifecycle step to the RadioManager singleton, which owns the audio/video
        // session.
        RadioManager.getInstance().onResume();

        MobclickAgent.onPageStart("RadioLiveActivity");
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RadioManager.getInstance().onPause();


        MobclickAgent.onPageEnd("RadioLiveActivity");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RadioManager.getInstance().onDestroy();
        // Stops the timer thread and drops any tick already queued, so the handler never touches
        // views after destroy.
        timer.cancel();
        handler.removeMessages(ACTION_SHOW_RADIO_MESSAGE);
        // With an AV context the receiver still has to stop it once the room exit completes; it is
        // unregistered on ACTION_CLOSE_CONTEXT_COMPLETE then.
        if (RadioManager.getInstance().getAvContext() == null) {
            unRegisterReceiver();
        }
        Log.d(TAG, "end destroy");
    }


    private void showNoPermissionDialog(String permission) {
        MsgDialog.getInstance(this).show(permission, new MsgDialog.DialogListener() {

            @Override
            public void onOK(MsgDialog dialog, View v) {
                super.onOK(dialog, v);
                RadioLiveActivity.this.finish();
            }
        });
    }

    /**
     * Applies the custom font once to the bound views. The pending header, which is inflated
     * later, gets its fonts in showLivePendingView.
     */
    private void setFontStyle() {
        FontHelper.getInstance().applyFont(pendingQuestionTitleTxt);
        FontHelper.getInstance().applyFont(pendingQuestionInput);

        FontHelper.getInstance().applyFont(fHostNameView);
        FontHelper.getInstance().applyFont(fLiveViewCnt);
        FontHelper.getInstance().applyFont(fGiftCntView);
        FontHelper.getInstance().applyFont(fBackView);
        FontHelper.getInstance().applyFont(fFollowView);
        FontHelper.getInstance().applyFont(fMoreView);
    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Returns false so the base class shows no action bar; this screen's own actionBarLayout is
     * tinted in onScrollChanged.
     */
    @Override
    protected boolean displayActionBar() {
        return false;
    }


    /**
     * 监听登录状态改变。
     * 登录成功后，再获取礼品信息
     */
    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
        if (QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS.equals(type)) {
            userId = QJAccountUtil.getUserId(this);
            if (mSilideRightFragment != null) {
                mSilideRightFragment.getGifts();
            }
        }
    }


    /**
     * Sends userid and roomid. On success with a non-null result, it caches the detail, host id,
     * admin id and follow flag, hands the detail to RadioManager, then picks a panel. A null
     * result or an error changes nothing, so the loading animation keeps running. Chat codes 10034
     * and 10035 call this again to reload.
     */
    private void getLiveDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        mRadioServer.getRadioDetail(params, new QJNetUICallback<QjResult<RadioDetail>>(context) {
            @Override
            public void onError(Exception e, QjResult<RadioDetail> result, String requestFlag) {
                super.onError(e, result, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<RadioDetail> result, String url) {
                super.onSuccess(result, url);
                RadioDetail detail = result.getResults();
                if (detail != null) {
                    radioDetail = detail;
                    hostId = detail.getHostId();
                    adminId = detail.getAdminId();
                    fIsFollowed = detail.getfIsFollowed();
                    RadioManager.getInstance().setRadioDetail(radioDetail);

                    showViewData();
                }
            }
        });
    }


    /**
     * Several ids share one branch because the pending, live and finished panels each have their
     * own back and share buttons.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.radio_live_close_btn:
            case R.id.f_back_view:
            case R.id.action_left_return_btn:
                onBackPressed();
                break;
            case R.id.radio_live_share_btn:
            case R.id.action_right_share_btn:
                // Share needs the title and icon from the detail, so a tap before the detail loads
                // is ignored.
                if (radioDetail == null) {
                    break;
                }
                int radioRoomId = roomId;
                QJUMengHelper.getInstance().init(this);
                // The share link is built only from the room id.
                String url = "http://console.radio-live.example/multimedia/liveshare?id=" + radioRoomId;
                String shareTitle = radioDetail.getTitle();
                String image = radioDetail.getIcon();
                QJUMengHelper.getInstance().shareToOther(image, shareTitle, url, shareTitle);
                break;
            case R.id.f_follow_view:
                follow();
                break;
            case R.id.f_more_view:
                Intent intent = new Intent();
                intent.setClass(this, RadioLiveListActivity.class);
                startActivity(intent);
                break;
            case R.id.pending_question_send_btn:
                String content = pendingQuestionInput.getText().toString();
                submitPendingQuestion(content);
                break;
        }
    }

    /**
     * 点击关注
     */
    private void follow() {
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            if ("1".equals(fIsFollowed)) {
                CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), hostId, "0", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        ToastUtil.showToast(context, "取消关注成功");
                        fIsFollowed = "0";
                        fFollowView.setText("收藏");
                    }
                });
            } else {
                CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), hostId, "1", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        ToastUtil.showToast(context, "关注成功");
                        fIsFollowed = "1";
                        fFollowView.setText("取消收藏");
                    }
                });
            }
        }
    }


    /**
     * Reacts only to hosts other than the local user. It always shows the host's photo as the
     * backdrop. If the host's camera is on, a local broadcaster first makes sure its own video is
     * shown, then the host's stream is requested unless it is already the remote one. If the
     * camera is off, a non-broadcaster drops the current remote video.
     */
    @Override
    public void onHostViewItemClick(final RadioDetail.Host host) {
        if (!userId.equals(String.valueOf(host.getUserid()))) {
            Uri photo = Uri.parse(host.getPhoto());
            radioLivePhoto.setImageURI(photo);

            if (host.isCameraOn()) {

                if (String.valueOf(host.getUserid()).equals(userId)) {
                    RadioManager.getInstance().setLocalHasVideo(true, userId, true);
                } else {
                    //注意userID为本机id，切换镜头时
                    if ("1".equals(radioDetail.getIsBroadcaster())) {
                        if (!RadioManager.getInstance().isHasLocalVideo()) {
                            Log.d(TAG, "LiveShow---> Show Local Video....[" + userId + "]");
                            RadioManager.getInstance().setLocalHasVideo(true, userId, false);
                        }
                    }

                    //如果此用户的视频已经显示，不需要重新显示
                    if (!RadioManager.getInstance().getRemoteIdentifier().equals(String.valueOf(host.getUserid()))) {
                        radioLivePhoto.setVisibility(View.GONE);
                        Log.d(TAG, "LiveShow---> Show Remote Video....[" + host.getUserid() + "]");
                        RadioManager.getInstance().hostRequestView(String.valueOf(host.getUserid()), true);
                    }
                }
            } else {
                if (!"1".equals(radioDetail.getIsBroadcaster())) {
                    Log.d(TAG, "LiveShow---> Close Remote Video....[" + RadioManager.getInstance().getRemoteIdentifier() + "]");
                    RadioManager.getInstance().setRemoteHasVideo(false, RadioManager.getInstance().getRemoteIdentifier(), false);
                }
            }
        }

    }

    private boolean isHost() {
        return userId.equals(hostId);
    }


    @Override
    public void onClose() {
        onBackPressed();
    }


    /**
     * Every exit path ends here: system back, the close buttons and onClose. OK sends the exit
     * request without waiting for its reply, sets result code 1 and finishes. Cancel keeps the
     * user in the room.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog.getInstance(this).show("是否退出电台直播", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onOK(ConfirmDialog dialog, View v) {
                super.onOK(dialog, v);
                exitRoomTellServer();
                setResult(1);
                finish();

            }

            @Override
            public void onCancel(ConfirmDialog dialog, View v) {
                super.onCancel(dialog, v);

            }
        });
    }


    /**
     * 初始化
     */
    private void init() {
        // Set first because the server client, the callbacks and the toasts all use this context.
        context = this;

        ButterKnife.inject(this);

        mRadioServer = new RadioServer(context);
        //注册广播接收器
        registerReceiver();

        // The "roomId" extra must be a decimal string; a missing or non-numeric value throws
        // NumberFormatException before anything else starts.
        roomId = Integer.valueOf(getIntent().getStringExtra("roomId"));
        userId = getIntent().getStringExtra("userId");
        RadioManager.getInstance().setRoomId(roomId);
        RadioManager.getInstance().setuserId(userId);

        // Taps on the root are disabled until showViewData has chosen a panel.
        mRootView.setClickable(false);
        // The loading image's drawable must be an AnimationDrawable. It animates until a panel or
        // the video surface is shown.
        drawable = (AnimationDrawable) mLoadingDrawable.getDrawable();
        drawable.start();

        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final int width = winManager.getDefaultDisplay().getWidth();
        final int height = winManager.getDefaultDisplay().getHeight();

        // Sizes the backdrop photo to the full display, in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        radioLivePhoto.setLayoutParams(params);

        mPendingBack.setOnClickListener(this);
        mPendingShare.setOnClickListener(this);

        mRootView.addOnLayoutChangeListener(this);//用于监听软键盘弹出
    }

    /**
     * 展示界面数据，从服务器获取直播详情后调用
     */
    private void showViewData() {
        // Matches "N", "L" and "F" ignoring case. Any other state shows no panel and leaves the
        // loading animation running, but the root still becomes clickable.
        String state = radioDetail.getState();
        if ("N".equalsIgnoreCase(state)) {
            showLivePendingView();
        } else if ("L".equalsIgnoreCase(state)) {
            showLiveView();
        } else if ("F".equalsIgnoreCase(state)) {
            showLiveFinishedView();
        }

        mRootView.setClickable(true);
    }


    /**
     * 加入融云聊天室，未登录时只连接融云
     */
    private void joinRongCloudRoom() {

        if (!QJAccountUtil.checkAuth()) {
            RadioManager.getInstance().connectToRongCloud();
        } else {
            RadioManager.getInstance().joinRongCloudRoom();
        }
    }

    /**
     * Hides the loading view, fills the inflated header from the detail's pending fields, wires
     * the question input and the list paging, starts the first refresh, and joins the chat room so
     * room messages arrive even before the broadcast starts.
     */
    private void showLivePendingView() {

        liveLoadingLayout.setVisibility(View.GONE);
        drawable.stop();

        livePendingLayout.setVisibility(View.VISIBLE);
        View headView = LayoutInflater.from(this).inflate(R.layout.radio_live_pending_head_layout, pendingQuestionListView, false);
        pendingQuestionSendBtn.setOnClickListener(this);

        SimpleDraweeView headBanner = (SimpleDraweeView) headView.findViewById(R.id.head_image_view);
        TextView headDescrTxt = (TextView) headView.findViewById(R.id.head_descr_txt);
        SimpleDraweeView hostAvatarView = (SimpleDraweeView) headView.findViewById(R.id.host_avatar_view);
        TextView hostNameTxt = (TextView) headView.findViewById(R.id.host_name_txt);
        TextView hostTitleTxt = (TextView) headView.findViewById(R.id.host_title_txt);
        TextView hostInstroTxt = (TextView) headView.findViewById(R.id.host_instro_txt);

        //主持人信息
        pendingQuestionTitleTxt.setText(radioDetail.getpTitle());
        headDescrTxt.setText(radioDetail.getpDescr());
        hostNameTxt.setText(radioDetail.getpHostName());
        hostTitleTxt.setText(radioDetail.getpHostTitle());
        hostInstroTxt.setText(radioDetail.getpHostIntro());
        Uri hostAvatar = Uri.parse(radioDetail.getpHostAvatar());
        hostAvatarView.setImageURI(hostAvatar);
        //设置本页面中个别字体
        FontHelper.getInstance().applyFont(headDescrTxt);
        FontHelper.getInstance().applyFont(hostNameTxt);
        FontHelper.getInstance().applyFont(hostTitleTxt);
        FontHelper.getInstance().applyFont(hostInstroTxt);
        FontHelper.getInstance().applyFont(pendingQuestionTitleTxt);

        // Appends an image-processing query to the banner URL so that a blurred version of the
        // banner loads.
        Uri headImage = Uri.parse(radioDetail.getpBanner() + "?imageMogr2/blur/20x20");
        headBanner.setImageURI(headImage);

        pendingQuestionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the send button only while the input holds at least one character.
                if (s.length() == 0) {
                    pendingQuestionSendBtn.setEnabled(false);
                } else {
                    pendingQuestionSendBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pendingQuestionListView.addHeaderView(headView);
        pendingQuestionAdapter = new PendingQuestionAdapter(this);
        pendingQuestionListView.setAdapter(pendingQuestionAdapter);

        // onRefresh resets paging to page 1 and replaces the list. onLoad asks for the next page
        // and appends it.
        livePendingRefreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                pendingQuestionPage++;
                loadPendingQuestionData(false);
            }

            @Override
            public void onRefresh() {
                pendingQuestionPage = 1;
                loadPendingQuestionData(true);
            }
        });
        livePendingRefreshLayout.startRefresh();


        joinRongCloudRoom();
    }

    PendingQuestionAdapter pendingQuestionAdapter;

    /**
     * The page number is 1-based and holds the last page requested.
     */
    int pendingQuestionPage = 1;

    /**
     * If the result has data, a refresh clears the adapter before appending; an empty result
     * leaves the list unchanged. Both spinners are stopped on every path. On a failed load-more
     * the page is stepped back, so a retry asks for the same page: for example, at page 3 a
     * failure returns it to 2, and the next onLoad requests 3 again.
     */
    private void loadPendingQuestionData(final boolean isRefresh) {
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveQuestions";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("roomid", String.valueOf(roomId));
        params.put("page", String.valueOf(pendingQuestionPage));
        Net.with(context).fetch(url, params, new TypeToken<QjResult<List<Question>>>() {
                },
                new QJNetUICallback<QjResult<List<Question>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Question>> result) {
                        if (!isResultEmpty(result)) {
                            if (isRefresh) {
                                pendingQuestionAdapter.clearData();
                            }
                            pendingQuestionAdapter.addData(result.getResults());
                            pendingQuestionAdapter.notifyDataSetChanged();
                        }

                        livePendingRefreshLayout.finishLoading();
                        livePendingRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Question>> result) {
                        super.onError(e, result);
                        if (!isRefresh) {
                            pendingQuestionPage--;
                        }
                        livePendingRefreshLayout.finishLoading();
                        livePendingRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Requires login, like follow(). On success, the returned question is put at the top of the
     * list, the input is emptied and unfocused, and the keyboard is hidden. On error, the server's
     * error text is shown.
     */
    private void submitPendingQuestion(String content) {
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
        } else {
            String url = SystemConfig.BASEURL + "/multimedia/submitLiveQuestion";
            Map<String, Object> params = new HashMap<>();
            params.put("userid", QJAccountUtil.getUserId(this));
            params.put("roomid", roomId);
            params.put("content", content);
            Net.with(this).fetch(url, params, new TypeToken<QjResult<Question>>() {
                    },
                    new QJNetUICallback<QjResult<Question>>(this) {
                        @Override
                        public void onSuccess(QjResult<Question> result) {
                            super.onSuccess(result);
                            Question question = result.getResults();
                            pendingQuestionAdapter.addDataToFirst(question);
                            pendingQuestionAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(context, "问题发布成功！");
                            pendingQuestionInput.setText("");
                            pendingQuestionInput.clearFocus();
                            KeyboardUtil.hideSoftKeyboard(RadioLiveActivity.this);
                        }

                        @Override
                        public void onError(Exception e, QjResult<Question> result) {
                            super.onError(e, result);
                            ToastUtil.showToast(RadioLiveActivity.this, result.errorStr());
                        }
                    });

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        //恢复状态
        onScrollChanged(pendingQuestionListView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);

        // The alpha rises linearly and is capped at 1. With scrollHeigh 300, scrollY 150 gives 0.5
        // and scrollY 600 gives min(1, 2) = 1.
        float alpha = Math.min(1, (float) scrollY / scrollHeigh);

        Log.e("alpha", "alpha = " + alpha);

        actionBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.white)));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Starting the session makes RadioManager emit the broadcasts that RadioBroadCastReceiver
     * handles. Page 0 is an empty fragment and page 1 is the interactive overlay; opening on page
     * 1 shows the overlay, and swiping to page 0 leaves only the video.
     */
    private void showLiveView() {
        RadioManager.getInstance().startQCloudLive(userId, roomId);

        // Seeded from the detail, then changed by chat codes 10032 (+1 per join) and 10038 (a
        // signed delta).
        listenerCnt = radioDetail.getListenerCnt();
        showListenerCnt();

        mRadioLiveShareBtn.setOnClickListener(this);
        mRadioLiveCloseBtn.setOnClickListener(this);


        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(1);

        startLiveTimer(1000);
    }

    //在线人数
    private int listenerCnt = 0;

    private void showListenerCnt() {
        mListenerCntTxt.setText(String.format("在线人数：%d", listenerCnt));
    }

    /**
     * Runs only while there is no remote video. It requests the stream of the first host in the
     * fragment's list whose camera is on and shows that host's photo, so it makes at most one
     * request. It expects mSilideRightFragment to exist.
     */
    private void showRemoteVideo() {

        //非广播员，自动获取广播员视频
        if (!RadioManager.getInstance().isHasRemoteVideo()) {//如果远端没有视频
            List<RadioDetail.Host> hostList = mSilideRightFragment.getHostList();
            //查询哪个主持人有视频，然后请求显示
            for (RadioDetail.Host host : hostList) {
                if (host.isCameraOn()) {
                    RadioManager.getInstance().hostRequestView(String.valueOf(host.getUserid()), true);

                    Uri photo = Uri.parse(host.getPhoto());
                    radioLivePhoto.setImageURI(photo);

                    break;
                }
            }
        }
    }


    /**
     * Hides the loading and pending panels, shows the host and stats from the detail's finished
     * fields, and sets the follow label from fIsFollowed.
     */
    private void showLiveFinishedView() {
        liveLoadingLayout.setVisibility(View.GONE);
        drawable.stop();

        livePendingLayout.setVisibility(View.GONE);
        liveFinishedLayout.setVisibility(View.VISIBLE);

        Uri fHostAvatar = Uri.parse(radioDetail.getfHostAvatar());
        fHostAvatarView.setImageURI(fHostAvatar);
        fHostNameView.setText(radioDetail.getfHostName());
        fLiveViewCnt.setText(radioDetail.getfViewCnt());
        fGiftCntView.setText(radioDetail.getfGiftCnt());

        fBackView.setOnClickListener(this);
        fFollowView.setOnClickListener(this);
        fMoreView.setOnClickListener(this);

        if ("1".equals(fIsFollowed)) {
            fFollowView.setText("取消收藏");
        } else {
            fFollowView.setText("收藏");
        }
    }

    /**
     * 初始聊天信息时，控制无效的广播
     *
     * @param lastCount
     */
    private boolean isNotHistory(int lastCount) {
        historyCount++;
        return lastCount == 0 && historyCount != 10;

    }

    /**
     * Has exactly two pages. getItem is called when the pager first builds a page; for page 1 it
     * also stores the new fragment in mSilideRightFragment, which the activity's other methods
     * then use.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Fragment();
            } else {
                mSilideRightFragment = RadioLiveSilideRightFragment.newInstance(radioDetail, roomId, userId);
                return mSilideRightFragment;
            }
        }
    }

    /**
     * Expects a "bundle" extra holding a serializable "message", plus a "remain" count that
     * defaults to 0. The message code decides the branch, and any unmatched code is shown as a
     * danmaku chat line.
     */
    private void handleMsgAboutChat(Intent intent) {
        // 处理聊天消息
        Bundle msgData = intent.getBundleExtra("bundle");
        XTaldelorMessage message = (XTaldelorMessage) msgData.getSerializable("message");
        int lastcount = intent.getIntExtra("remain", 0);//剩余消息数

        if (!isNotHistory(lastcount))//可能有历史消息
            return;

        if ("10034".equals(message.getMsgCode()) || "10035".equals(message.getMsgCode())) {//重新获取直播详情
            getLiveDetail();
        }  else if ("10033".equals(message.getMsgCode())) {


            List<RadioDetail.Listener> listeners = new ArrayList<>();
            RadioDetail radioDetail = new RadioDetail();
            RadioDetail.Listener listener = radioDetail.new Listener();
            listener.setAvatar(message.getSenderAvatar());
            listener.setUserid(message.getSenderId());
            listeners.add(listener);

        } else if ("10032".equals(message.getMsgCode())) {//有人进入房间，需要显示
            String userid = message.getSenderId();
            String name = message.getSenderNickname();

            Map<String, String> map = new HashMap<>();
            map.put("userid", userid);
            map.put("name", StringUtils.isEmpty(name) ? "游客" : name);
            // Queued instead of toasted now; the timer shows at most one such toast per tick.
            onlineUserQueue.add(map);

            listenerCnt++;
            showListenerCnt();



        } else if ("10036".equals(message.getMsgCode())) {
            if ( mSilideRightFragment != null) {

                RadioLiveGift radioLiveGift = new RadioLiveGift();
                radioLiveGift.setSenderName(message.getSenderNickname());
                radioLiveGift.setSenderAvartar(message.getSenderAvatar());
                // Expects the message params to be a HashMap whose "gift_icon" value is a String;
                // anything else fails the cast.
                radioLiveGift.setImage((String) ((HashMap) message.getParams()).get("gift_icon"));
                radioLiveGift.setContent(message.getContent());
                mSilideRightFragment.sendGift(radioLiveGift);

            }

        } else if ("10037".equals(message.getMsgCode())) {//允许刷新问题
            if (mSilideRightFragment != null) {
                mSilideRightFragment.setCanRefreshQuestions(true);
            }
        } else if ("10038".equals(message.getMsgCode())) {//聊天室人数变化
            // The content must be a signed integer. "-2" lowers the count by 2, and non-numeric
            // text throws NumberFormatException.
            int number = Integer.valueOf(message.getContent());
            listenerCnt += number;

            showListenerCnt();
        } else {
            if ( mSilideRightFragment != null) {
                RadioMsgEntity msgEntity = new RadioMsgEntity();
                msgEntity.setAvater(message.getSenderAvatar());
                msgEntity.setContent(message.getContent());
                msgEntity.setNikeName(message.getSenderNickname());
                mSilideRightFragment.sendDanmaku(msgEntity);
            }
        }

    }

    private LiveTimeTask task = null;
    /**
     * A single timer thread for this activity. onDestroy cancels it, and scheduling on a cancelled
     * Timer throws IllegalStateException.
     */
    private final Timer timer = new Timer();

    /**
     * 开始计时
     *
     * @param millisecond
     */
    private void startLiveTimer(int millisecond) {
        // Cancels any earlier task so that only one task posts ticks.
        if (task != null) {
            task.cancel();
        }

        task = new LiveTimeTask();
        // The first tick comes after one period, then one every period; showLiveView passes 1000,
        // so once a second.
        timer.schedule(task, millisecond, millisecond);
    }

    /**
     * 定时通知界面刷新
     */
    class LiveTimeTask extends TimerTask {

        LiveTimeTask() {

        }

        @Override
        public void run() {
            // This runs on the timer thread, so it only posts a message; all view work happens in
            // the handler on the main thread.
            Message msg = new Message();
            msg.what = ACTION_SHOW_RADIO_MESSAGE;
            RadioLiveActivity.this.handler.sendMessage(msg);
        }
    }

    /**
     * 刷新问题并显示用户上线信息
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mSilideRightFragment != null) {
                mSilideRightFragment.tryToRefreshQuestions();
            }

            showOnlineMsg();
        }

    };

    /**
     * 监听软键盘显示
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Treats a jump of more than a third of the display height as the soft keyboard opening or
        // closing. With a 1920 px display the threshold is 640: a bottom moving from 1920 to 1100
        // (820 px) shows the input view, and the reverse hides it. A zero bottom, as on the first
        // layout, is ignored.
        int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            if (mSilideRightFragment != null) {
                mSilideRightFragment.showOrHideInputView(true);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (mSilideRightFragment != null) {
                mSilideRightFragment.showOrHideInputView(false);
            }
        }
    }

    /**
     * Filled by join messages and drained one entry per timer tick; poll returns null when it is
     * empty.
     */
    private Queue<Map<String, String>> onlineUserQueue = new LinkedBlockingDeque<>();

    /**
     * 显示用户上线信息
     */
    private void showOnlineMsg() {
        Map<String, String> map = onlineUserQueue.poll();
        if (map != null) {
            String name = map.get("name");
            ToastUtil.showToast(context, name + "上线了");
        }
    }


    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch views
     * directly.
     */
    class RadioBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("me.melmedex.mobi.receiveroommessage".equals(action)) {//接收到全员广播
                handleMsgAboutChat(intent);//处理聊天信息
            } else if ("me.melmedex.mobi.ACTION_ROOM_CREATE_COMPLETE".equals(action)) {//连接完成后，启动Context
                // Starts the AV context only if RadioManager already holds one.
                if (RadioManager.getInstance().getAvContext() != null) {
                    RadioManager.getInstance().onCreate(getApplication(), findViewById(android.R.id.content));
                }
            } else if ("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM".equals(action)) {//退出房间
                Log.d(TAG, "ACTION_EXIT_RADIO_ROOM");
                RadioManager.getInstance().stopQCloudLive();
            } else if ("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE".equals(action)) {

                //Context启动成功后进入房间
                RadioManager.getInstance().joinQCloudRoom();

                //再请求加入融云服务器聊天室
                joinRongCloudRoom();
            } else if ("me.melmedex.mobi.ACTION_SURFACE_CREATED".equals(action)) {//启动媒体直播
                // Assumes radioDetail has loaded, which is true once showLiveView has started the
                // session.
                if ("1".equals(radioDetail.getIsBroadcaster())) {//广播员启动本地视频
                    RadioManager.getInstance().toggleEnableCamera();
                } else {//非广播员，自动获取广播员视频

                    showRemoteVideo();
                }

                //停止动画
                liveLoadingLayout.setVisibility(View.GONE);
                drawable.stop();

                livePendingLayout.setVisibility(View.GONE);
                liveFinishedLayout.setVisibility(View.GONE);

            } else if ("me.melmedex.mobi.ACTION_VIDEO_CLOSE".equals(action)) {
                // When a video closes, a local stream with no remote one is moved to the big view;
                // in every other case the host photo backdrop is shown again.
                if (RadioManager.getInstance().isHasLocalVideo() && !RadioManager.getInstance().isHasRemoteVideo()) {
                    Log.d(TAG, "LiveShow---> Video Close. setLocalHasVideoToBig[" + userId + "]");
                    RadioManager.getInstance().setLocalHasVideoToBig(userId);
                } else {
                    radioLivePhoto.setVisibility(View.VISIBLE);
                }

            } else if ("me.melmedex.mobi.ACTION_VIDEO_SHOW".equals(action)) {
                radioLivePhoto.setVisibility(View.GONE);
            } else if ("me.melmedex.mobi.ACTION_ENABLE_CAMERA_COMPLETE".equals(action)) {
                radioLivePhoto.setVisibility(View.GONE);

                // Defaults to false when the extra is absent, which turns local video off.
                boolean isEnable = intent.getBooleanExtra("isEnable", false);

                //打开本地视频
                RadioManager.getInstance().setLocalHasVideo(isEnable, userId, true);

                // The order is mic first, then recording, then push.
                RadioManager.getInstance().openMic();//默认开启mic
                RadioManager.getInstance().toggleRecordingVideo();

                RadioManager.getInstance().togglePush();

            } else if ("me.melmedex.mobi.ACTION_SWITCH_CAMERA_COMPLETE".equals(action)) {

                ToastUtil.showToast(context, "摄像头已切换");
            } else if ("me.melmedex.mobi.ACTION_ENDPOINT_UPDATE_INFO".equals(action)) {


                // eventId defaults to 0, which falls into the default branch and is only logged.
                int eventId = intent.getIntExtra("eventId", 0);
                String[] updateList = intent.getStringArrayExtra("updateList");

                // 3/4: 摄像头开/关，5/6: 说话开始/结束
                switch (eventId) {
                    case 3:
                        updateCameraState(updateList, true);
                        break;
                    case 4:
                        updateCameraState(updateList, false);
                        break;
                    case 5:
                        updateTalkState(updateList, true);
                        break;
                    case 6:
                        updateTalkState(updateList, false);
                        break;
                    default:
                        Log.d(TAG, "eventId = " + eventId);
                        break;
                }


            } else if ("me.melmedex.mobi.ACTION_JOIN_RONG_ROOM_SUCCESS".equals(action)) {//加入融云聊天室成功
                // The server is told about the join only after the chat room join has succeeded.
                joinRoomTellServer();

            } else if ("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE".equals(action)) {
                unRegisterReceiver();
            }
        }
    }



    private void updateTalkState(String[] updateList, boolean isTalking) {

        if (mSilideRightFragment != null) {
            mSilideRightFragment.updateTalkingState(updateList, isTalking);
        }
    }

    /**
     * Updates the fragment's host list first. A camera turning on makes a non-broadcaster look for
     * a host stream. A camera turning off drops the remote video only if the current remote id is
     * in updateList: for example, a list of ["a", "b"] with remote "b" gives index 1, so the video
     * is dropped, while remote "c" gives -1 and nothing changes.
     */
    private void updateCameraState(String[] updateList, boolean isCameraOn) {

        if (mSilideRightFragment != null) {
            mSilideRightFragment.updateCameraState(updateList, isCameraOn);
        }

        //如果打开摄像头，需要显示视频
        if (isCameraOn) {
            if (!"1".equals(radioDetail.getIsBroadcaster())) {//非广播员，自动获取广播员视频
                showRemoteVideo();
            }
        } else {
            Log.d(TAG, "LiveShow---> updateTalkState >> close Remote Video....[" + RadioManager.getInstance().getRemoteIdentifier() + "]");

            int index2 = Arrays.asList(updateList).indexOf(RadioManager.getInstance().getRemoteIdentifier());
            if (index2 >= 0) {

                RadioManager.getInstance().setRemoteHasVideo(false, RadioManager.getInstance().getRemoteIdentifier(), false);
            }

        }

    }

    /**
     * 加入聊天室后通知服务器
     */
    private void joinRoomTellServer() {
        String url = SystemConfig.BASEURL + "/multimedia/joinRoom";
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> result, String requestFlag) {
                super.onError(e, result, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> result, String url) {
                super.onSuccess(result, url);
            }
        });
    }

    /**
     * 通知服务器退出聊天室
     */
    private void exitRoomTellServer() {

        String url = SystemConfig.BASEURL + "/multimedia/quiteRoom";
        Map<String, Object> map = new HashMap<>();

        map.put("userid", userId);
        map.put("roomid", roomId);
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> result, String requestFlag) {
                super.onError(e, result, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> result, String url) {
                super.onSuccess(result, url);
            }
        });
    }

    /**
     * Each of the 12 actions added here has a branch in RadioBroadCastReceiver; adding an action
     * without a branch would make it silently ignored.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM");
        intentFilter.addAction("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE");
        intentFilter.addAction("me.melmedex.mobi.receiveroommessage");
        intentFilter.addAction("me.melmedex.mobi.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("me.melmedex.mobi.ACTION_SURFACE_CREATED");
        intentFilter.addAction("me.melmedex.mobi.ACTION_VIDEO_CLOSE");
        intentFilter.addAction("me.melmedex.mobi.ACTION_VIDEO_SHOW");
        intentFilter.addAction("me.melmedex.mobi.ACTION_ENABLE_CAMERA_COMPLETE");
        intentFilter.addAction("me.melmedex.mobi.ACTION_ENDPOINT_UPDATE_INFO");
        intentFilter.addAction("me.melmedex.mobi.ACTION_SWITCH_CAMERA_COMPLETE");
        intentFilter.addAction("me.melmedex.mobi.ACTION_JOIN_RONG_ROOM_SUCCESS");
        intentFilter.addAction("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE");

        try {
            broadcastReceiver = new RadioBroadCastReceiver();
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册广播接收器
     */
    private void unRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

}
