/*
 * Acts as the AV SDK's room delegate and wraps room entry, exit, server-side recording and live
 * stream push for the radio room. Room callbacks become app broadcasts, so other components react
 * without holding this object. Recording and push each keep a flag that changes only in the SDK's
 * success callbacks, and the toggle methods pick start or stop from that flag. A successful push
 * saves the stream channel id for the later stop and reports the first live URL to the app's
 * backend.
 */
package me.melmedex.mobi.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoom;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.radio.RadioManager;
import me.melmedex.mobi.radio.entity.RadioDetail;

import org.rentatra.framework.network.Net;

public class AVRoomControl implements AVRoomMulti.Delegate {

    private Context context;
    private int audioCat = 0;
    private boolean isRecording = false;
    private long streamChannelID;
    private boolean isPush = false;

    public AVRoomControl(Context context) {
        this.context = context;
    }

    @Override
    public void onEnterRoomComplete(int result) {
        // The SDK result code travels as av_error_result so receivers decide success themselves.
        context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_ROOM_CREATE_COMPLETE").putExtra("av_error_result", result));
    }

    @Override
    public void onExitRoomComplete(int i) {
        context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM"));
    }

    @Override
    public void onEndpointsUpdateInfo(int eventid, String[] updateList) {
        // The event id and the list of changed member identifiers are passed through unchanged.
        context.sendBroadcast(
                new Intent("me.melmedex.mobi.ACTION_ENDPOINT_UPDATE_INFO")
                        .putExtra("eventId", eventid)
                        .putExtra("updateList", updateList)
        );
    }

    @Override
    public void OnPrivilegeDiffNotify(int i) {

    }

    public static final int TYPE_MEMBER_CHANGE_IN = 0x1;
    public static final int TYPE_MEMBER_CHANGE_OUT = 0x2;
    public static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 0x3;
    public static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 0x4;
    public static final int TYPE_MEMBER_CHANGE_HAS_AUDIO = 0x5;
    public static final int TYPE_MEMBER_CHANGE_NO_AUDIO = 0x6;
    public static final int TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 0x7;
    public static final int TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 0x8;


    public void enterRoom(int roomId) {

        AVContext avContext = RadioManager.getInstance().getAvContext();
        long authBits = -1;
        byte[] authBuffer = null;
        // The parameter is built before the context check and is simply dropped when no context
        // exists; audioCat comes from the field.
        AVRoom.EnterRoomParam param = new AVRoomMulti.EnterRoomParam(roomId, authBits, authBuffer, "", audioCat, true);
        if (avContext == null) {
            Log.d("AVRoomControl", "AVContext is null");
        } else {
            // Entry completes asynchronously through onEnterRoomComplete on this delegate.
            avContext.enterRoom(2, this, param);
        }

    }

    public void exitRoom() {
        AVContext avContext = RadioManager.getInstance().getAvContext();
        if (avContext == null) {
            Log.d("AVRoomControl", "AVContext is null");
        } else {
            // The return code is only logged; completion is reported later through
            // onExitRoomComplete.
            int ret = avContext.exitRoom();
            Log.d("AVRoomControl", "ExitRoom[" + ret + "]");
        }
    }

    public void toggleRecordingVideo(int roomId) {
        // isRecording changes only in the request callbacks, so a second toggle before the first
        // answer arrives sends the same request again.
        if (isRecording) {
            stopRecordVideo(roomId);
        } else {
            startRecordingVideo(roomId);
        }
    }

    public void togglePush(int roomId) {
        // Same pattern as recording: the branch follows the last push state confirmed by a
        // callback.
        if (isPush) {
            stopPush(roomId);
        } else {
            startPush(roomId);
        }
    }

    public void closePush(int roomId) {
        // The flag is cleared at once rather than in the stop callback, so a later togglePush
        // starts a new push even if this stop fails.
        stopPush(roomId);
        isPush = false;
    }

    private void startRecordingVideo(final int roomId) {

        // The room id serves as both room and relation id, and below as the recording file name.
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(roomId);
        roomInfo.setRoomId(roomId);

        TIMAvManager.RecordParam mRecordParam = TIMAvManager.getInstance().new RecordParam();
        mRecordParam.setFilename(String.valueOf(roomId)); //录制的文件名字
        mRecordParam.setClassId(0); //客户分类文件编号
        mRecordParam.setTransCode(false); //是否转码
        mRecordParam.setSreenShot(false); //是否截图
        mRecordParam.setWaterMark(false); //是否待水印

        TIMAvManager.getInstance().requestMultiVideoRecorderStart(
                roomInfo, mRecordParam, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d("AVRoomControl", "Record error" + code + " : " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // Set only after the service confirms, so a failed start leaves the next
                        // toggle on the start branch.
                        isRecording = true;
                        Log.d("AVRoomControl", "begin to record");
                    }
                });
    }

    private void stopRecordVideo(final int roomId) {

        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRelationId(roomId);
        roomInfo.setRoomId(roomId);

        // Stopping needs only the room info; no record parameters are sent.
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {

            @Override
            public void onError(int code, String desc) {
                Log.d("AVRoomControl", "stop record error " + code + " : " + desc);
            }

            @Override
            public void onSuccess(List<String> strings) {
                isRecording = false;
                Log.d("AVRoomControl", "stop record success");
            }

        });

    }

    private void startPush(final int roomId) {
        // 房间信息
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setRelationId(roomId);

        // 创建流参数
        TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
        // The stream is requested in HLS encoding; channel name and description both take the
        // radio title, or an empty string when no detail is loaded.
        mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
        RadioDetail mDetail = RadioManager.getInstance().getRadioDetail();

        mStreamParam.setChannelName(mDetail != null ? mDetail.getTitle() : "");
        mStreamParam.setChannelDescr(mDetail != null ? mDetail.getTitle() : "");

        TIMAvManager.getInstance().requestMultiVideoStreamerStart(
                roomInfo,
                mStreamParam,
                new TIMValueCallBack<TIMAvManager.StreamRes>() {
                    @Override
                    public void onSuccess(TIMAvManager.StreamRes streamRes) {
                        isPush = true;
                        List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
                        // The channel id is kept for stopPush, which needs it to name the stream
                        // to stop.
                        streamChannelID = streamRes.getChnlId();
                        // Only the first URL the service returns is reported to the backend.
                        TIMAvManager.LiveUrl avUrl = liveUrls.get(0);
                        String url = avUrl.getUrl();
                        tellPushUrlToServer(String.valueOf(roomId), url);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d("AVRoomControl", "push error " + code + " : " + desc);
                    }
                }

        );

    }

    /**
     * Reports the live URL to the app server's updateLiveUrl endpoint with roomId and url as
     * parameters; the response is read as a QjResult holding a string map. Both callbacks just
     * defer to QJNetUICallback, so nothing here changes on success or failure.
     */
    private void tellPushUrlToServer(String roomId, String avUrl) {
        String url = SystemConfig.BASEURL + "/multimedia/updateLiveUrl";
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("url", avUrl);
        Net.with(context)
                .fetch(
                        url,
                        map,
                        new TypeToken<QjResult<Map<String, String>>>() {
                        },
                        new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                            @Override
                            public void onError(Exception ex, QjResult<Map<String, String>> data, String message) {
                                super.onError(ex, data, message);
                            }

                            @Override
                            public void onSuccess(QjResult<Map<String, String>> data) {
                                super.onSuccess(data);
                            }
                        }
                );
    }

    private void stopPush(final int roomId) {
        // 房间信息
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setRelationId(roomId);

        List<Long> myList = new ArrayList<>();
        // Only the channel saved by the last successful startPush is stopped; before any push or
        // after a stop the id is 0.
        myList.add(streamChannelID);

        TIMAvManager.getInstance().requestMultiVideoStreamerStop(
                roomInfo,
                myList,
                new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        isPush = false;
                        // Reset so a stale id is not reused by a later stop.
                        streamChannelID = 0;
                        Log.d("AVRoomControl", "push stop success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d("AVRoomControl", "push stop error " + code + " : " + desc);
                    }
                }

        );
    }

}
