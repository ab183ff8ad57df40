/*
 * Drives one room of a live broadcast from loading to leaving. onCreate prepares the views, the
 * user identity and a broadcast receiver, then fetches the room detail, whose state picks a
 * pending, ticket, live or finished screen. Going live hands off to the RadioManager singleton.
 * From then on, broadcasts handled by RadioBroadCastReceiver join the media and chat rooms, open
 * the host's camera and route chat messages to the interaction fragment. Shared state lives in
 * radioDetail, CurLiveInfo, MySelfInfo and RadioManager; leaving runs through quiteRoom, and
 * onDestroy resets that shared state.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.sdk.AVVideoCtrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.radio.control.CurLiveInfo;
import me.melmedex.mobi.moudle.radio.control.MySelfInfo;
import me.melmedex.mobi.moudle.radio.control.RadioLog;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.moudle.radio.entity.RadioDetail;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveGift;
import me.melmedex.mobi.moudle.radio.view.RadioLiveMicConnectView;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.MsgDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;

/**
 * 电台直播主类
 */
public class RadioLiveActivity extends QjActivity implements View.OnClickListener,
        View.OnLayoutChangeListener, RadioLiveSilideRightFragment.OnFragmentInteractionListener {


    @InjectView(R.id.radio_live_content)
    RelativeLayout mRootView;
    @InjectView(R.id.radio_live_background_layout)
    FrameLayout mBackgroundLayout;


    private final String TAG = "RadioLiveActivity";
    // 正在播放状态
    private static final String STATE_LIVING = "L";
    // 未播放状态
    private static final String STATE_PENDING = "N";
    // 已结束状态
    private static final String STATE_FINISHING = "F";

    /**
     * Starts as an empty RadioDetailV2 made in init. It is replaced wholesale by getLiveDetail and
     * verifyTicket, and isInLive, the click handlers and every show method read it.
     */
    private RadioDetailV2 radioDetail;
    private Context context;
    // 房间ID
    private int roomId;
    // 主播ID
    private String hostId;
    /**
     * Either the account's user id or, for tourists, a random value made in init. It is sent with
     * the detail, join and exit requests and compared with hostId in isHost.
     */
    private String userId;
    private String adminId;
    /**
     * 直播间互动页面
     */
    private RadioLiveSilideRightFragment mSilideRightFragment;

    /**
     * Created only for hosts on the pending screen. onDestroy cancels it so that no tick touches
     * views after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Incremented by every isNotHistory call and never reset, so the test for 10 in that method
     * affects only its tenth call.
     */
    private int historyCount = 0;

    /**
     * "1" when the viewer follows the host. It is copied from the room detail and flipped by
     * follow only after the server call succeeds.
     */
    private String fIsFollowed = "0";

    /**
     * Created in init. getLiveDetail, startLiveShow and verifyTicket all call through it, so init
     * must run before any of them.
     */
    private RadioServer mRadioServer;

    @InjectView(R.id.radio_live_close_btn)
    ImageButton mRadioLiveCloseBtn;

    @InjectView(R.id.live_loading_layout)
    ViewGroup liveLoadingLayout;

    /**
     * The loading animation taken from mLoadingDrawable in init. Every method that hides
     * liveLoadingLayout also stops it.
     */
    private AnimationDrawable drawable;
    @InjectView(R.id.live_loading_image)
    ImageView mLoadingDrawable;

    @InjectView(R.id.live_pending_layout)
    ViewGroup livePendingLayout;
    @InjectView(R.id.radio_live_pending_avatar)
    SimpleDraweeView radioLivePendingAvatar;
    @InjectView(R.id.radio_live_pending_name)
    TextView radioLivePendingName;
    @InjectView(R.id.radio_live_pending_title)
    TextView radioLivePendingTitle;
    @InjectView(R.id.radio_live_pending_showtime)
    TextView radioLivePendingShowtime;
    @InjectView(R.id.radio_live_pending_state)
    TextView radioLivePendingState;
    @InjectView(R.id.radio_live_pending_top_close_btn)
    ImageButton radioLivePendingTopCloseBtn;
    @InjectView(R.id.radio_live_pending_close_btn)
    Button radioLivePendingCloseBtn;
    @InjectView(R.id.radio_live_pending_start_btn)
    Button radioLivePendingStartBtn;

    @InjectView(R.id.radio_live_ticket)
    EditText radioLiveTicket;
    @InjectView(R.id.radio_live_pending_confirm_btn)
    Button radioLivePendingConfirmBtn;
    @InjectView(R.id.radio_live_pending_guide_btn)
    Button radioLivePendingGuideBtn;

    @InjectView(R.id.radio_live_photo)
    SimpleDraweeView radioLivePhoto;
    @InjectView(R.id.broadcaster_gl_view_full)
    GLRootView mRootVideoView;
    @InjectView(R.id.radio_live_viewpager)
    ViewPager mViewPager;

    // 结束页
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


    // 当前用户角色：NormalMember、Host、VideoMember
    private String currentUserRole = "NormalMember";

    String[] needPermissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",

    };

    /**
     * init must come first: it injects the views, sets roomId and userId and creates mRadioServer,
     * all of which getLiveDetail uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live);

        init();
        getLiveDetail();

    }

    /**
     * RadioManager is resumed only while the room is live. Before the server detail arrives,
     * isInLive reads the placeholder created in init.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 如果已在直播中则恢复
        if (isInLive()) {
            RadioManager.getInstance().onResume();
        }
        MobclickAgent.onPageStart("RadioLiveActivity");
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 如果已在直播中则暂停
        if (isInLive()) {
            RadioManager.getInstance().onPause();
        }
        MobclickAgent.onPageEnd("RadioLiveActivity");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The timer is cancelled first so pending ticks stop. If the room was live, the shared
     * CurLiveInfo counters are zeroed and RadioManager's video members and session are released
     * before the receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (isInLive()) {
            CurLiveInfo.setMembers(0);
            CurLiveInfo.setAdmires(0);
            CurLiveInfo.setCurrentRequestCount(0);
            RadioManager.getInstance().clearVideoMembers();
            RadioManager.getInstance().onDestroy();
        }
        unRegisterReceiver();
        Log.d(TAG, "end destroy");
    }

    /**
     * Shows the given title and finishes the activity when the user presses OK.
     */
    private void showNoPermissionDialog(String title) {
        MsgDialog.getInstance(this).show(title, new MsgDialog.DialogListener() {
            @Override
            public void onOK(MsgDialog dialog, View v) {
                super.onOK(dialog, v);
                RadioLiveActivity.this.finish();
            }
        });
    }

    /**
     * Applies the FontHelper font to the text views of the pending and finished screens. It reads
     * injected views, so init calls it only after ButterKnife.inject.
     */
    private void setFontStyle() {
        FontHelper.getInstance().applyFont(radioLivePendingName);
        FontHelper.getInstance().applyFont(radioLivePendingTitle);
        FontHelper.getInstance().applyFont(radioLivePendingShowtime);
        FontHelper.getInstance().applyFont(radioLivePendingState);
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

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    /**
     * An exact, case-sensitive match against "L", unlike showViewData, which ignores case. It
     * turns true when the fetched detail says so or when startLiveShow sets the state locally.
     */
    private boolean isInLive() {
        return STATE_LIVING.equals(radioDetail.getState());
    }

    /**
     * Registered in registerReceiver for 14 actions and dispatches on the action string. Some
     * branches have empty bodies, so those actions are received but change nothing.
     */
    class RadioBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            RadioLog.d(TAG, action);

            // 进入融云房间成功
            if ("me.melmedex.mobi.ACTION_JOIN_RONG_ROOM_SUCCESS".equals(action)) {
                // The server is told about the join only after the chat room reports success.
                joinRoomTellServer();
            }
            // 接收聊天室消息
            else if ("me.melmedex.mobi.receiveroommessage".equals(action)) {
                handleMsgAboutChat(intent);
            }

            // 启动上下文完毕
            else if ("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE".equals(action)) {
                // Both rooms are joined here: the QCloud media room first, then the chat room
                // through joinRongCloudRoom.
                RadioManager.getInstance().joinQCloudRoom();
                joinRongCloudRoom();
            }

            // 进入房间完毕
            else if ("me.melmedex.mobi.ACTION_ROOM_CREATE_COMPLETE".equals(action)) {
                // RadioManager.onCreate gets the content root only when an AV context exists; the
                // action buttons are shown either way.
                if (RadioManager.getInstance().getAvContext() != null) {
                    RadioManager.getInstance().onCreate(getApplication(),
                            findViewById(android.R.id.content));
                }
                showActionButtons();
            }
            // 初始化窗口完毕
            else if ("me.melmedex.mobi.ACTION_SURFACE_CREATED".equals(action)) {
                // idStatus is 1 only when getLiveDetail found userId equal to hostId. So only the
                // host opens camera and mic, starts pushing and starts recording.
                if (MySelfInfo.getInstance().getIdStatus() == 1) {
                    // 主播打开摄像头和麦克风并开始推流
                    RadioManager.getInstance().openCameraAndMic();
                    RadioManager.getInstance().startPush();
                    RadioManager.getInstance().startRecordingVideo();
                }
                // 隐藏封面并关闭动画
                liveLoadingLayout.setVisibility(View.GONE);
                // All three cover layers are hidden because the video surface is now ready.
                drawable.stop();
                livePendingLayout.setVisibility(View.GONE);
                liveFinishedLayout.setVisibility(View.GONE);
            }

            // 视频打开
            else if ("me.melmedex.mobi.ACTION_CAMERA_OPEN_IN_LIVE".equals(action)) {
                // Handles a batch of ids. If any id is this user's own, that view is shown locally
                // and nothing is requested for the batch. Otherwise all ids are requested, and the
                // request count grows by the batch size: a count of 1 with two ids becomes 3. The
                // host's id also hides the still photo.
                ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                boolean isSelf = false;
                for (String id : ids) {
                    if (id.equals(MySelfInfo.getInstance().getId())) {
                        RadioManager.getInstance().showVideoView(true, id);
                        isSelf = true;
                    }
                    // 如果是主播镜头，隐藏播放图片
                    if (id.equals(CurLiveInfo.getHostID())) {
                        radioLivePhoto.setVisibility(View.GONE);
                    }

                }

                if (!isSelf) {
                    int requestCount = CurLiveInfo.getCurrentRequestCount();
                    RadioManager.getInstance().requestViewList(ids);
                    CurLiveInfo.setCurrentRequestCount(requestCount + ids.size());
                }

            }

            // 视频关闭
            else if ("me.melmedex.mobi.ACTION_CAMERA_CLOSE_IN_LIVE".equals(action)) {
                ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                // Members is decremented only while it is above 1, so a count of 1 stays 1. Every
                // id's view is closed, and the host's id brings the still photo back.
                if (CurLiveInfo.getMembers() > 1)
                    CurLiveInfo.setMembers(CurLiveInfo.getMembers() - 1);
                for (String id : ids) {
                    RadioManager.getInstance().closeMemberView(id);
                    // 如果是主播镜头，显示播放图片
                    if (id.equals(CurLiveInfo.getHostID())) {
                        radioLivePhoto.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 退出房间
            else if ("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM".equals(action)) {
                // Result code 1 is set for the calling activity before finishing.
                RadioLiveActivity.this.setResult(1);
                finish();
                Log.d(TAG, "ACTION_EXIT_RADIO_ROOM");
            }

            // 关闭上下文结束
            else if ("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE".equals(action)) {
            }
            // 视频关闭
            else if ("me.melmedex.mobi.ACTION_VIDEO_CLOSE".equals(action)) {
            }
            // 视频显示
            else if ("me.melmedex.mobi.ACTION_VIDEO_SHOW".equals(action)) {

            }
            // 添加美白滤镜
            else if ("me.melmedex.mobi.ACTION_ENABLE_CAMERA_COMPLETE".equals(action)) {
                RadioManager.getInstance().getAvContext().getVideoCtrl();
                // The beauty parameter is applied only when the SDK reports beauty as enabled.
                if (AVVideoCtrl.isEnableBeauty()) {
                    RadioManager.getInstance().getAvContext().getVideoCtrl()
                            .inputBeautyParam(2);
                }
            }

            // 切换摄像头
            else if ("me.melmedex.mobi.ACTION_SWITCH_CAMERA_COMPLETE".equals(action)) {
                ToastUtil.showToast(context, "摄像头已切换");
            }
            // 当模块向上层发送信息时，回调该接口
            else if ("me.melmedex.mobi.ACTION_ENDPOINT_UPDATE_INFO".equals(action)) {
            }

        }

    }


    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object data) {

        // A login success refreshes userId and asks the interaction fragment, if it exists, to
        // reload gifts. A need-login notice leaves the room before opening LoginActivity.
        if (QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS.equals(type)) {
            userId = QJAccountUtil.getUserId(RadioLiveActivity.this);
            if (mSilideRightFragment != null) {
                mSilideRightFragment.getGifts();
            }
        }

        else if (QJUpdateListenerManager.NotifyType.TYPE_NEED_LOGIN.equals(type)) {
            quiteRoom();
            startActivity(new Intent(context, LoginActivity.class));
        }

    }


    /**
     * 获得电台初始数据
     */
    private void getLiveDetail() {

        // Posts userid and roomid. Only a non-null result changes anything, so an error or empty
        // result leaves the loading screen as it is. The same request runs again when a 10034 room
        // message arrives, which re-runs showViewData.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("roomid", roomId);

        mRadioServer.getRadioDetail(params, new QJNetUICallback<QjResult<RadioDetailV2>>(context) {

            @Override
            public void onError(Exception e, QjResult<RadioDetailV2> result, String requestFlag) {
                super.onError(e, result, requestFlag);

            }

            @Override
            public void onSuccess(QjResult<RadioDetailV2> result, String url) {
                super.onSuccess(result, url);
                RadioDetailV2 detail = result.getResults();
                // 加载底部背景图片
                if (detail != null) {

                    radioDetail = detail;
                    hostId = radioDetail.getHostId();
                    fIsFollowed = radioDetail.getIsFollowed();
                    RadioManager.getInstance().setRadioDetail(radioDetail);
                    radioLivePhoto.setImageURI(Uri.parse(radioDetail.getBgImage()));
                    CurLiveInfo.setHostID(detail.getHostId());
                    CurLiveInfo.setHostName(detail.getHostNickname());
                    // Host status here comes from comparing user ids, while currentUserRole
                    // follows the server's isHost flag. The two are set independently.
                    MySelfInfo.getInstance().setIdStatus(isHost() ? 1 : 0);
                    if ("1".equals(detail.getIsHost())) {
                        currentUserRole = "Host";
                    } else {
                        currentUserRole = "NormalMember";
                    }
                    showViewData();

                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        // The four close controls all go through onBackPressed, so a live room asks for
        // confirmation and every other state just finishes.
        switch (v.getId()) {
            // 关闭电台，返回上层页面
            case R.id.radio_live_close_btn:
            case R.id.f_back_view:
            case R.id.radio_live_pending_top_close_btn:
            case R.id.radio_live_pending_close_btn:
                onBackPressed();
                break;
            // 关注或取消关注
            case R.id.f_follow_view:
                follow();
                break;
            case R.id.f_more_view:
                Intent intent = new Intent();
                intent.setClass(this, RadioLiveListActivity.class);
                startActivity(intent);
                break;
            // 正在准备页面开始直播
            case R.id.radio_live_pending_start_btn:
                startLiveShow();
                break;
            // 验证邀请码
            case R.id.radio_live_pending_confirm_btn:
                verifyTicket();
                break;
            // 获取邀请码
            case R.id.radio_live_pending_guide_btn:
                // Opens WebViewActivity on the detail's propaganda URL so the viewer can obtain a
                // ticket.
                Bundle bundle = new Bundle();
                bundle.putString("shareIcon", "http://api.radio-live.example/download/banner/banner_icon_1.jpg");
                bundle.putString("subtitle", "获取邀请码");
                bundle.putString("title", "获取邀请码");
                bundle.putString("url", radioDetail.getPropaganda());
                IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 开始直播
     */
    private void startLiveShow() {
        // Sends the detail's id rather than roomId. On success the state is set to live locally,
        // so isInLive is already true when showLiveView starts the session.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomid", radioDetail.getId());
        mRadioServer.startLiveShow(params, new QJNetUICallback<QjResult<Object>>(context) {

            @Override
            public void onSuccess(QjResult<Object> result) {

                // 开始直播成功
                radioDetail.setState(STATE_LIVING);
                showLiveView();
            }
        });
    }

    /**
     * 验证邀请码
     */
    private void verifyTicket() {
        // An empty ticket only shows a toast. Otherwise the server response replaces radioDetail
        // wholesale and the live view starts.
        String ticket = radioLiveTicket.getText().toString();
        if (StringUtils.isEmpty(ticket)) {

            ToastUtil.showToast(this, "请输入邀请码！");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", QJAccountUtil.getUserId(this));
            params.put("ticket", ticket);
            params.put("roomid", roomId);
            ToastUtil.showToast(this, "正在验证邀请码...",
                    Toast.LENGTH_LONG);

            mRadioServer.verifyTicket(params,
                    new QJNetUICallback<QjResult<RadioDetailV2>>(this) {

                        @Override
                        public void onSuccess(QjResult<RadioDetailV2> result) {

                            ToastUtil.showToast(
                                    RadioLiveActivity.this, "验证码有效，正在进入直播间...");

                            radioDetail = result.getResults();
                            // 验证通过，进入直播
                            showLiveView();
                        }
                    });
        }
    }

    /**
     * 关注或取消关注
     */
    private void follow() {
        // Users who are not logged in are sent to login. Otherwise the flag picks the opposite
        // action: "1" sends "0" to unfollow, anything else sends "1". The flag and the button
        // label change only in the success callback.
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        if ("1".equals(fIsFollowed)) {
            CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), hostId,
                    "0", new CommonUtils.LoadListerner() {

                        @Override
                        public void loadSuccess() {
                            ToastUtil.showToast(context, "取消关注成功");
                            fIsFollowed = "0";
                            fFollowView.setText("收藏");
                        }
                    });
        } else {
            CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), hostId,
                    "1", new CommonUtils.LoadListerner() {

                        @Override
                        public void loadSuccess() {
                            ToastUtil.showToast(context, "关注成功");
                            fIsFollowed = "1";
                            fFollowView.setText("取消收藏");
                        }
                    });
        }

    }

    @Override
    public void onHostViewItemClick(RadioDetail.Host host) {
    }

    @Override
    public void onGiftBarShow(boolean isShow) {
        // INVISIBLE keeps the button's space in the layout, so the other views do not shift while
        // the gift bar is open.
        mRadioLiveCloseBtn.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClose() {

    }

    private boolean isHost() {
        // Tourists get a random userId in init, so they never match hostId.
        return userId.equals(hostId);
    }

    @Override
    public void onBackPressed() {
        // Outside the live state this simply finishes. When live, a confirmation is shown first.
        // On OK the host sends code 10035 to the room, which handleMsgAboutChat turns into the
        // finished screen on receiving clients, and then quiteRoom runs. This path does not call
        // finish itself.
        if (isInLive()) {
            ConfirmDialog.getInstance(this).show("是否退出直播？", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onOK(ConfirmDialog dialog, View v) {
                            super.onOK(dialog, v);

                            // 主播退出时通知房间直播已结束
                            if (isInLive() && mSilideRightFragment != null) {
                                if ("1".equals(radioDetail.getIsHost())) {
                                    mSilideRightFragment.sendMsgToRoom("10035", null, "直播已结束");
                                }
                            }
                            quiteRoom();
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View v) {
                            super.onCancel(dialog, v);

                        }
                    });

        } else {
            finish();
        }
    }


    /**
     * 退出房间：主播先关闭推流和录制，再退出腾讯云和融云房间
     */
    private void quiteRoom() {
        // The order matters for the host: pushing and recording stop before the QCloud room is
        // left. The chat room is left next, and the server is told last. It is called from the
        // back-press confirmation and from onUpdate.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            RadioManager.getInstance().closePush();
            RadioManager.getInstance().stopRecordingVideo();
        }
        RadioManager.getInstance().exitQCloudRoom();
        RadioManager.getInstance().exitRongCloudRoom();
        exitRoomTellServer();
    }


    private void init() {
        // Injection must precede every view access below, and the receiver is registered before
        // any room work can begin.
        ButterKnife.inject(this);
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRadioServer = new RadioServer(context);
        registerReceiver();
        setFontStyle();

        // Integer.valueOf throws NumberFormatException when the extra is missing or not numeric,
        // so the caller must pass roomId as a decimal string.
        roomId = Integer.valueOf(getIntent().getStringExtra("roomId"));
        if (isTourist()) {// 游客用户
            // Each tourist visit gets a fresh id built from a random UUID.
            userId = Utils.Md5String(UUID.randomUUID().toString());
        } else {
            userId = QJAccountUtil.getAccount().getUserid();
        }

        RadioManager.getInstance().setRoomId(roomId);
        RadioManager.getInstance().setuserId(userId);
        CurLiveInfo.setRoomNum(roomId);
        // Clicks on the root are blocked until showViewData has chosen a screen.
        mRootView.setClickable(false);
        // 正在加载动画
        drawable = (AnimationDrawable) mLoadingDrawable.getDrawable();
        drawable.start();

        // A placeholder so that isInLive and lifecycle callbacks have an object to query before
        // the server detail arrives.
        radioDetail = new RadioDetailV2();

        // 设置图片全屏显示
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The still photo is sized to the whole display, using the window manager's default
        // display.
        int width = winManager.getDefaultDisplay().getWidth();
        int height = winManager.getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        radioLivePhoto.setLayoutParams(params);

        // Lets onLayoutChange detect the soft keyboard from changes in the root's height.
        mRootView.addOnLayoutChangeListener(this);
    }

    private boolean isTourist() {
        // An account user id of "0" marks a tourist.
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

    private void showViewData() {

        // States are matched ignoring case. In the live state, a ticket is demanded only when
        // needTicket is "1" and isTicketValid is not "1": needTicket "1" with isTicketValid "0"
        // goes to showTicketView. An unrecognized state leaves the loading animation running, yet
        // the root still becomes clickable.
        String state = radioDetail.getState();
        String isTicketValid = radioDetail.getIsTicketValid();
        String needTicket = radioDetail.getNeedTicket();

        Log.d(TAG, "current Live state is " + state);
        // 待播出状态
        if (STATE_PENDING.equalsIgnoreCase(state)) {
            showLivePendingView();
        }
        // 直播中
        else if (STATE_LIVING.equalsIgnoreCase(state)) {
            // 需要验证门票
            if ("1".equals(needTicket)) {
                if ("1".equals(isTicketValid)) {
                    showLiveView();
                } else {
                    showTicketView();
                }
            } else {
                showLiveView();
            }
        }
        // 直播结束
        else if (STATE_FINISHING.equalsIgnoreCase(state)) {
            showLiveFinishedView();
        }
        mRootView.setClickable(true);
    }

    /**
     * 加入融云房间
     */
    private void joinRongCloudRoom() {
        // Authenticated users join the chat room directly; everyone else only connects to the chat
        // service.
        if (!QJAccountUtil.checkAuth()) {
            RadioManager.getInstance().connectToRongCloud();
        } else {
            RadioManager.getInstance().joinRongCloudRoom();
        }
    }

    private void showLivePendingView() {
        // The start button stays hidden here and appears only when the host's countdown finishes.
        liveLoadingLayout.setVisibility(View.GONE);
        drawable.stop();
        livePendingLayout.setVisibility(View.VISIBLE);
        radioLivePendingShowtime.setVisibility(View.VISIBLE);
        radioLivePendingState.setVisibility(View.VISIBLE);
        radioLivePendingCloseBtn.setVisibility(View.VISIBLE);
        radioLivePendingStartBtn.setVisibility(View.GONE);
        radioLiveTicket.setVisibility(View.GONE);
        radioLivePendingConfirmBtn.setVisibility(View.GONE);
        radioLivePendingGuideBtn.setVisibility(View.GONE);

        // Only the server's isHost flag starts the countdown, so viewers see the show time without
        // a timer.
        if ("1".equals(radioDetail.getIsHost())) {

            // 开始时间倒计时
            countDownTimer = newStartCountDownTime();
            countDownTimer.start();
        }

        // 加载主播个人信息，显示准备直播页面
        radioLivePendingAvatar.setImageURI(Uri
                .parse(radioDetail.getHostAvatar()));
        radioLivePendingName.setText(radioDetail.getHostNickname());
        radioLivePendingTitle.setText(radioDetail.getTitle());
        radioLivePendingShowtime.setText(radioDetail.getShowTime());

        // 注册事件监听器
        radioLivePendingTopCloseBtn.setOnClickListener(this);
        // In the pending state isInLive is false, so both close buttons finish the activity
        // through onBackPressed.
        radioLivePendingCloseBtn.setOnClickListener(this);
        radioLivePendingStartBtn.setOnClickListener(this);


    }

    /**
     * 开始时间倒计时
     */
    private CountDownTimer newStartCountDownTime() {
        // The countdown lasts from now until the show time, ticking once a second. If the show
        // time has passed, the length is zero or negative and CountDownTimer.start calls onFinish
        // at once, so the start button appears immediately.
        String time = radioDetail.getShowTime();
        long showTime = DateUtil.getLongForm(time);
        long currentTime = System.currentTimeMillis();
        long millisToStart = showTime - currentTime;
        return new CountDownTimer(millisToStart, 1000) {
            public void onTick(long millisUntilFinished) {

                String timeLeft = DateUtils.formatDateTime(context, millisUntilFinished,
                        DateUtils.FORMAT_SHOW_TIME);

                String timeleft1 = DateUtil.getString_new(millisUntilFinished);

                // Only getTimeStr's text reaches the screen.
                String string = getTimeStr(millisUntilFinished);

                radioLivePendingState.setText(string);
            }

            // Replaces the countdown text with the start button once the show time is reached.
            public void onFinish() {
                radioLivePendingState.setVisibility(View.INVISIBLE);
                radioLivePendingStartBtn.setVisibility(View.VISIBLE);

                // 到时间后自己取消定时器
                countDownTimer.cancel();

            }
        };
    }


    /**
     * Splits the milliseconds into days, hours, minutes and seconds without zero padding. For
     * example, 90061000 ms is 90061 s: 1 day leaves 3661 s, 1 hour leaves 61 s, 1 minute leaves 1
     * s, giving days 1 and time 1:1:1.
     */
    private String getTimeStr(long mill) {
        long totalSeconds = mill / 1000;

        int days = (int) (totalSeconds / (60 * 60 * 24));
        int hours = (int) ((totalSeconds - days * 24 * 3600) / 3600);
        int minute = (int) (totalSeconds - days * 24 * 3600 - hours * 3600) / 60;

        long second = totalSeconds - days * 24 * 3600 - hours * 3600 - minute * 60;

        return days + "天 " + hours + ":" + minute + ":" + second;
    }

    private boolean isTimeup() {
        // Returns true while the scheduled show time is still later than now, and false once it
        // has been reached.
        long currentTime = System.currentTimeMillis();
        String time = radioDetail.getShowTime();
        long showTime = DateUtil.getLongForm(time);
        if (showTime > currentTime) {
            DateUtils.formatDateRange(context, currentTime, showTime, DateUtils.FORMAT_SHOW_TIME);

            return true;
        } else {
            return false;
        }

    }

    /**
     * Reuses the pending layout for a live room that needs a ticket. The show time and close
     * button are hidden, and the ticket input, confirm and guide buttons are shown.
     */
    private void showTicketView() {
        liveLoadingLayout.setVisibility(View.GONE);
        drawable.stop();
        livePendingLayout.setVisibility(View.VISIBLE);
        radioLivePendingShowtime.setVisibility(View.GONE);
        radioLivePendingCloseBtn.setVisibility(View.GONE);
        radioLiveTicket.setVisibility(View.VISIBLE);
        radioLivePendingConfirmBtn.setVisibility(View.VISIBLE);
        radioLivePendingGuideBtn.setVisibility(View.VISIBLE);


        radioLivePendingState.setText("直播中...");

        // 加载主播个人信息，显示准备直播页面
        radioLivePendingAvatar.setImageURI(Uri
                .parse(radioDetail.getHostAvatar()));
        radioLivePendingName.setText(radioDetail.getHostNickname());
        radioLivePendingTitle.setText(radioDetail.getTitle());

        // 注册事件监听器
        radioLivePendingTopCloseBtn.setOnClickListener(this);
        radioLivePendingConfirmBtn.setOnClickListener(this);
        radioLivePendingGuideBtn.setOnClickListener(this);
    }


    private void showLiveView() {
        // Asks RadioManager to start the live session for this user and room. A new adapter is
        // built on every call, and page 1 is selected so the interaction fragment is created right
        // away.
        RadioLog.d(TAG, "showLiveView");
        RadioManager.getInstance().startQCloudLive(userId, roomId);
        mRadioLiveCloseBtn.setOnClickListener(this);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(1);
    }


    private void showLiveFinishedView() {
        // Avatar parsing is skipped for an empty URL. The follow label mirrors fIsFollowed, so it
        // matches whatever follow last confirmed.
        liveLoadingLayout.setVisibility(View.GONE);
        drawable.stop();
        livePendingLayout.setVisibility(View.GONE);
        liveFinishedLayout.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(radioDetail.getHostAvatar())) {
            Uri fHostAvatar = Uri.parse(radioDetail.getHostAvatar());
            fHostAvatarView.setImageURI(fHostAvatar);
        }

        fHostNameView.setText(radioDetail.getHostNickname());
        fLiveViewCnt.setText(radioDetail.getViewCnt());
        fGiftCntView.setText(radioDetail.getGiftCnt());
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
     * 向ViewPager提供直播间各种页面的PageAdapter
     *
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two pages: an empty page at 0 and the interaction page at 1.
         */
        private final int COUNT_NUM = 2;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return COUNT_NUM;
        }

        @Override
        public Fragment getItem(int position) {

            // 第一页为空白页，其余为直播互动页
            if (position == 0) {
                // Position 0 gets a plain empty Fragment.
                return new Fragment();
            }
            // mSilideRightFragment is assigned only here, so it stays null until the pager creates
            // page 1; that is why callers check it. FragmentPagerAdapter calls getItem only for
            // positions that have no fragment in the manager yet.
            mSilideRightFragment = RadioLiveSilideRightFragment.newInstance(radioDetail, roomId, userId);
            return mSilideRightFragment;
        }

    }


    /**
     * Counts every call, then returns true only when remain is 0 and the new count is not 10. For
     * example, remain 0 on the third call gives true, remain 2 gives false, and remain 0 on the
     * tenth call gives false.
     */
    private boolean isNotHistory(int lastCount) {
        historyCount++;
        return lastCount == 0 && historyCount != 10;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {

        // A third of the display height is the threshold. On a 1920-pixel display it is 640, so a
        // bottom falling from 1920 to 1100 (a drop of 820) counts as the keyboard opening. The
        // zero checks skip the first layout pass.
        int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        // 判断窗口可见区域大小
        // 如果键盘显示，窗口就变小，然后就会接收到LayoutChange事件。
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            // Keyboard changes are ignored until the interaction fragment exists. The close button
            // is hidden while the input view is open.
            if (mSilideRightFragment != null) {
                mSilideRightFragment.showOrHideInputView(true);
                mRadioLiveCloseBtn.setVisibility(View.GONE);
            }
        }
        // 如果键盘隐藏，就会收到LayoutChange事件。
        else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            if (mSilideRightFragment != null) {
                mSilideRightFragment.showOrHideInputView(false);
                mRadioLiveCloseBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 告诉服务器加入了房间
     */
    private void joinRoomTellServer() {

        // Posts userid and roomid to the join endpoint. An error is left to the base callback.
        String url = SystemConfig.BASEURL + "/multimedia/joinRoom";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        Net.with(context).fetch(url, map,
                new TypeToken<QjResult<Map<String, String>>>() {},
                new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                    @Override
                    public void onError(Exception e, QjResult<Map<String, String>> result,
                            String requestFlag) {
                        super.onError(e, result, requestFlag);
                    }

                    @Override
                    public void onSuccess(QjResult<Map<String, String>> result, String url) {
                        super.onSuccess(result, url);

                        // An optional greeting msg from the server is shown as a local message
                        // with code 10041 and the returned nickname. An empty msg shows nothing.
                        if (mSilideRightFragment != null) {
                            Map<String, String> map = result.getResults();
                            String msg = map.get("msg");
                            String nickname = map.get("nickname");
                            if (!StringUtils.isEmpty(msg)) {
                                XTaldelorMessage message = new XTaldelorMessage();
                                message.setMsgCode("10041");
                                message.setSenderNickname(nickname);
                                message.setContent(msg);
                                mSilideRightFragment.showMsg(message);
                            }

                        }
                    }

                });
    }

    /**
     * 告诉服务器离开了房间
     */
    private void exitRoomTellServer() {

        // Posts userid and roomid to the exit endpoint; the response is handled only by the base
        // callback.
        String url = SystemConfig.BASEURL + "/multimedia/quiteRoom";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        Net.with(context).fetch(url, map,
                new TypeToken<QjResult<Map<String, String>>>() {},
                new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                    @Override
                    public void onError(Exception e, QjResult<Map<String, String>> result,
                            String requestFlag) {
                        super.onError(e, result, requestFlag);
                    }

                    @Override
                    public void onSuccess(QjResult<Map<String, String>> result, String url) {
                        super.onSuccess(result, url);

                    }

                });
    }

    /**
     * 处理聊天消息
     *
     * @param intent
     */
    private void handleMsgAboutChat(Intent intent) {
        // 处理消息-更新消息列表
        Bundle bundle = intent.getBundleExtra("bundle");
        // The message travels as a Serializable inside the "bundle" extra, and a null message is
        // dropped. Only messages passing isNotHistory are handled. After its code-specific branch,
        // each message is appended through showMsg, except 10039 and those codes that return early
        // while the fragment is missing.
        XTaldelorMessage message = (XTaldelorMessage) bundle.getSerializable("message");

        if (message == null) {
            return;
        }

        int lastcount = intent.getIntExtra("remain", 0);
        String msgCode = message.getMsgCode();
        // 只处理非历史消息
        if (isNotHistory(lastcount)) {
            if ("10032".equals(msgCode)) {
                if (mSilideRightFragment != null) {
                    mSilideRightFragment.canRefreshMembers = true;
                }
            }
            else if ("10033".equals(msgCode)) {
            }
            // 刷新直播信息
            else if ("10034".equals(msgCode)) {
                getLiveDetail();
            }
            // 直播结束
            else if ("10035".equals(msgCode)) {

                // If this user sent the message, its own role is changed to NormalMember first.
                // The sender's view is then closed and the RadioManager session destroyed before
                // the finished screen shows.
                String closeId = message.getSenderId();
                if (closeId.equals(MySelfInfo.getInstance().getId())) {
                    RadioManager.getInstance().changeAuthandRole(false, 170, "NormalMember");
                }
                RadioManager.getInstance().closeMemberView(closeId);
                
                RadioManager.getInstance().onDestroy();

                showLiveFinishedView();
            }

            // 礼物消息
            else if ("10036".equals(msgCode)) {
                if (mSilideRightFragment == null) {
                    return;
                }
                RadioLiveGift gift = new RadioLiveGift();

                gift.setSenderName(message.getSenderNickname());
                gift.setSenderAvartar(message.getSenderAvatar());
                // The params are cast to a HashMap. Integer.parseInt throws NumberFormatException
                // when gift_count is missing or not numeric.
                gift.setImage(((HashMap<String, String>) message.getParams()).get("gift_icon"));
                gift.setName(((HashMap<String, String>) message.getParams()).get("gift_name"));
                gift.setCount(Integer.parseInt(((HashMap<String, String>) message.getParams()).get("gift_count")));
                gift.setContent(message.getContent());
                mSilideRightFragment.canRefreshMembers = true;
                mSilideRightFragment.sendGift(gift, false);
            }

            else if ("10037".equals(msgCode)) {
                if (mSilideRightFragment == null) {
                    return;
                }
            }

            // 弹幕
            else if ("10040".equals(msgCode)) {
                if (mSilideRightFragment != null) {
                    mSilideRightFragment.showDanmuMsg(message
                            .getSenderNickname(),
                            message.getSenderAvatar(),
                            message.getContent());
                }
            }

            // 观众人数
            else if ("10038".equals(msgCode)) {

                // The content must be a decimal number, or Integer.valueOf throws.
                int number = Integer.valueOf(message.getContent());
                if (mSilideRightFragment != null) {
                    mSilideRightFragment.updateListenerCount(number);
                }
            }
            // 点赞，不用显示
            else if ("10039".equals(msgCode)) {
                if (mSilideRightFragment != null) {
                    mSilideRightFragment.popupHeart();
                }
                // Likes return here, so they never enter the message list.
                return;
            }
            else if("10042".equals(msgCode)){
                // 收到发给自己的连麦请求
                String recId = message.getRecId();
                // Only a request whose recipient id equals this user's id opens the confirm
                // dialog, and only once the interaction fragment exists.
                if(recId.equals(userId)){
                
                    if (mSilideRightFragment != null) {
                        showMicConnectConfirm();
                    }
                }

            }

            // Shared tail for every handled code that did not return early.
            if (mSilideRightFragment != null) {
                mSilideRightFragment.showMsg(message);
            }

        }

    }

    /**
     * Set in the dialog's onShow and cleared in onDismiss, so repeated requests do not stack
     * dialogs while one is showing.
     */
    private boolean isMicConnectConfirmShowing = false;


    private void showMicConnectConfirm() {
        // Accepting switches RadioManager to VideoMember, updates the local role and buttons,
        // tells the room with code 10000 and dismisses the dialog. Refusing only sends code 10000
        // and dismisses.
        if (!isMicConnectConfirmShowing) {
            final RadioLiveMicConnectView micConnectView = RadioLiveMicConnectView.newInstance(RadioLiveActivity.this);
            micConnectView.setConnectConfirmListener(
                    new RadioLiveMicConnectView.ConnectConfirmListener() {

                        @Override
                        public void onShow(DialogInterface dialog) {
                            isMicConnectConfirmShowing = true;
                        }

                        @Override
                        public void onOk() {
                            RadioManager.getInstance().changeAuthandRole(true, -1,
                                    "VideoMember");
                            currentUserRole = "VideoMember";
                            showActionButtons();
                            if (mSilideRightFragment != null) {
                                mSilideRightFragment.sendMsgToRoom("10000", null,
                                        "我接受了连麦");
                            }
                            micConnectView.dismiss();

                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isMicConnectConfirmShowing = false;

                        }

                        @Override
                        public void onCancel() {
                            mSilideRightFragment.sendMsgToRoom("10000", null,
                                    "我拒绝了连麦");
                            micConnectView.dismiss();

                        }
                    });
            micConnectView.showDialog(getSupportFragmentManager());
        }
    }

    private void registerReceiver() {
        // The actions listed here must match the branches in RadioBroadCastReceiver; an action
        // missing here is never delivered.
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
        intentFilter.addAction("me.melmedex.mobi.ACTION_CAMERA_OPEN_IN_LIVE");
        intentFilter.addAction("me.melmedex.mobi.ACTION_CAMERA_CLOSE_IN_LIVE");

        try {
            // The field is assigned before registering so that unRegisterReceiver in onDestroy has
            // the instance. A registration exception is only printed.
            broadcastReceiver = new RadioBroadCastReceiver();
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示当前用户对应的功能按钮
     */
    private void showActionButtons() {
        // The close button becomes visible, and the role-specific buttons show only once the
        // interaction fragment exists.
        mRadioLiveCloseBtn.setVisibility(View.VISIBLE);
        if (mSilideRightFragment != null) {
            mSilideRightFragment.showActionButtons(currentUserRole);
        }
    }

    private RadioBroadCastReceiver broadcastReceiver;

    /**
     * Called from onDestroy. Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private void unRegisterReceiver() {
        unregisterReceiver(broadcastReceiver);
    }
}
