/*
 * Coordinates a live radio session by driving the Tencent AV SDK through context, room, video and
 * UI control helpers, managing RongCloud chat rooms, and calling backend endpoints for the AV
 * signature, the chat token and ending the show. Callers get the shared instance, call init to
 * build the context, room and video controls, then onCreate to attach the UI control to the live
 * view. startQCloudLive fetches a signature and starts the AV context, while connectToRongCloud
 * fetches a token, connects, starts RongService and joins the chat room. userId and currentRoomId
 * are stored once and reused by the later requests. UI methods skip their work whenever the UI
 * control is absent, before onCreate or after onDestroy.
 */
package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoom;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;
import me.melmedex.mobi.rongim.CustomizeMessage;
import me.melmedex.mobi.rongim.RongService;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;

public class RadioManager {

	private static final String TAG = "RadioManager";
	private AVContextControl contextControl;
	private AVVideoControl videoControl;
	private AVUIControl avuiControl;
	private AVRoomControl roomControl;
	private Context context;
	/**
	 * Shared instance, created lazily by getInstance on its first call.
	 */
	public static RadioManager radioManager;
	/**
	 * Room id for the chat-room calls and for stopLive's request; the AV recording, push and enter
	 * calls take CurLiveInfo.getRoomNum() instead.
	 */
	private int currentRoomId;
	private String userId;
	private RadioDetailV2 mRadioDetail;
	/**
	 * File id list kept for callers only; stopLive receives its file ids as a parameter rather
	 * than reading this field.
	 */
	private List<String> video_ids = new ArrayList<String>();
	/**
	 * Ids of remote members with video; additions are not checked, so an id can appear more than
	 * once.
	 */
	private ArrayList<String> remoteVideoIds = new ArrayList<String>();

	/** 获取视频文件ids */
	public List<String> getVideo_ids() {
		return video_ids;
	}

	public void setVideo_ids(List<String> video_ids) {
		this.video_ids = video_ids;
	}

	public static RadioManager getInstance() {
		if (radioManager == null)
			radioManager = new RadioManager();
		return radioManager;
	}

	/**
	 * Must run before any method that uses the context, room or video control, since those fields
	 * stay null until here; the UI control is built later in onCreate.
	 */
	public void init(Context context) {
		this.context = context;

		contextControl = new AVContextControl(this.context);
		roomControl = new AVRoomControl(this.context);
		videoControl = new AVVideoControl(this.context);
	}

	public void setRoomId(int roomId) {
		currentRoomId = roomId;
	}

	public void setuserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Needs init first because initAVVideo goes through videoControl; expects the view to contain
	 * R.id.radio_live_content.
	 */
	public void onCreate(Context context, View contentView) {
		avuiControl = new AVUIControl(context,
				contentView.findViewById(R.id.radio_live_content));

		initAVAudio();
		initAVVideo();
	}

	public void onResume() {
		if (null != avuiControl)
			avuiControl.onResume();
	}

	public void onPause() {
		if (null != avuiControl)
			avuiControl.onPause();
	}

	/**
	 * Nulling the UI control makes every later UI call a no-op until onCreate builds a new one.
	 */
	public void onDestroy() {
		if (null != avuiControl) {
			avuiControl.onDestroy();
			avuiControl = null;
		}
	}

	public ArrayList<String> getRemoteVideoIds() {
		return remoteVideoIds;
	}

	public void addRemoteVideoMembers(String id) {
		remoteVideoIds.add(id);
	}

	/**
	 * remove(Object) drops only the first matching entry, so a duplicated id needs one call per
	 * copy.
	 */
	public void removeRemoteVideoMembers(String id) {
		if (remoteVideoIds.contains(id)) {
			remoteVideoIds.remove(id);
		}
	}

	public void clearVideoMembers() {
		remoteVideoIds.clear();
	}

	/**
	 * When an AV context already exists, only the completion broadcast is sent and the stored
	 * userId and room id keep their earlier values; otherwise both are stored and a signature is
	 * requested.
	 */
	public void startQCloudLive(final String userId, int roomId) {

		if (contextControl.hasAVContext()) {
			RadioLog.d(TAG, "startQCloudLive() has avContext");
			context.sendBroadcast(new Intent(
					"me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE"));
			return;
		}

		// Stored before the request; the success callback starts the context with the userId the
		// sig was requested for.
		this.userId = userId;
		this.currentRoomId = roomId;

		// get SIG
		String url = SystemConfig.BASEURL + "/multimedia/qcloudsig";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		Net.with(context).fetch(url, map,
				new TypeToken<QjResult<Map<String, String>>>() {
				}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
					@Override
					public void onError(Exception e,
							QjResult<Map<String, String>> result, String url) {
						super.onError(e, result, url);
						RadioLog.d(TAG, "getSIG error");
					}

					@Override
					public void onSuccess(QjResult<Map<String, String>> result,
							String url) {
						super.onSuccess(result, url);
						// The signature comes from the "sig" key of the results map; a missing key
						// passes null on to MySelfInfo and startAVContext.
						String sig = result.getResults().get("sig");
						RadioLog.d(TAG, "getSIG success");
						// The profile in MySelfInfo is filled before the context starts, so code
						// reacting to the context start can read the id, signature, avatar and
						// nickname.
						MySelfInfo.getInstance().setUserSig(sig);
						MySelfInfo.getInstance().setId(userId);
						MySelfInfo.getInstance().setAvatar(
								QJAccountUtil.getAccount().getAvatar());
						MySelfInfo.getInstance().setNickName(
								QJAccountUtil.getAccount().getNickname());

						contextControl.startAVContext(userId,
								sig);
					}
				});
	}

	/**
	 * The AV context is stopped and the MySelfInfo cache cleared only after the IM logout
	 * succeeds; if logout fails, both stay as they were.
	 */
	public void stopQCloudLive() {
		TIMManager.getInstance().logout(new TIMCallBack() {
			public void onSuccess() {
				RadioLog.d(TAG, "IMLogout success !");
				MySelfInfo.getInstance().clearCache(context);
				contextControl.stopAVContext();
			}

			public void onError(int code, String desc) {
				RadioLog.d(TAG, "IMLogout fail ：" + code + " msg " + desc);
			}
		});
	}

	public AVRoom getRoom() {
		AVContext avContext = getAvContext();
		return (avContext != null) ? avContext.getRoom() : null;
	}

	public void openCameraAndMic() {
		videoControl.openCameraAndMic();
	}

	public void requestViewList(ArrayList<String> identifierList) {
		videoControl.requestViewList(identifierList);
	}

	private void initAVAudio() {
	}

	private void initAVVideo() {
		videoControl.initAVVideo();
	}

	public AVContext getAvContext() {
		return contextControl == null ? null : contextControl.getAvContext();
	}

	public void openMic() {
	}

	public void closeMic() {
	}

	public void openSpeaker() {
	}

	public void closeSpeaker() {
	}

	public void closeMemberView(String id) {
		if (null != avuiControl) {
			removeRemoteVideoMembers(id);
			avuiControl.closeMemberVideoView(id);
		}
	}

	public void setSelfId(String key) {
		if (null != avuiControl)
			avuiControl.setSelfId(key);
	}

	/**
	 * For local video the identifier argument is ignored and the self id from MySelfInfo is used;
	 * for remote video the identifier gets a small view with source type 1.
	 */
	public void showVideoView(boolean isLocalHasVideo, String identifier) {
		Log.d(TAG, "showVideoView " + identifier);
		if (isLocalHasVideo) {
			Log.d(TAG, "showVideoView host :" + MySelfInfo.getInstance().getId());
			RadioManager.getInstance()
					.setSelfId(MySelfInfo.getInstance().getId());
			RadioManager.getInstance().setLocalHasVideo(true,
					MySelfInfo.getInstance().getId());
		} else {
			RadioManager.getInstance().setRemoteHasVideo(true, identifier, 1);
		}
	}

	public void setLocalHasVideo(boolean isLocalHasVideo, String selfIdentifier) {
		if (null != avuiControl)
			avuiControl.setLocalHasVideo(isLocalHasVideo, false, selfIdentifier);
	}

	public void setLocalHasVideoToBig(String selfIdentifier) {
		if (null != avuiControl)
			avuiControl.setSelfId(selfIdentifier);
	}

	public void toggleEnableCamera() {
		videoControl.toggleEnableCamera();
	}

	public int toggleSwitchCamera() {
		return videoControl.toggleSwitchCamera();
	}

	public void setRemoteHasVideo(boolean isRemoteHasVideo,
			String identifier, int videoSrcType) {
		Log.d(TAG, "setRemoteHasVideo : " + identifier);
		if (null != avuiControl)
			avuiControl.setSmallVideoViewLayout(isRemoteHasVideo, identifier,
					videoSrcType);
	}

	public String getRemoteIdentifier() {
		if (null != avuiControl) {
		}
		return "";
	}

	public void hostRequestView(String identifier, boolean isCloseOtherMemberView) {
	}

	public void closeRemoteVideo() {
	}

	/**
	 * Recording and pushing act on the AV room number from CurLiveInfo, not on currentRoomId.
	 */
	public void startRecordingVideo() {
		roomControl.startRecordingVideo(CurLiveInfo.getRoomNum());
	}

	public void stopRecordingVideo() {
		roomControl.stopRecordingVideo(CurLiveInfo.getRoomNum());
	}

	public void startPush() {
		roomControl.startPush(CurLiveInfo.getRoomNum());
	}

	public void closePush() {
		roomControl.stopPush(CurLiveInfo.getRoomNum());
	}

	public boolean isHasLocalVideo() {
		if (null != avuiControl) {
		}
		return false;
	}

	public boolean isHasRemoteVideo() {

		return false;
	}

	public void joinQCloudRoom() {
		if (null != roomControl)
			roomControl.enterRoom(CurLiveInfo.getRoomNum());
	}

	/**
	 * The chat room id is the decimal text of currentRoomId, so room 1024 joins "1024"; success is
	 * announced with the ACTION_JOIN_RONG_ROOM_SUCCESS broadcast.
	 */
	public void joinRongCloudRoom() {
		RongIMClient.getInstance().joinChatRoom(
				String.valueOf(currentRoomId),
				0,
				new RongIMClient.OperationCallback() {

					@Override
					public void onSuccess() {
						Log.d(TAG, "join msgRoom " + currentRoomId + " success");
						Intent intent = new Intent(
								"me.melmedex.mobi.ACTION_JOIN_RONG_ROOM_SUCCESS");
						context.sendBroadcast(intent);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						Log.d(TAG, "join msgRoom " + currentRoomId + " error : "
								+ errorCode);
					}
				});
	}

	public void exitQCloudRoom() {
		if (null != roomControl)
			roomControl.exitRoom();
	}

	public void exitRongCloudRoom() {
		RongIMClient.getInstance().quitChatRoom(String.valueOf(currentRoomId),
				new RongIMClient.OperationCallback() {

					@Override
					public void onSuccess() {
						Log.d(TAG, "exit msgRoom " + currentRoomId + " success");

					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						Log.d(TAG, "exit msgRoom " + currentRoomId + " error : "
								+ errorCode);
					}
				});
	}

	/**
	 * Runs only in the main process, where the package name equals the current process name. In
	 * any other process it does nothing. It registers the custom message type and logs out any
	 * earlier session before connecting.
	 */
	private void connectRongCloud(String token) {
		if (context.getApplicationInfo().packageName.equals(QJApplication
				.getCurProcessName(context.getApplicationContext()))) {
			try {
				RongIMClient.registerMessageType(CustomizeMessage.class);
			} catch (AnnotationNotFoundException e) {
				e.printStackTrace();
			}
			RongIMClient.getInstance().logout();
			// An incorrect token starts the token request again through connectToRongCloud, which
			// calls back here with the new token. A successful connection starts RongService and
			// then joins the chat room.
			RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					connectToRongCloud();
				}

				@Override
				public void onSuccess(String userid) {
					Log.d(TAG, "connectRongIM success");
					Intent intent = new Intent();
					intent.setClass(context, RongService.class);
					context.startService(intent);
					joinRongCloudRoom();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});
		}
	}

	/**
	 * Sends the stored userId, so setuserId or startQCloudLive should run first; a null or empty
	 * token ends the flow without connecting.
	 */
	public void connectToRongCloud() {
		String url = SystemConfig.BASEURL + "/multimedia/rongCloudToken";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		Net.with(context).fetch(url, map,
				new TypeToken<QjResult<Map<String, String>>>() {
				}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
					@Override
					public void onError(Exception e,
							QjResult<Map<String, String>> result, String url) {
						super.onError(e, result, url);
					}

					@Override
					public void onSuccess(QjResult<Map<String, String>> result,
							String url) {
						super.onSuccess(result, url);
						String rongToken = result.getResults().get(
								"rongcloud_token");
						Log.d(TAG, "getTouristRongToken success");
						if (!StringUtils.isEmpty(rongToken))
							connectRongCloud(rongToken);
					}
				});
	}

	/**
	 * Reports the end of the show with the user id, room id and the comma-joined file ids. A null
	 * or empty list sends an empty vids value.
	 */
	public void stopLive(List<String> files) {
		String vids = "";

		if (files != null && files.size() > 0) {

			// join the file ids with commas, dropping the trailing one
			StringBuffer stringBuffer = new StringBuffer();
			for (String str : files) {
				stringBuffer.append(str).append(",");
			}
			// Each id is appended with a trailing comma, so ["a","b"] builds "a,b," and this step
			// cuts the last character to give "a,b".
			if (",".equals(String.valueOf(stringBuffer.charAt(stringBuffer.lastIndexOf(","))))) {
				stringBuffer.replace(stringBuffer.length() - 1,
						stringBuffer.length(), "");
			}
			vids = stringBuffer.toString();
		}

		String url = SystemConfig.BASEURL + "/multimedia/destoryLiveshow";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userId);
		map.put("roomid", currentRoomId);
		map.put("vids", vids);
		Net.with(context).fetch(url, map,
				new TypeToken<QjResult<Map<String, String>>>() {
				}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
					@Override
					public void onError(Exception e,
							QjResult<Map<String, String>> result, String url) {
						super.onError(e, result, url);
						RadioLog.d(TAG, "stopLive error ");
					}

					@Override
					public void onSuccess(QjResult<Map<String, String>> result,
							String url) {
						super.onSuccess(result, url);
						RadioLog.d(TAG, "stopLive success ");
					}
				});
	}

	/**
	 * Returns an empty string when no AV context exists; otherwise the audio control supplies the
	 * text.
	 */
	public String getAudioQualityTips() {
		String ret = "";
		if (getInstance() != null && getInstance().getAvContext() != null) {
			AVAudioCtrl ctrl = getAvContext().getAudioCtrl();
			ret = ctrl.getQualityTips();
		}

		return ret;
	}

	/**
	 * Same as the audio version but reads the video control; empty string when there is no
	 * context.
	 */
	public String getVideoQualityTips() {
		String ret = "";
		if (getInstance() != null && getInstance().getAvContext() != null) {
			AVVideoCtrl ctrl = getInstance().getAvContext().getVideoCtrl();
			ret = ctrl.getQualityTips();
		}
		return ret;
	}

	@SuppressWarnings("unused")
	private boolean isTourist() {
		return "0".equals(QJAccountUtil.getAccount().getUserid());
	}

	/**
	 * Changes room authority first and, inside its callback, changes the role. The role change
	 * runs whatever result code the authority change reports.
	 */
	public void changeAuthandRole(final boolean levelUp, long auth_bits,
			final String role) {
		changeAuthority(auth_bits, null,
				new AVRoomMulti.ChangeAuthorityCallback() {
					@Override
					protected void onChangeAuthority(int result) {
						changeRole(role, levelUp);
					}
				});
	}

	/**
	 * A null buffer is sent with length 0; otherwise the buffer's own length goes with it. The
	 * current room must be an AVRoomMulti, so a room has to be entered first.
	 */
	private boolean changeAuthority(long auth_bits,
			byte[] auth_buffer, AVRoomMulti.ChangeAuthorityCallback cb) {
		AVRoomMulti room = (AVRoomMulti) getAvContext().getRoom();
		if (auth_buffer != null) {
			return room.changeAuthority(auth_bits, auth_buffer,
					auth_buffer.length, cb);
		}
		return room.changeAuthority(auth_bits, null, 0, cb);
	}

	/**
	 * A result of 0 counts as success. Both branches toggle the camera, and levelUp only chooses
	 * between openMic and closeMic. A toast reports the outcome either way.
	 */
	public void changeRole(final String role, final boolean levelUp) {
		AVRoomMulti room = (AVRoomMulti) getAvContext().getRoom();
		room.changeAVControlRole(role,
				new AVRoomMulti.ChangeAVControlRoleCompleteCallback() {
					@Override
					public void OnComplete(int result) {
						if (result == 0) {

							if (levelUp) {
								RadioManager.getInstance().toggleEnableCamera();
								RadioManager.getInstance().openMic();
							} else {
								RadioManager.getInstance().toggleEnableCamera();
								RadioManager.getInstance().closeMic();
							}
							Toast.makeText(context,
									"change to VideoMember succ !", Toast.LENGTH_SHORT).show();
						} else {

							Toast.makeText(context,
									"change to VideoMember failed", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Holder for the current radio detail, set and read by callers; nothing else in this class
	 * uses it.
	 */
	public RadioDetailV2 getRadioDetail() {
		return mRadioDetail;
	}

	public void setRadioDetail(RadioDetailV2 radioDetail) {
		mRadioDetail = radioDetail;
	}
}
