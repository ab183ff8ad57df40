/*
 * Runs one-to-one voice and video calls by pairing a signaling client, used for login, channels
 * and invites, with an RTC engine that carries the media, behind a single shared instance. A
 * caller uses init, mediaAccountLogin and initAgoraAudio, then joinChannelByXL. The callback's
 * onChannelJoined then joins the media channel, invites the peer and plays a ringback tone.
 * Incoming invites arrive in onInviteReceived, which records the channel, peer and uid and opens
 * the call screen; acceptedJoinChannel or inviteRefuse acts on them. The fields doCall,
 * isStartCall and lastCallUserId are shared by the public methods and the callbacks to tell an
 * outgoing join from an answering one and to turn away repeated or concurrent invites.
 */
package me.melmedex.mobi.moudle.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.moudle.charge.util.MD5;
import me.melmedex.mobi.moudle.chat.video.CharVideoActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

public class MediaHelper {
    private static final String TAG = "MediaHelper";
    /**
     * Created lazily by getInstance; nothing here clears it, so every caller gets the same object.
     */
    private static MediaHelper mediaHelper = null;
    /**
     * Static and null until init runs, so init must come before login, joins, invites and
     * mediaLoginOut.
     */
    private static AgoraAPIOnlySignal m_agoraAPI;

    private Activity activity;
    private Context context;

    private String userId; // 自己的ID
    private String channel; // 渠道ID
    private String otherId; // 目标id
    private int resolutionIndex; // 0:360P; 1:288P;2:720P
    private static final String vendor_id = Constants.VENDORID;
    private MediaPlayer player;

    /**
     * True when the next onChannelJoined comes from our own outgoing call and should send an
     * invite; acceptedJoinChannel sets it false so answering a call does not invite the caller
     * back.
     */
    private boolean doCall = false;

    /**
     * Null until initAgoraAudio; every method that calls into the engine needs that call first.
     */
    RtcEngine mAudioNative = null; //声网
    MediaHandlerMgr mMediaHandlerMgr = null;

    private boolean localVideoEnabled = true; // 是否启用本地视频
    private boolean remoteVideoEnabled = true; // 是否启用远程视频

    /**
     * Passed to the media join and to invite replies; onInviteReceived overwrites it with the
     * inviter's uid.
     */
    int mUid = 0; // 0为自动分配UID

    // TYPE
    public static final int TYPE_VOICE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final String TYPE = "TYPE";


    /**
     * Set once an incoming call screen is opened and cleared by leaveChannel or onChannelLeaved;
     * while set, new invites are refused as busy.
     */
    public boolean isStartCall = false;
    /**
     * Account of the last invite handled; a new invite from the same account is ignored until
     * onChannelLeaved or an exception resets this to "".
     */
    public String lastCallUserId = "";

    private MediaHelper() {

    }

    /**
     * Each call replaces the stored context, so the most recent caller's context is used to create
     * the RTC engine and the MediaPlayer.
     */
    public static MediaHelper getInstance(Context context) {
        if(mediaHelper == null){
            mediaHelper = new MediaHelper();
            mediaHelper.mMediaHandlerMgr = new MediaHandlerMgr();
        }
        mediaHelper.context = context;
        return mediaHelper;
    }

    public void init(String userid) {
        // Signal API Start
        m_agoraAPI = AgoraAPIOnlySignal.getInstance();
        m_agoraAPI.callbackSet(callBack);
        userId = userid;
        log("---->>>> init lastCalUserId: " + lastCallUserId);
    }

    /**
     * Keeps a strong reference for finish and UI calls and passes a weak one to the handler
     * manager; otherId becomes the callee for the next outgoing invite.
     */
    public void setActivity(CharVideoActivity ac,String otherId) {
        activity = ac;
        mediaHelper.setActivity(new WeakReference<CharVideoActivity>(ac));
        this.otherId = otherId;
    }

    // 用户向外呼叫，开始joinChannelByXL
    public void joinChannelByXL(String type) {
        // This local shadows the channel field; the field is set later in onChannelJoined from the
        // id the server reports back.
        String channel = createChannelName(type);
        // Set before the join so the resulting onChannelJoined treats it as outgoing and sends the
        // invite.
        doCall = true;
        m_agoraAPI.channelJoin(channel);
        mAudioNative.setEnableSpeakerphone(true);

    }

    // 创建房间号
    private String createChannelName(String type) {
        // Name is type, userId, '#' and the current AV token; the receiving side reads the token
        // back as the text after the last '#'.
        return type + userId + "#" + Constants.AV_TOKEN;
    }

    // 媒体账号登陆
    public void mediaAccountLogin() {
        // onLoginFailed calls this again, so each retry builds a token with a fresh timestamp.
        m_agoraAPI.login(vendor_id, userId, getToken_reserved(), 0, "");
    }

    /**
     * Token is "1:" + vendor + ":" + seconds + ":" + MD5 of userId + vendor + sign key + seconds.
     * With seconds 1000 it reads "1:<vendor>:1000:<md5>", and the same seconds value appears both
     * in clear and inside the hash.
     */
    private String getToken_reserved() {
            // Integer division drops the milliseconds, giving whole seconds.
            String time = "" + System.currentTimeMillis() / 1000;
            StringBuffer buffer = new StringBuffer("");
            buffer.append(
                    "1:" + Constants.VENDORID + ":"+time+":");

            String value = userId
                    + Constants.VENDORID
                    + Constants.SIGNKEY + time;

            buffer.append(MD5.getMessageDigest(value.getBytes()));

            return buffer.toString();
    }


    private void log(String str) {
        Log.d(TAG, str);
    }

    // 初始化agora
    public void initAgoraAudio(SurfaceView localView,SurfaceView[] remoteViews, boolean enableVideo) {
        // The engine is created and video enabled only once; later calls only rebind the local
        // view.
        if (mAudioNative == null){
            mAudioNative = RtcEngine.create(context,Constants.VENDORID,mMediaHandlerMgr);
            // 设置影音视频属性
            mAudioNative.enableVideo();
            // 设置本地画面
            mAudioNative.setupLocalVideo(new VideoCanvas(localView));
        }else{
            // 设置本地画面
            mAudioNative.setupLocalVideo(new VideoCanvas(localView));
        }
    }

    public RtcEngine getAgoraAudio(){
        return mAudioNative;
    }




    /**
     * Runs on a new thread; exceptions are printed and swallowed, so a failed media join is not
     * reported to the caller.
     */
    private void joinAVChannel() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reset runs on the same thread before the join, so it completes before
                    // the join starts.
                    mMediaHandlerMgr.reset();
                    mAudioNative.joinChannel(vendor_id, channel, "", mUid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 接受邀请 进行加入会话
    public void acceptedJoinChannel() {
        // Uses the channel, otherId and mUid stored by onInviteReceived, so it is valid only after
        // an invite has been received.
        m_agoraAPI.channelInviteAccept(channel, otherId, mUid);
        m_agoraAPI.channelJoin(channel);
        doCall = false;
    }

    // 离开会话 （由主动离开方执行）
    public void leaveChannel() {
        // Returns to the idle state so the next outgoing call and the next incoming invite are
        // handled normally.
        doCall = true;
        this.isStartCall = false;
        m_agoraAPI.channelLeave(channel);
        // The RTC leave runs on its own thread; the signaling calls and activity.finish below do
        // not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAudioNative.leaveChannel();
            }
        }).start();
        log("channel : " + channel + "   otherId :  " + otherId);
        m_agoraAPI.channelInviteEnd(channel, otherId, mUid);
        // The activity must have been set through setActivity.
        activity.finish();
    }

    // 拒绝邀请
    public void inviteRefuse() {
        // Refuses, leaves the signaling channel, stops the incoming ring and closes the call
        // screen.
        m_agoraAPI.channelInviteRefuse(channel, otherId, mUid);
        m_agoraAPI.channelLeave(channel);
        stopWattingVoice();
        activity.finish();
    }

    public void enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        mAudioNative.muteLocalVideoStream(!enabled);
    }

    public void enableRemoteVideo(boolean enabled) {
        remoteVideoEnabled = enabled;
        // Only uids the handler manager knows at this moment are muted or unmuted; users who join
        // later are not covered by this call.
        ArrayList<Integer> uids = mMediaHandlerMgr.getAllUids();
        for (int i = 0; i < uids.size(); i++) {
            int uid = uids.get(i);
            mAudioNative.muteRemoteVideoStream(uid, !enabled);
        }
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    /**
     * The other setActivity overload delegates here.
     */
    public void setActivity(WeakReference<CharVideoActivity> activity) {
        mMediaHandlerMgr.setActivity(activity);
    }


    /**
     * Outgoing path: onChannelJoined invites, then onChannelUserJoined stops the ringback and
     * starts the timer. Ending paths tear down through leaveChannel or channelLeave.
     */
    private NativeAgoraAPI.CallBack callBack = new NativeAgoraAPI.CallBack() {
        @Override
        public void onLoginSuccess(int uid, int fd) {
            log("=============>onLoginSuccess: " + uid + ", " + fd);
        }

        @Override
        public void onLoginFailed(int ecode) {
            log("=============>onLoginFailed: " + ecode);
            // Retries at once with a new token; the code puts no limit on retries.
            mediaAccountLogin();
        }

        @Override
        public void onLogout(int ecode) {
            log("=============>onLogout:" + ecode);
        }

        @Override
        public void onChannelUserList(String[] accounts, int[] uids) {
            StringBuffer sb = new StringBuffer();
            StringBuffer ui = new StringBuffer();
            if (accounts != null && accounts.length > 0) {
                for (String a : accounts) {
                    sb.append(a + ",");
                }
            }
            for (int u : uids) {
                ui.append(u + ",");
            }

            log("========> onChannelUserList:" + sb + ", " + ui);
            for (int i = 0; i < accounts.length; i++) {
                log(accounts[i] + ":" + uids[i]);
            }

            // Only on the consultant side: fewer than two accounts means the other party has left,
            // otherwise this is where media and timing start after the consultant accepts.
            if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                if (accounts.length < 2) {
                    showMsg("对方已经离开房间");
                    activity.finish();
                } else {
                    /**
                     * 咨询师接受邀请通话准备就绪后
                     * 开始启动通话数据进行保存更新
                     */
                    joinAVChannel();
                    ((CharVideoActivity) activity).startRecordTime();
                    mMediaHandlerMgr.isDoStart(true);
                }
            }
        }

        @Override
        public void onChannelLeaved(String channelID, int ecode) {
            super.onChannelLeaved(channelID, ecode);
            log("========> onChannelLeaved: " + channelID + ", " + ecode);
            // Only a leave of the current channel resets call state; leaves of other channels are
            // just logged.
            if (channelID.equals(channel)) {
                isStartCall = false;
                lastCallUserId = "";
                log("onChannelLeaved");
                doCall = true;
                mMediaHandlerMgr.restData();
                ((CharVideoActivity) activity).saveLastMediaPayInfo();
            }
        }

        @Override
        public void onChannelJoined(String chanID) {
            log("=============>onChannelJoined: " + chanID);
            // Cleared immediately so a repeated join event cannot send a second invite; callee
            // joins have doCall false and skip this.
            if (doCall) {
                doCall = false;
                channel = chanID;
                joinAVChannel();
                log("------------->Going to Invite User: " + channel + "," + otherId);
                m_agoraAPI.channelInviteUser(channel, otherId, 0);
                startWattingVoice();
            }
        }

        @Override
        public void onChannelJoinFailed(String chanID, int ecode) {
            // A failed join is torn down through leaveChannel, which also closes the activity.
            log("=============>onChannelJoinFailed:" + chanID + "," + ecode);
            // 加入会话失败

            leaveChannel();
        }

        @Override
        public void onChannelUserJoined(String account, int uid) {
            log("=============>onChannelUserJoined: " + account + "," + uid);
            // 用户加入了会话
            stopWattingVoice();
            ((CharVideoActivity) activity).changeTitle(R.string.string_null);
            // The peer is in the channel: the ringback is stopped, the title cleared, and the
            // handler and timer started.
            mMediaHandlerMgr.isDoStart(true);
            ((CharVideoActivity) activity).startRecordTime();

        }

        @Override
        public void onChannelUserLeaved(String account, int uid) {
            // Any peer leaving ends the call from this side too.
            log("=============>onChannelUserLeaved:" + account + "," + uid);
            // 用户离开了会话
            leaveChannel();
        }

        @Override
        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            // 呼出 通知
            log("========> onInviteReceivedByPeer: " + channelID + "," + account + "," + uid);
        }

        @Override
        public void onInviteEndByPeer(String channelID, String account, int uid) {
            log("========> onInviteEndByPeer:" + channelID + ", " + account + ", " + uid);
            stopWattingVoice();
            m_agoraAPI.channelLeave(channelID);
            // Unlike the other ending paths, this one checks the activity for null before
            // finishing.
            if (activity != null)
                activity.finish();
        }

        @Override
        public void onInviteEndByMyself(String channelID, String account, int uid) {
            log("========> onInviteEndByMyself:" + channelID + ", " + account + ", " + uid);
            // 主动断开
            stopWattingVoice();
            // Ending our own invite leaves the channel but keeps the activity open.
            m_agoraAPI.channelLeave(channelID);
        }

        @Override
        public void onInviteAcceptedByPeer(String channelID, String account, int uid) {
            log("========> onInviteAcceptedByPeer: " + channelID + ", " + account + ", " + uid);
        }

        @Override
        public void onInviteRefusedByPeer(String channelID, String account, int uid) {
            // 对方拒绝接通
            log("========> onInviteRefusedByPeer: " + channelID + ", " + account + ", " + uid);
            // A refusal stops the ringback, leaves the channel and closes the screen.
            stopWattingVoice();
            m_agoraAPI.channelLeave(channelID);
            activity.finish();
        }

        @Override
        public void onInviteFailed(String channelID, String account, int uid, int ecode) {
            super.onInviteFailed(channelID, account, uid, ecode);
            log("========> onInviteFailed: " + channelID + ", " + account + ", " + uid + ", " + ecode);
            // Stops the tone and shows a notice before leaveChannel closes the activity.
            stopWattingVoice();
            showMsg("对方暂时无法接通...");
            leaveChannel();
            log("onInviteFailed");
        }

        @Override
        public void onInviteReceived(String channelID, String account, int uid) {
            log("=============>onInviteReceived: "+channelID+","+account+","+uid);
            try {
                log("------>>>> "+toString() + " LastCallUserID:" + lastCallUserId + ", account: " + account + ", isStartCall: " + isStartCall);
                // Example: an invite from "A" sets lastCallUserId to "A"; a second invite from "A"
                // returns here until a channel leave resets it.
                if(lastCallUserId.equals(account)){
                    log("------------- Ignore Call: " + account);
                    return ;
                }else{
                    lastCallUserId = account;
                }
                // Text after the last '#': "VIDEO42#abc" gives "abc"; with no '#', lastIndexOf
                // returns -1 and the whole id is used.
                String token = channelID.substring(channelID.lastIndexOf("#")+1);
                if(!isStartCall){
                    mUid = uid;
                    channel = channelID;
                    otherId = account;
                    log("otherId "+otherId);
                    Constants.AV_TOKEN = token;
                    int type;
                    // Only ids containing "AUDIO#" are voice calls; any other id opens as video.
                    if (channelID.contains("AUDIO#")) {
                        type = TYPE_VOICE;
                    } else {
                        type = TYPE_VIDEO;
                    }

                    Bundle data = new Bundle();
                    data.putInt(TYPE,type);
                    data.putString("recive_id",account);
                    Intent video = new Intent(context, CharVideoActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    video.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    video.putExtras(data);
                    context.getApplicationContext().startActivity(video);
                    // Set after the launch, so any further invite takes the busy branch until the
                    // call ends.
                    isStartCall = true;
                    startRecWattingVoice();
                }else{
                    log("------->>>> 占线拒绝");
                    // The busy reply also goes through the current activity, so one must already
                    // be set.
                    m_agoraAPI.channelInviteRefuse(channelID, account, uid);
                    ((CharVideoActivity)activity).doRejectAvCall("2",account,token);
                }
            }catch (Exception e){
                // Reset so a failed handling does not block the same caller's next invite.
                lastCallUserId = "";
                e.printStackTrace();
            }
        }

        @Override
        public void onMessageAppReceived(String msg) {
            super.onMessageAppReceived(msg);
            log("========> onMessageAppReceived: " + msg);
        }

        @Override
        public void onMessageInstantReceive(String account, int uid, String msg) {
            super.onMessageInstantReceive(account, uid, msg);
            log("========> onMessageInstantReceive: " + account + ", " + uid + ", " + msg);
        }

        @Override
        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
            super.onMessageChannelReceive(channelID, account, uid, msg);
            log("========> onMessageChannelReceive: " + channelID + ", " + account + ", " + uid + ", " + msg);
        }

        @Override
        public void onMessageSendSuccess(String messageID) {
            super.onMessageSendSuccess(messageID);
            log("========> onMessageSendSuccess: " + messageID);
        }

        @Override
        public void onLog(String txt) {
            log(txt);
        }
    };

    /**
     * The switch picks width and height, with any other index keeping 640×360, but they reach only
     * the log line; the engine gets the fixed profile 31 for every index.
     */
    public void setResolution(int position) {
        resolutionIndex = position;
        int width = 640;
        int height = 360;
        switch (position) {
            case 0:
                width = 640;
                height = 360;
                break;
            case 1:
                width = 512;
                height = 288;
                break;
            case 2:
                width = 1280;
                height = 720;
                break;
            default:
                // do nothing
                break;
        }
        //设置视频模式
        mAudioNative.setVideoProfile(31);
        Log.i(TAG, "setResolution " + width + " " + height);
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void switchView(int forRemoteUid, int forLocalUid) {
        mAudioNative.switchView(forRemoteUid, forLocalUid);
    }

    public void startWattingVoice() {
        try {
            // Only one tone plays at a time; starting while one plays is ignored, so
            // stopWattingVoice must run before switching tones.
            if (player == null) {
                // MediaPlayer.create returns null when it fails, and the resulting exception is
                // caught below.
                player = MediaPlayer.create(this.context, R.raw.call_voice);
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRecWattingVoice() {
        try {
            if (player == null) {
                // Same as startWattingVoice but with the incoming-call tone.
                player = MediaPlayer.create(this.context, R.raw.waitting_voice);
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopWattingVoice() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field lets either start method create a new player later.
            player = null;
        }
    }

    public static void mediaLoginOut(){
        // Only checks that the instance exists; init must also have run.
        if(mediaHelper!=null){//已经初始化
            m_agoraAPI.logout();
        }
    }

    private void showMsg(String str) {
        ((CharVideoActivity) activity).showMes(str);
    }
}
