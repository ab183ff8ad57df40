/*
 * Runs a single voice or video call screen between the signed-in account and the account passed in
 * the "recive_id" extra, with the account's counselor flag choosing the flow. A non-counselor sees
 * the running layout at once and asks the server to start the call, and the STARTAVCALL reply
 * supplies the token and time limit before joining the channel. A counselor sees a waiting layout
 * and joins only after pressing accept. A one-second Timer posts to a Handler that counts elapsed
 * time, shows it, and leaves the channel on timeouts. Every server reply arrives in one listener
 * that branches on a flag string, and the public callback methods here are not called from inside
 * this class.
 */
package me.melmedex.mobi.moudle.chat.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.media.AutoTestManager;
import me.melmedex.mobi.moudle.media.CommandContentListener;
import me.melmedex.mobi.moudle.media.MediaHelper;
import me.melmedex.mobi.moudle.media.bean.MediaInfoEntity;
import me.melmedex.mobi.moudle.media.dao.MediaDbDao;
import me.melmedex.mobi.moudle.usercenter.ui.CounselHistoryActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class CharVideoActivity extends QjActivity implements View.OnClickListener, CommandContentListener {

    /**
     * Flag strings passed to the CommonUtils requests and handed back in onSuccess, where they
     * pick which reply branch runs.
     */
    private static final String STARTAVCALL = "STARTAVCALL";
    private static final String ENDAVCALL = "ENDAVCALL";
    private static final String USERINFO = "USERINFO";
    private static final String AVCALLGC = "AVCALLGC";
    /**
     * Values stored in type_av, sent to the server and written into saved records to tell voice
     * calls from video calls.
     */
    private static final String AV_VOICE = "A";
    private static final String AV_VIDEO = "V";
    /**
     * Intent extra key for the call kind; every read here defaults to TYPE_VOICE when the extra is
     * missing.
     */
    public static final String TYPE = "TYPE";
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_VIDEO = 1;

    private boolean isSpeaker = true;
    private boolean isMute = false;
    private boolean isCounselor = false;
    private TextView senderName, title_text, sender_time;
    DecimalFormat df;
    String timeTxt;
    private RoundedImageView icon;
    /**
     * Static, so it is shared by every instance; initView sets it, and each timer tick reads it to
     * choose which label shows the clock.
     */
    private static String type_av;
    private String uuid;
    /**
     * Stays "0" until saveOrUpdateMediaPayInfo stores a length; while it is "0",
     * saveLastMediaPayInfo does nothing.
     */
    private String totalTime = "0";
    public int remoteUid = 0;
    /**
     * Never assigned in this class, so switchView always receives 0 as the local uid from here.
     */
    public int mLocalUid = 0;
    /**
     * Call limit in whole minutes from the STARTAVCALL reply; only non-counselors are held to it.
     */
    private int maxCallTime;
    /**
     * Sent as reject_type when a counselor hangs up.
     */
    private final static String REFUSE_A = "1";
    private final static String REFUSE_B = "2";
    private MediaDbDao mediaDbDao;
    private String userid, reciveId;
    /**
     * Clock counters the Handler advances each second; startRecordTime resets all three.
     */
    private int second = 0, minute = 0, hour = 0;
    /**
     * Stays true until startRecordTime sets it false, and while true the no-answer check in the
     * Handler applies.
     */
    private boolean endCall = true;// 是否接通
    private MediaHelper mediaHelper;
    // 保持屏幕常亮的相关类
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    private SurfaceView mLocalSurfaceView;

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, which lets
     * timer ticks and posted Runnables touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                second++;
                // Checked before the roll-over below, so it fires when the 60th tick makes second
                // equal 60; while the call stays unanswered it would fire again at each later
                // minute mark.
                if (endCall && second == 60) {
                    ToastUtil.showToast(CharVideoActivity.this, "对方不在或忙碌中...");
                    if (mediaHelper != null) {
                        mediaHelper.leaveChannel();
                    }
                }
                // 限制咨询时间
                if (!isCounselor && (minute + hour * 60) > maxCallTime) {
                    if (mediaHelper != null) {
                        mediaHelper.leaveChannel();
                    }
                }
                // Roll-over keeps second and minute within 0 to 59 on screen: 60 seconds become
                // minute+1, and 60 minutes become hour+1.
                if (second == 60) {
                    second = 0;
                    minute++;
                    if (minute == 60) {
                        minute = 0;
                        hour++;
                    }
                }

                // The "00" format pads each part, so hour 1, minute 5 and second 7 show as
                // "01:05:07".
                timeTxt = df.format(hour) + ":" + df.format(minute) + ":" + df.format(second);
                if (type_av.equals(AV_VOICE)) {
                    sender_time.setText(timeTxt);
                } else {
                    title_text.setText(timeTxt);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The timer runs on its own thread, so the task only sends a message and leaves view updates
     * to the Handler.
     */
    Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * One listener serves every CommonUtils request made here; flg tells which request the reply
     * belongs to.
     */
    private CommonUtils.IMediaPayListener iMediaPayListener = new CommonUtils.IMediaPayListener() {

        @Override
        public void onSuccess(QjResult<HashMap<String, Object>> result, String flg) {
            try {
                if (flg.equals(STARTAVCALL)) {
                    // The limit is parsed as a double and then truncated, so "30.0" becomes 30;
                    // the token goes into the shared Constants.AV_TOKEN that later reject,
                    // connect, end and save calls read.
                    maxCallTime = (int) Double.parseDouble(result.getResults().get("maxCallTime").toString());
                    Constants.AV_TOKEN = result.getResults().get("token").toString();
                    // The channel prefix follows the intent's call kind, so video calls join with
                    // "VIDEO#" and voice calls with "AUDIO#".
                    if (getIntent().getIntExtra(TYPE, TYPE_VOICE) == TYPE_VIDEO) {
                        mediaHelper.joinChannelByXL("VIDEO#");
                    } else {
                        mediaHelper.joinChannelByXL("AUDIO#");
                    }
                    changeTitle(R.string.watting_for_answer);
                } else if (flg.equals(ENDAVCALL)) {
                    // 结束通话的返回无需处理
                } else if (flg.equals(AVCALLGC)) {
                    if (result != null && result.getResults() != null) {
                        // Expects a bracketed, comma-separated list: "[a, b]" loses its first and
                        // last characters to give "a, b", which splits and trims into records "a"
                        // and "b" to delete; an empty value deletes nothing.
                        String value = result.getResults().get("success_token").toString().trim();
                        if (value.length() == 0) {
                        } else {
                            value = value.substring(1, value.length() - 1);
                            String[] strings = value.split(",");
                            for (String str : strings) {
                                mediaDbDao.deleteMediaPayByToken(str.trim());
                            }
                        }
                    }
                } else if (flg.equals(USERINFO)) {
                    String avatar = result.getResults().get("avatar").toString();
                    String nickname = result.getResults().get("nickname").toString();
                    Net.displayImage(avatar, icon, R.drawable.default_avatar);
                    senderName.setText(nickname);
                } else {
                    // Any other flag is passed to deleteMediaPay as the key of a local record.
                    mediaDbDao.deleteMediaPay(flg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Exception ex, QjResult<HashMap<String, Object>> result, String flg) {
        }

        @Override
        public void onCompleted(Exception e, QjResult<HashMap<String, Object>> result) {
            // Error code 57 in any completed reply closes the screen.
            if (result != null && result.errorCode() == 57) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_charvideo);
        initData();
        initView();
        doUserInfo();
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A dim screen lock keeps the display on for the call; onResume acquires it and onPause
        // and onDestroy release it.
        wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
        // Not reference counted, so the acquire on every onResume is undone by the single release
        // in onPause.
        wakeLock.setReferenceCounted(false);
        // Ticks start one second after creation rather than at answer; startRecordTime later
        // zeroes the counters so the shown time counts from connection.
        timer.schedule(task, 1 * 1000, 1 * 1000);
    }

    /**
     * Must run before initView, which reads isCounselor and mediaHelper.
     */
    private void initData() {
        df = new DecimalFormat("00");
        // The account counts as a counselor only when getIsConsultant equals "1"; a null value
        // gives false.
        isCounselor = "1".equals(QJAccountUtil.getAccount().getIsConsultant());
        mediaDbDao = MediaDbDao.newInstance(this);

        userid = QJAccountUtil.getAccount().getUserid();
        reciveId = getIntent().getStringExtra("recive_id");

        // The shared MediaHelper is bound to this activity and the remote account id.
        mediaHelper = MediaHelper.getInstance(this);
        mediaHelper.setActivity(this, reciveId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    private void initView() {
        findViewById(R.id.phone_speaker).setOnClickListener(this);
        findViewById(R.id.phone_mute).setOnClickListener(this);
        findViewById(R.id.phone_hang).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.phone_hang_down).setOnClickListener(this);

        senderName = (TextView) findViewById(R.id.sender_name);
        title_text = (TextView) findViewById(R.id.title_text);
        sender_time = (TextView) findViewById(R.id.sender_time);
        findViewById(R.id.phone_accepted).setOnClickListener(this);
        icon = (RoundedImageView) findViewById(R.id.sender_avatar);

        View layout_voice = findViewById(R.id.layout_voice);
        View video_view_container = findViewById(R.id.video_view_container);
        View layout_waitting = findViewById(R.id.layout_waitting);
        View layout_runing = findViewById(R.id.layout_runing);
        View phone_accepted = findViewById(R.id.phone_accepted);

        final int type = getIntent().getIntExtra(TYPE, TYPE_VOICE);
        // 用户
        if (!isCounselor) {
            // The caller's screen shows the running layout right away, because the call is
            // requested on launch instead of waiting for an accept tap.
            layout_waitting.setVisibility(View.GONE);
            layout_runing.setVisibility(View.VISIBLE);
            if (type == TYPE_VIDEO) {
                layout_voice.setVisibility(View.GONE);
                video_view_container.setVisibility(View.VISIBLE);

                type_av = AV_VIDEO;
                initVideo();
            } else {
                type_av = AV_VOICE;
                layout_voice.setVisibility(View.VISIBLE);
                video_view_container.setVisibility(View.GONE);

                // Voice calls start the engine with no render views.
                mediaHelper.initAgoraAudio(null, null, true);
            }

            // 如果是用户，启动时就调用接口
            doStartAvCall();

        } else {// 咨询师
            // The counselor starts on the voice layout even for video; the accept branch in
            // onClick swaps to the video container.
            layout_voice.setVisibility(View.VISIBLE);
            video_view_container.setVisibility(View.GONE);

            layout_waitting.setVisibility(View.VISIBLE);
            layout_runing.setVisibility(View.GONE);
            if (type == TYPE_VIDEO) {
                type_av = AV_VIDEO;
                phone_accepted.setBackgroundResource(R.drawable.phone_video);
                initVideo();
            } else {
                phone_accepted.setBackgroundResource(R.drawable.phone_put);
                type_av = AV_VOICE;
                mediaHelper.initAgoraAudio(null, null, true);
            }
            // Clears the title while waiting for the accept tap.
            changeTitle(R.string.string_null);
        }
    }

    private void initVideo() {
        AutoTestManager.registerListener(this);
        reCreateVideoContainer();
    }

    /**
     * Hides the previous local view before a new one is added, so only the newest local surface is
     * visible in bigFrameLayout.
     */
    private void reCreateVideoContainer() {
        if (mLocalSurfaceView != null) {
            mLocalSurfaceView.setVisibility(View.GONE);
        }

        initDefaultView();
        View bigFrameLayout = findViewById(R.id.bigFrameLayout);
        bigFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The local preview fills bigFrameLayout; the same engine setup as voice is called with this
     * surface, then the helper's stored resolution index is applied again.
     */
    private void initDefaultView() {
        FrameLayout surfaceContainer = (FrameLayout) findViewById(R.id.bigFrameLayout);
        mLocalSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        surfaceContainer.addView(mLocalSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaHelper.initAgoraAudio(mLocalSurfaceView, null, true);
        mediaHelper.setResolution(mediaHelper.getResolutionIndex());
        mLocalSurfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_mute:
                // The RadioButton is set explicitly so its checked state follows isMute both ways,
                // since tapping a checked RadioButton would otherwise leave it checked.
                isMute = !isMute;
                ((RadioButton) v).setChecked(isMute);
                mediaHelper.getAgoraAudio().muteLocalAudioStream(isMute);
                break;
            case R.id.phone_hang:
                // 在接通之前（之后），挂断语音通话
                mediaHelper.inviteRefuse();
                // 如果是挂断，拒绝
                if (isCounselor) {
                    // A counselor hanging up also reports a rejection with REFUSE_A and the
                    // current token.
                    doRejectAvCall(REFUSE_A, getIntent().getStringExtra("recive_id"), Constants.AV_TOKEN);
                }
                break;
            case R.id.phone_accepted:
                // 接通语音视频
                doAvCallConnected();
                // After telling the server the call connected, the ringing stops and the channel
                // is joined before the layouts switch from waiting to running.
                mediaHelper.stopWattingVoice();
                mediaHelper.acceptedJoinChannel();
                findViewById(R.id.layout_waitting).setVisibility(View.GONE);
                findViewById(R.id.layout_runing).setVisibility(View.VISIBLE);
                // For video the voice layout gives way to the video container here, completing the
                // counselor's switch.
                if (getIntent().getIntExtra(TYPE, TYPE_VOICE) == TYPE_VIDEO) {
                    findViewById(R.id.layout_voice).setVisibility(View.GONE);
                    findViewById(R.id.video_view_container).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.phone_speaker:
                // Speaker starts on, so the first tap turns it off.
                isSpeaker = !isSpeaker;
                ((RadioButton) v).setChecked(isSpeaker);
                mediaHelper.getAgoraAudio().setEnableSpeakerphone(isSpeaker);
                break;
            case R.id.phone_hang_down:
                // 控制挂断按钮
                mediaHelper.leaveChannel();
                break;
        }

    }

    /**
     * Runs on the engine's callback thread, so the view work is posted to the UI thread; remoteUid
     * is stored first for switchView.
     */
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        remoteUid = uid;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FrameLayout surfaceContainer = (FrameLayout) findViewById(R.id.smallFrameLayout);
                // Clears the small frame so a repeated callback leaves a single remote view.
                if (surfaceContainer.getChildCount() > 0) {
                    surfaceContainer.removeAllViews();
                }

                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                surfaceContainer.addView(surface,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                // Puts the remote surface above the full-screen local surface so it shows as an
                // overlay.
                surface.setZOrderOnTop(true);
                surface.setZOrderMediaOverlay(true);

                surface.setVisibility(View.VISIBLE);

                // Binds the remote user's stream to the new surface in adaptive render mode.
                mediaHelper.getAgoraAudio().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
                mediaHelper.switchView(mLocalUid, remoteUid);
            }
        });
    }

    @Override
    public void commandReceived(String command, String groupId, String userId, String userName, String content) {
    }

    /**
     * When the remote side drops, its video is muted and the channel left, unless the screen is
     * already closing.
     */
    public void onUserOffline(final int uid) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    mediaHelper.getAgoraAudio().muteRemoteVideoStream(uid, true);
                    mediaHelper.leaveChannel();
                }
            }
        });

    }

    private void closeIME(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posting through the Handler lets callers on any thread change the title.
     */
    public void changeTitle(final int strId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                title_text.setText(strId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no further ticks arrive, and mediaHelper is cleared after
        // resetting its isStartCall flag.
        super.onDestroy();
        AutoTestManager.unregisterListener(this);
        timer.cancel();
        mediaHelper.isStartCall = false;
        mediaHelper = null;
        wakeLock.release();
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
    }

    /**
     * Caches uuid and totalTime for saveLastMediaPayInfo for both roles, but only counselors write
     * a record; isLast becomes 1 or 0 and isAdd passes through to the DAO.
     */
    public void saveOrUpdateMediaPayInfo(boolean isLast, String totalTime, String uuid, boolean isAdd) {
        this.uuid = uuid;
        this.totalTime = totalTime;
        // 只有是咨询师才保存
        if (isCounselor) {
            MediaInfoEntity mediaPay = new MediaInfoEntity();
            mediaPay.setType(type_av);
            mediaPay.setToken(Constants.AV_TOKEN);
            mediaPay.setConsultantid(userid);
            mediaPay.setUserid(getIntent().getStringExtra("recive_id"));
            mediaPay.setTotalTime(totalTime);
            mediaPay.setUuid(uuid);
            if (isLast) {
                mediaPay.setIsLast(1);
            } else {
                mediaPay.setIsLast(0);
            }
            mediaDbDao.saveMediaPay(mediaPay, isAdd);
        }
    }

    /**
     * Loads the counselor's record by uuid and submits it; the reply comes back through
     * iMediaPayListener.
     */
    public void doMediaPay(String uuid) {
        if (isCounselor) {
            MediaInfoEntity mediaPayInfoEntity = mediaDbDao.retrieveMediaPay(uuid);
            CommonUtils.avCallDeduction(this, mediaPayInfoEntity, iMediaPayListener);
        }
    }

    /**
     * 开始语音视频
     **/
    private void doStartAvCall() {
        CommonUtils.startAvCall(this, QJAccountUtil.getAccount().getUserid(), getIntent().getStringExtra("recive_id"),
                type_av, STARTAVCALL, iMediaPayListener);

    }

    /**
     * 结束语音视频
     **/
    private void doEndAvCall() {
        CommonUtils.endAvCall(this, QJAccountUtil.getAccount().getUserid(), getIntent().getStringExtra("recive_id"),
                type_av, Constants.AV_TOKEN, totalTime, ENDAVCALL, iMediaPayListener);
    }

    /**
     * 接通语音视频
     **/
    private void doAvCallConnected() {
        CommonUtils.avCallConnected(this, getIntent().getStringExtra("recive_id"), QJAccountUtil.getAccount()
                .getUserid(), type_av, Constants.AV_TOKEN);
    }

    /**
     * 拒绝接口
     **/
    public void doRejectAvCall(String reject_type, String reciveID, String token) {
        CommonUtils.rejectAvCall(this, reciveID, QJAccountUtil.getAccount().getUserid(), type_av, token, reject_type);
    }

    /**
     * 垃圾收集
     **/
    public void doAvCallGC() {
        // Sends all stored records as one JSON string; the AVCALLGC reply then deletes the records
        // whose tokens the server confirms.
        mediaDbDao = MediaDbDao.newInstance(this);
        String jsonString = mediaDbDao.getJsonString();
        Log.e(TAG, jsonString);
        CommonUtils.avCallGC(this, jsonString, AVCALLGC, iMediaPayListener);
    }

    private void doUserInfo() {
        CommonUtils.getUserInfo(this, reciveId, USERINFO, iMediaPayListener);
    }

    /**
     * Does nothing until a length was recorded; otherwise a counselor with a uuid sends the stored
     * records and a caller ends the call, while the history screen opens at once without waiting
     * for the posted request.
     */
    public void saveLastMediaPayInfo() {
        if (!totalTime.equals("0")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isCounselor) {
                        if (uuid != null && uuid.length() > 0) {
                            doAvCallGC();
                        }
                    } else {
                        doEndAvCall();
                    }
                }
            });
            // 跳转到咨询记录界面
            IntentHelper.getInstance(this).gotoActivity(CounselHistoryActivity.class);
        }
    }

    public void showMes(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(CharVideoActivity.this, str);
            }
        });
    }

    /**
     * Marks the call as answered, which stops the no-answer check, and zeroes the clock so the
     * display counts from connection.
     */
    public void startRecordTime() {
        endCall = false;
        hour = minute = second = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                sender_time.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handle = true;
        }
        // Back returns false without Activity's default key handling; every other key gets the
        // default handling from super.
        return handle ? false : super.onKeyDown(keyCode, event);
    }

    /**
     * Empty handler with no effect on this screen.
     */
    public void onSwitchLocalRemote(View view) {
    }
}
