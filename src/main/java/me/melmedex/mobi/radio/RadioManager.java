/*
 * Coordinates one live radio room session by tying a QCloud audio/video session and a RongCloud
 * chat room to the shared currentRoomId. A caller gets the single instance, calls init(context) to
 * build the context, room, audio, video and endpoint controls, then onCreate to build the UI
 * control and set up audio and video. startQCloudLive fetches a signature from the server and
 * starts the AV context, and joinQCloudRoom enters the room. connectToRongCloud fetches a chat
 * token, connects, starts RongService and joins the chat room, which broadcasts on success.
 * onDestroy closes remote video and push, tears down the UI, and leaves both rooms.
 */
package me.melmedex.mobi.radio;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.tencent.av.sdk.AVContext;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.radio.control.AVAudioControl;
import me.melmedex.mobi.radio.control.AVContextControl;
import me.melmedex.mobi.radio.control.AVEndpointControl;
import me.melmedex.mobi.radio.control.AVRoomControl;
import me.melmedex.mobi.radio.control.AVUIControl;
import me.melmedex.mobi.radio.control.AVVideoControl;
import me.melmedex.mobi.radio.entity.RadioDetail;
import me.melmedex.mobi.rongim.CustomizeMessage;
import me.melmedex.mobi.rongim.RongService;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;

public class RadioManager {

    private static final String TAG = "RadioManager";

    /**
     * Holds the lazily created shared instance; it is public and static, so code outside can read
     * or replace it directly.
     */
    public static RadioManager radioManager;

    /**
     * Set only by init and used for the network fetches, the join-success broadcast and starting
     * RongService, so init must run before any of those.
     */
    private Context context;

    /**
     * Shared by both SDKs: QCloud enters and records or pushes with it, and RongCloud uses its
     * decimal string as the chat room id, so 42 becomes "42".
     */
    private int currentRoomId;

    private AVContextControl contextControl;

    private AVRoomControl roomControl;

    private AVAudioControl audioControl;

    private AVVideoControl videoControl;

    private AVEndpointControl endpointControl;

    /**
     * Created only in onCreate and set back to null in onDestroy, which is why every method that
     * uses it checks it first.
     */
    private AVUIControl avuiControl;

    /**
     * Sent as the "userid" parameter when fetching the RongCloud token, so it must be set before
     * connectToRongCloud.
     */
    private String userId;

    private RadioDetail mRadioDetail;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RadioManager getInstance() {
        if (radioManager == null) {
            radioManager = new RadioManager();
        }
        return radioManager;
    }

    /**
     * Builds all controls except the UI one; many later methods dereference these controls without
     * a null check, so this must run first.
     */
    public void init(Context context) {
        this.context = context;
        contextControl = new AVContextControl(this.context);
        roomControl = new AVRoomControl(this.context);
        videoControl = new AVVideoControl(this.context);
        audioControl = new AVAudioControl(this.context);
        endpointControl = new AVEndpointControl(this.context);
    }

    /**
     * Only stores the id; later room, recording, push and chat calls read it, and nothing is
     * entered or left here.
     */
    public void setRoomId(int roomId) {
        currentRoomId = roomId;
    }

    /**
     * **************************************** 主要的生命周期方法
     * *****************************************
     */
    public void setuserId(String userId) {
        RadioManager.this.userId = userId;
    }

    /**
     * The view must contain R.id.radio_live_content, which becomes the video area; audio is set up
     * before video.
     */
    public void onCreate(Context context, View view) {
        avuiControl = new AVUIControl(context, view.findViewById(R.id.radio_live_content));
        this.initAVAudio();
        this.initAVVideo();
    }

    /**
     * The AV context is resumed only after it exists, so calling this before the signature arrives
     * only resumes the UI.
     */
    public void onResume() {
        if (contextControl != null && contextControl.getAvContext() != null) {
            contextControl.getAvContext().onResume();
        }
        if (avuiControl != null) {
            avuiControl.onResume();
        }
    }

    public void onPause() {
        if (contextControl != null && contextControl.getAvContext() != null) {
            contextControl.getAvContext().onPause();
        }
        if (avuiControl != null) {
            avuiControl.onPause();
        }
    }

    /**
     * Remote video and push are closed while the controls still exist, then pending view requests
     * are cleared before both rooms are left. closeRemoteVideo and closePush do not check for
     * null, so init must have run.
     */
    public void onDestroy() {
        closeRemoteVideo();
        closePush();
        if (avuiControl != null) {
            avuiControl.onDestory();
            avuiControl = null;
        }
        if (endpointControl != null) {
            endpointControl.clearRequestList();
        }
        this.exitQCloudRoom();
        this.exitRongCloudRoom();
    }

    /**
     * ************************************ QCloud Sdk相关方法
     * ************************************
     */

    public void startQCloudLive(String userId, int roomId) {
        // Both values are stored before the request; the callback starts the AV context with the
        // userId the signature was requested for.
        this.userId = userId;
        final String sigUserId = userId;
        this.currentRoomId = roomId;
        String url = SystemConfig.BASEURL + "/multimedia/qcloudsig";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> result, String requestFlag) {
                super.onError(e, result, requestFlag);

            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> result, String url) {
                super.onSuccess(result, url);
                // Reads the "sig" entry of the result map; on error nothing is started, and the
                // error is passed only to the base callback.
                String sig = result.getResults().get("sig");
                Log.d(TAG, "getSIG success");
                contextControl.startAVContext(sigUserId, sig);
            }
        });

    }

    /**
     * Stops the AV context without leaving the QCloud room; exitQCloudRoom does that separately.
     */
    public void stopQCloudLive() {
        contextControl.stopAVContext();
    }

    /**
     * Enters the room in currentRoomId, so setRoomId or startQCloudLive must have set it; this
     * does nothing before init.
     */
    public void joinQCloudRoom() {
        if (roomControl != null) {
            roomControl.enterRoom(currentRoomId);
        }
    }

    public void exitQCloudRoom() {
        if (roomControl != null) {
            roomControl.exitRoom();
        }
    }

    /**
     * **************************************** 音视频相关方法
     * *****************************************
     */
    private void initAVAudio() {
        this.audioControl.initAVAudio();
    }

    private void initAVVideo() {
        this.videoControl.initAVVideo();
    }

    /**
     * May return null before the AV context has started, as the null check in onResume shows.
     */
    public AVContext getAvContext() {
        return this.contextControl.getAvContext();
    }

    public void openMic() {
        this.audioControl.enableMic(true);
    }

    public void closeMic() {
        this.audioControl.enableMic(false);
    }

    public void openSpeaker() {
        this.audioControl.enableSpeaker(true);
    }

    public void closeSpeaker() {
        this.audioControl.enableSpeaker(false);
    }

    // 本地是否有视频
    public void setLocalHasVideo(boolean isLocalHasVideo, String selfIdentifier,
            boolean focusToBigScreen) {
        if (avuiControl != null) {
            avuiControl.setSelfId(selfIdentifier);
            avuiControl.setLocalHasVideo(isLocalHasVideo, selfIdentifier, focusToBigScreen);
        }
    }

    //设为大屏
    public void setLocalHasVideoToBig(String selfIdentifier) {
        if (avuiControl != null) {
            avuiControl.setSelfId(selfIdentifier);
            avuiControl.setLocalHasVideoToBig(selfIdentifier);
        }
    }

    // 打开或关闭视频
    public void toggleEnableCamera() {
        this.videoControl.toggleEnableCamera();
    }

    // 软件前后摄像头切换
    public int toggleSwitchCamera() {
        return this.videoControl.toggleSwitchCamera();
    }

    // 房间内其他成员是否有视频
    public void setRemoteHasVideo(boolean isRemoteHasVideo, String identifier, boolean focusToBigScreen) {
        if (avuiControl != null) {
            avuiControl.setRemoteHasVideo(identifier,
                    1, isRemoteHasVideo, false, focusToBigScreen);
        }
    }

    /**
     * Returns an empty string, not null, when the UI control does not exist.
     */
    public String getRemoteIdentifier() {
        if (avuiControl != null) {
            return avuiControl.getRemoteIdentifier();
        }
        return "";
    }

    /**
     * Passes the same constant 1 as setRemoteHasVideo and, unlike it, does not check
     * endpointControl for null.
     */
    public void hostRequestView(String identifier, boolean focusToBigScreen) {
        endpointControl.hostRequestView(identifier, 1, focusToBigScreen);
    }

    public void closeRemoteVideo() {
        endpointControl.closeRemoteVideo();
    }

    /**
     * Recording, push and closePush all act on currentRoomId at the time of the call.
     */
    public void toggleRecordingVideo() {
        roomControl.toggleRecordingVideo(currentRoomId);
    }

    public void togglePush() {
        roomControl.togglePush(currentRoomId);
    }

    public void closePush() {
        roomControl.closePush(currentRoomId);
    }

    public boolean isHasLocalVideo() {
        if (avuiControl != null) {
            return avuiControl.isLocalHasVideo();
        }
        return false;
    }

    /**
     * Reports false when onCreate has not run or onDestroy has cleared the UI control.
     */
    public boolean isHasRemoteVideo() {
        if (avuiControl == null) {
            return false;
        }
        return avuiControl.isRmotHasVideo();
    }

    /**
     * ************************************ RongCloud Sdk相关方法
     * ************************************
     */

    public void joinRongCloudRoom() {
        // 联系融云服务器加入聊天室
        RongIMClient.getInstance().joinChatRoom(String.valueOf(currentRoomId), 0,
                new RongIMClient.OperationCallback() {

                    // Broadcasts a fixed action so other components learn that the chat room was
                    // joined; failure is only logged.
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "join msgRoom " + currentRoomId + " success");
                        Intent radioJoinRongRoomSuccessIntent = new Intent(
                                "me.melmedex.mobi.ACTION_JOIN_RONG_ROOM_SUCCESS");
                        context.sendBroadcast(radioJoinRongRoomSuccessIntent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode err) {
                        Log.d(TAG, "join msgRoom " + currentRoomId + " error : " + err);
                    }
                });
    }

    /**
     * Leaves the chat room named by currentRoomId at call time, so changing the room id first
     * targets the new room; either outcome is only logged.
     */
    public void exitRongCloudRoom() {

        // 退出聊天室
        RongIMClient.getInstance().quitChatRoom(String.valueOf(currentRoomId),
                new RongIMClient.OperationCallback() {

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "exit msgRoom " + currentRoomId + " success");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode err) {
                        Log.d(TAG, "exit msgRoom " + currentRoomId + " error : " + err);
                    }
                });
    }

    /**
     * Runs only in the main process, where the process name equals the package name. It registers
     * the custom message type, logs out any earlier session, then connects. A failed registration
     * is printed and the connect still goes on. On success it starts RongService and joins the
     * chat room. A rejected token triggers a fresh token fetch, and other errors are ignored.
     */
    private void connectRongCloud(String token) {
        // 仅在主进程中连接
        if (context.getApplicationInfo().packageName.equals(QJApplication
                .getCurProcessName(context.getApplicationContext()))) {

            try {
                RongIMClient.registerMessageType(CustomizeMessage.class);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }
            RongIMClient.getInstance().logout();
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    // 需要重新获取tuid到token，联网获取
                    connectToRongCloud();
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "connectRongIM success");
                    Intent intent = new Intent();
                    intent.setClass(context, RongService.class);
                    context.startService(intent);
                    joinRongCloudRoom();
                }

                @Override
                public void onError(RongIMClient.ErrorCode error) {

                }
            });
        }
    }

    /**
     * Fetches a token for the stored userId; a null or empty "rongcloud_token" stops the chain, so
     * no connect or join happens.
     */
    public void connectToRongCloud() {
        String url = SystemConfig.BASEURL + "/multimedia/rongCloudToken";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> result, String requestFlag) {
                super.onError(e, result, requestFlag);

            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> result, String url) {
                super.onSuccess(result, url);
                String rongToken = result.getResults().get("rongcloud_token");
                Log.d(TAG, "getTouristRongToken success");
                if (!StringUtils.isEmpty(rongToken)) {
                    connectRongCloud(rongToken);
                }
            }
        });
    }

    /**
     * Treats the account whose user id is the string "0" as a tourist.
     */
    private boolean isTourist() {
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

    public RadioDetail getRadioDetail() {
        return mRadioDetail;
    }

    public void setRadioDetail(RadioDetail mRadioDetail) {
        this.mRadioDetail = mRadioDetail;
    }

}
