/*
 * Manages one client's session in a multi-user audio/video room: entering and leaving it,
 * server-side recording, and HLS live streaming, all through the Tencent AV and TIM SDKs.
 * enterRoom and exitRoom send requests to the shared AVContext, and the results arrive later in
 * mRoomDelegate. That delegate tracks isInAVRoom, starts or stops the audio service and broadcasts
 * intents to the rest of the app. Recording and push calls are also asynchronous; a successful
 * startPush stores the stream channel ID that stopPush later needs and reports the stream URL to
 * the app server.
 */
package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;

import org.rentatra.framework.network.Net;

public class AVRoomControl {

	/**
	 * Values compared against eventId in onEndpointsUpdateInfo, where only the OUT code and the
	 * two camera codes lead to any action.
	 */
	public static final int TYPE_MEMBER_CHANGE_IN = 1;
	public static final int TYPE_MEMBER_CHANGE_OUT = 2;
	public static final int TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO = 3;
	public static final int TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO = 4;
	public static final int TYPE_MEMBER_CHANGE_HAS_AUDIO = 5;
	public static final int TYPE_MEMBER_CHANGE_NO_AUDIO = 6;
	public static final int TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO = 7;
	public static final int TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO = 8;
	private static final String TAG = AVRoomControl.class.getSimpleName();
	/**
	 * Channel ID returned by a successful startPush and sent by stopPush; reset to 0 once a stop
	 * succeeds.
	 */
	private long streamChannelID;

	private int audioCat = 0;
	private boolean isRecording = false;
	private boolean isPush = false;

	private Context context;

	public AVRoomControl(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * 对端用户退出当前房间
	 */
	public void memberQuiteLive(String[] list) {
		// Null lists are ignored; each departing ID is logged and compared with the current host's
		// ID.
		if (list != null) {
			for (String id : list) {
				Log.d(TAG, "memberQuiteLive id " + id);
				if (CurLiveInfo.getHostID().equals(id)
						&& MySelfInfo.getInstance().getIdStatus() == 0) {
				}
			}
		}
	}

	/**
	 * True only between a successful onEnterRoomComplete and the next onExitRoomComplete; exitRoom
	 * uses it to decide whether the SDK must be asked to leave or local cleanup can run at once.
	 */
	boolean isInAVRoom = false;

	/**
	 * Asks the AV SDK to join room relationId; the outcome comes back asynchronously in
	 * mRoomDelegate.onEnterRoomComplete, not from this call.
	 */
	public void enterRoom(int relationId) {

		AVContext avContext = RadioManager.getInstance().getAvContext();

		byte[] authBuffer = null;

		AVRoomMulti.EnterRoomParam enterRoomParam = new AVRoomMulti.EnterRoomParam();
		// The role is picked from getIdStatus(): 1 enters as Host and may create the room, while
		// any other value joins as NormalMember and needs the room to exist already.
		if (1 == MySelfInfo.getInstance().getIdStatus()) {

			RadioLog.d(TAG, "enter room, host");

			enterRoomParam.authBits = -1L;
			enterRoomParam.avControlRole = "Host";
			enterRoomParam.autoCreateRoom = true;
		} else {
			RadioLog.d(TAG, "enter room, not host");
			enterRoomParam.authBits = 170L;
			enterRoomParam.avControlRole = "NormalMember";
			enterRoomParam.autoCreateRoom = false;
		}
		enterRoomParam.appRoomId = relationId;
		enterRoomParam.authBuffer = authBuffer;
		enterRoomParam.audioCategory = 0;
		enterRoomParam.videoRecvMode = 1;

		// Without an AVContext nothing is requested, so no delegate callback and no broadcast
		// follow.
		if (avContext != null) {
			avContext.enterRoom(2, mRoomDelegate, enterRoomParam);
		} else {
			RadioLog.d(TAG, "AVContext is null");
		}
	}

	/**
	 * Both paths end in the same cleanup: inside the room, the SDK exit triggers
	 * onExitRoomComplete, which does it; otherwise it runs here directly. For example, a failed
	 * enter calls this with isInAVRoom still false, so the else branch resets the request count,
	 * stops audio and broadcasts the exit intent.
	 */
	public void exitRoom() {
		if (isInAVRoom) {
			AVContext avContext = RadioManager.getInstance().getAvContext();
			if (null == avContext) {
				Log.d("AVRoomControl", "AVContext is null");
				return;
			}
			int result = avContext.exitRoom();
			Log.d("AVRoomControl", "ExitRoom[" + result + "]");
		}else{
			CurLiveInfo.setCurrentRequestCount(0);
			uninitAudioService();
			context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM"));// 退出

		}
	}

	/**
	 * roomId doubles as room ID, relation ID and recording filename, e.g. room 1234 records to
	 * file "1234"; transcoding, screenshots and watermark are off.
	 */
	public void startRecordingVideo(int roomId) {
		TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
		roomInfo.setRelationId(roomId);
		roomInfo.setRoomId(roomId);
		TIMAvManager.RecordParam mRecordParam = TIMAvManager.getInstance().new RecordParam();
		mRecordParam.setFilename(String.valueOf(roomId));
		mRecordParam.setClassId(0);
		mRecordParam.setTransCode(false);
		mRecordParam.setSreenShot(false);
		mRecordParam.setWaterMark(false);
		TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, mRecordParam, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Log.d("AVRoomControl", "Record error" + code + " : " + desc);
			}

			@Override
			public void onSuccess() {
				// Set only when the SDK confirms that recording started.
				isRecording = true;
				Log.d("AVRoomControl", "begin to record");
			}
		});
	}

	public void stopRecordingVideo(int roomId) {

		TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
		roomInfo.setRelationId(roomId);
		roomInfo.setRoomId(roomId);
		// Both outcomes end the live session through stopLive: with the recorded file list on
		// success, with null on error.
		TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {

			@Override
			public void onError(int code, String desc) {
				isRecording = false;
				RadioLog.d(TAG, "stop record error " + code + " : " + desc);
				RadioManager.getInstance().stopLive(null);
			}

			@Override
			public void onSuccess(List<String> files) {
				RadioLog.d(TAG, "stop record success");
				RadioManager.getInstance().stopLive(files);
			}
		});
	}

	public void startPush(final int roomId) {

		TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
		roomInfo.setRoomId(roomId);
		roomInfo.setRelationId(roomId);

		TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
		mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);

		final RadioDetailV2 mDetail = RadioManager.getInstance()
				.getRadioDetail();
		// The radio title serves as both channel name and description; with no detail loaded both
		// are empty strings.
		mStreamParam.setChannelName(mDetail != null ? mDetail.getTitle() : "");
		mStreamParam.setChannelDescr(mDetail != null ? mDetail.getTitle() : "");
		TIMAvManager.getInstance().requestMultiVideoStreamerStart(roomInfo, mStreamParam,
				new TIMValueCallBack<TIMAvManager.StreamRes>() {

			@Override
			public void onError(int code, String msg) {
				Log.d("AVRoomControl", "push error " + code + " : " + msg);
			}

			@Override
			public void onSuccess(TIMAvManager.StreamRes streamRes) {
				isPush = true;

				List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
				// Kept so stopPush can name this channel; only the first returned URL is reported
				// to the server.
				streamChannelID = streamRes.getChnlId();
				TIMAvManager.LiveUrl avUrl = liveUrls.get(0);
				String url = avUrl.getUrl();
				tellPushUrlToServer(String.valueOf(roomId), url);
			}
		});
	}

	/**
	 * Sends roomId and the stream URL to the updateLiveUrl endpoint under SystemConfig.BASEURL;
	 * both callbacks only defer to QJNetUICallback's own handling.
	 */
	private void tellPushUrlToServer(String roomId, String avUrl) {
		String url = SystemConfig.BASEURL + "/multimedia/updateLiveUrl";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("roomId", roomId);
		map.put("url", avUrl);
		Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
		}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {

			@Override
			public void onError(Exception ex,
					QjResult<Map<String, String>> data, String requestId) {
				super.onError(ex, data, requestId);
			}

			@Override
			public void onSuccess(QjResult<Map<String, String>> data) {
				super.onSuccess(data);
			}
		});
	}

	public void stopPush(final int roomId) {
		final TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
		roomInfo.setRoomId(roomId);
		roomInfo.setRelationId(roomId);
		// The stop request names the single channel saved by startPush.
		List<Long> channelIds = new ArrayList<Long>();
		channelIds.add(streamChannelID);
		TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomInfo, channelIds, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Log.d("AVRoomControl", "push stop error " + code + " : " + desc);
			}

			@Override
			public void onSuccess() {
				isPush = false;
				streamChannelID = 0;
				Log.d("AVRoomControl", "push stop success");
			}
		});
	}

	private void initAudioService() {
		// Each link of the chain from RadioManager to AVContext to audio controller is checked, so
		// a missing one makes this a silent no-op.
		if (null == RadioManager.getInstance() || null == RadioManager.getInstance().getAvContext() || null == RadioManager.getInstance().getAvContext().getAudioCtrl()) {
			return;
		}
		RadioManager.getInstance().getAvContext().getAudioCtrl().startTRAEService();
	}

	/**
	 * Same null guard as initAudioService, then stops the TRAE service started on room entry.
	 */
	private void uninitAudioService() {
		if (null == RadioManager.getInstance() || null == RadioManager.getInstance().getAvContext() || null == RadioManager.getInstance().getAvContext().getAudioCtrl()) {
			return;
		}
		RadioManager.getInstance().getAvContext().getAudioCtrl().stopTRAEService();
	}

	private AVRoomMulti.Delegate mRoomDelegate = new AVRoomMulti.Delegate() {
		// Reused for every camera event and cleared first, so each broadcast carries only the IDs
		// from the latest update.
		private ArrayList<String> video_ids = new ArrayList<String>();

		@Override
		public void onEnterRoomComplete(int result) {
			RadioLog.d(TAG, "enterRoom result = " + result);
			// 0 means success: the room is marked joined, audio starts and the create-complete
			// broadcast goes out; any other result goes to exitRoom, which then takes its
			// not-in-room path.
			if (result == 0) {
				isInAVRoom = true;
				initAudioService();
				context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_ROOM_CREATE_COMPLETE").putExtra("av_error_result", true));
			} else {
				exitRoom();
			}
		}

		@Override
		public void onExitRoomComplete(int result) {
			// Clears the in-room flag before cleanup so a later exitRoom call takes the direct
			// path.
			isInAVRoom = false;
			CurLiveInfo.setCurrentRequestCount(0);
			uninitAudioService();
			context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM"));// 退出
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.tencent.av.sdk.AVRoomMulti.Delegate#onEndpointsUpdateInfo(
		 * int, java.lang.String[])
		 */
		@Override
		public void onEndpointsUpdateInfo(int eventId, String[] updateList) {
			// Only member departures and camera on/off changes are acted on; every other code just
			// breaks.
			switch (eventId) {
			case TYPE_MEMBER_CHANGE_IN:
				// 房间成员进入
				break;
			case TYPE_MEMBER_CHANGE_OUT:
				// 房间成员退出
				memberQuiteLive(updateList);
				break;
			case TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO:
				// 有发摄像头视频的成员
				video_ids.clear();
				for (String id : updateList) {
					video_ids.add(id);
					Log.d(TAG, "camera id " + id);
				}
				// Receivers read the IDs from the "ids" string-list extra; the close event below
				// uses the same key.
				Intent intent = new Intent("me.melmedex.mobi.ACTION_CAMERA_OPEN_IN_LIVE");
				intent.putStringArrayListExtra("ids", video_ids);
				context.sendBroadcast(intent);

				break;
			case TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO:
				// 没有发摄像头视频的成员
				video_ids.clear();
				for (String id : updateList) {
					video_ids.add(id);
				}
				Intent intent2 = new Intent(
						"me.melmedex.mobi.ACTION_CAMERA_CLOSE_IN_LIVE");
				intent2.putStringArrayListExtra("ids", video_ids);
				context.sendBroadcast(intent2);

				break;
			case TYPE_MEMBER_CHANGE_HAS_AUDIO:
				// 有发语音的成员

				break;
			case TYPE_MEMBER_CHANGE_NO_AUDIO:
				// 没有发语音的成员
				break;
			case TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO:
				// 有发屏幕分享视频的成员
				break;
			case TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO:
				// 没有发送屏幕分享视频的成员
				break;
			default:
				break;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.tencent.av.sdk.AVRoomMulti.Delegate#OnSemiAutoRecvCameraVideo
		 * (java.lang.String[])
		 */
		@Override
		public void OnSemiAutoRecvCameraVideo(String[] identifierList) {
		}

		/**
		 * 操作对应的权限有变化
		 */
		@Override
		public void OnPrivilegeDiffNotify(int privilege) {

		}

	};

}
