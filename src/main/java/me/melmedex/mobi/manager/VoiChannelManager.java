/*
 * Wraps a voice-channel SDK as one shared instance, so the whole app goes through the same
 * manager. Commands such as join, talk, mute, silence, elevate and talk mode are passed straight
 * to the SDK. The SDK reports results back through the callback methods here, because setLoginInfo
 * registers this manager as its listener. Each callback logs, then forwards to one optional app
 * listener, updating four cached flags that the isX getters return. The expected order is
 * getInstance, initAPI, setLoginInfo, then joinChannel. The app listener should be set before
 * callbacks arrive, because most flag updates sit inside the listener null check.
 */
package me.melmedex.mobi.manager;

import android.content.Context;
import android.util.Log;

import com.taldelor.api.voichannel.ChannelInfo;
import com.taldelor.api.voichannel.ErrorType;
import com.taldelor.api.voichannel.LoginInfo;
import com.taldelor.api.voichannel.MemberType;
import com.taldelor.api.voichannel.TalkMode;
import com.taldelor.api.voichannel.VoiChannelAPI;
import com.taldelor.api.voichannel.VoiChannelAPIListener;

import java.util.Map;

public class VoiChannelManager implements VoiChannelAPIListener {

	/**
	 * Set once by the constructor; every command method delegates to this SDK instance.
	 */
	private VoiChannelAPI api;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static VoiChannelManager voiChannelManager;

	/**
	 * Only one app listener is held. While it is null, callbacks are not forwarded and their flag
	 * updates are skipped, except the network branch of onError.
	 */
	private VoiChannelAPIListener  voiChannelAPIListener;

	private static final String APP_KEY = "YOUR_TALDELOR_APP_KEY";
	/**
	 * The four state flags are written only by SDK callbacks, never by the command methods; after
	 * mute(), isMute stays false until onMuteStateChanged(true) arrives.
	 */
	private boolean isTalking = false;
	private boolean isOnline = false;
	private boolean isInChannel = false;
	private boolean isMute = false;
	private static final String TAG  = "VoiChannelManager";
	
	private VoiChannelManager(){
		
	}
	
	private VoiChannelManager(Context context) {
		api = VoiChannelAPI.getInstance();
	}
	/**
	 * 初始化语音频道SDK
	 * @param context
	 */
	public void initAPI(Context context){
		// The context given here, not the one given to getInstance, is what reaches the SDK.
		api.init(context, APP_KEY);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; once it exists, later
	 * context arguments are ignored.
	 */
	public static synchronized VoiChannelManager getInstance(Context context) {
		if (voiChannelManager == null) {
			voiChannelManager = new VoiChannelManager(context);
			
		} 
		return voiChannelManager;
	}

	/**
	 * 设置登录信息并注册回调
	 * 
	 * @param userid
	 * @param pass
	 */
	public void setLoginInfo(String userid, String pass) {
		// The user id fills both of LoginInfo's first two arguments.
		LoginInfo loginInfo = new LoginInfo(userid, userid, pass);
		api.setLoginInfo(loginInfo);
		// Registers this manager for SDK callbacks, which is what makes the forwarding methods
		// below run.
		api.addListener(this);
	}

	/**
	 * 加入频道
	 * @param channelID 
	 */
	public void joinChannel(String channelID){
		// The channel is described by its id plus an empty second argument.
		ChannelInfo channelInfo = new ChannelInfo(channelID,"");
		api.joinChannel(channelInfo);
	}
	/**
	 * 添加自定义EventListener
	 * 
	 * @param voiChannelAPIListener
	 */
	public void setVoiChannelAPIListener(
			VoiChannelAPIListener voiChannelAPIListener) {
		// Replaces any earlier listener rather than adding to it.
		this.voiChannelAPIListener = voiChannelAPIListener;
	}

	/**
	 * 开始说话
	 */
	public void startTalking() {
		// isTalking does not change here; it flips only when the SDK calls onStartTalking.
		api.startTalking();
	}
	
	/**
	 * 停止说话
	 */
	public void stopTalking() {
		api.stopTalking();
	}
	
	/**
	 * 是否处于说话状态
	 */
	public  boolean isTalking(){
		return isTalking;
	}
	
	/**
	 * 是否在线
	 */
	public boolean isOnline(){
		return isOnline;
	}

	/**
	 * 是否在频道中
	 */
	public boolean isInChannel(){
		return isInChannel;
	}
	
	/**
	 * 是否处于静音状态
	 */
	public boolean isMute(){
		return isMute;
	}
	
	
	/**
	 * 退出频道
	 */
	public void exitChannel() {
		api.exitChannel();
	}
	
	
	/**
	 * 静音
	 */
	public void mute() {
		api.mute();
	}

	/**
	 * 取消静音
	 */
	public void restore() {
		api.restore();
	}
	
	

	/**
	 * 禁言该用户
	 * @param userid
	 */
	public void silence(String userid){
		api.silence(userid);
	}
	
	/**
	 * 取消禁言
	 * @param userid
	 */
	public void unsilence(String userid){
		api.unsilence(userid);
	}
	
	
	/**
	 * 提升用户身份
	 * @param userID
	 */
	public void elevate(String userID){
		api.elevate(userID);
	}
	
	
	/**
	 * 降低用户身份
	 * @param userID
	 */
	public void demote(String userID){
		api.demote(userID);
	}
	
	
	/**
	 * 设置频道的讲话模式
	 * @param talkMode
	 */
	public void setChannelTalkMode(TalkMode talkMode){
		api.setChannelTalkMode(talkMode);
	}
	
	
	@Override
	public void onExit(boolean result) {
		// Any exit clears all four flags, whatever result is reported.
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onExit(" + result + ")");
			isOnline = false;
			isInChannel = false;
			isMute = false;
			isTalking = false;
			voiChannelAPIListener.onExit(result);
		}
	}
	
	
	@Override
	public void onJoinChannel(boolean result) {
		// A failed join leaves the flags as they were.
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onJoinChannel(" + result + ")");
			// isOnline and isInChannel are set only when result is true.
			if (result) {
				isOnline = true;
				isInChannel = true;
			}
			voiChannelAPIListener.onJoinChannel(result);
		}
	}

	
	
	@Override
	public void onGetChannelMember(String members) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onGetChannelMember(" + members + ")");
			voiChannelAPIListener.onGetChannelMember(members);
		}
	}

	@Override
	public void onGetUserNickname(Map<String, String> userNicknameMap) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onGetUserNickname(" + userNicknameMap + ")");
			voiChannelAPIListener.onGetUserNickname(userNicknameMap);
		}
	}

	@Override
	public void onExitChannel(boolean isSuccess) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onExitChannel(" + isSuccess+ ")");
			// Same full reset as onExit, applied even when isSuccess is false.
			isOnline = false;
			isInChannel = false;
			isMute = false;
			isTalking = false;
			
			voiChannelAPIListener.onExitChannel(isSuccess);
		}
	}

	@Override
	public void onChannelRemoved() {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onChannelRemoved()");
			voiChannelAPIListener.onChannelRemoved();
		}
	}

	@Override
	public void onRemoveChannelMember(String userID) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onRemoveChannelMember(" + userID + ")");
			voiChannelAPIListener.onRemoveChannelMember(userID);
		}
	}

	@Override
	public void onSilencedStateChanged(boolean isSilenced, String userID) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onSilencedStateChanged(" + isSilenced +","+ userID +")");
			voiChannelAPIListener.onSilencedStateChanged(isSilenced, userID);
		}	
	}

	@Override
	public void onMuteStateChanged(boolean mute) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onMuteStateChanged(" + mute +")");
			isMute = mute;
			voiChannelAPIListener.onMuteStateChanged(mute);
		}
	}

	@Override
	public void onStartTalking(String userID) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onStartTalking(" + userID +")");
			// Drops repeated start events: if user A starts and then user B starts before any
			// onStopTalking, B's event is not forwarded, since the check ignores userID.
			if(!isTalking){
				isTalking = true;
				voiChannelAPIListener.onStartTalking(userID);
			}
		}
	}

	@Override
	public void onStopTalking(String userID) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onStopTalking(" + userID +")");
			// The listener runs before the flag is cleared, so isTalking() still returns true
			// inside its onStopTalking.
			voiChannelAPIListener.onStopTalking(userID);
			isTalking = false;
		}
	}

	@Override
	public void notifyChannelMemberTypes(Map<String, MemberType> memberTypeMap) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> notifyChannelMemberTypes(" + memberTypeMap +")");
			voiChannelAPIListener.notifyChannelMemberTypes(memberTypeMap);
		}
	}

	@Override
	public void notifyChannelTalkMode(TalkMode talkMode) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> notifyChannelTalkMode(" + talkMode +")");
			voiChannelAPIListener.notifyChannelTalkMode(talkMode);
		}
	}

	@Override
	public void onGetChannelDetail(ChannelInfo channelInfo) {
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onGetChannelDetail(" + channelInfo +")");
			voiChannelAPIListener.onGetChannelDetail(channelInfo);
		}
	}

	@Override
	public void onError(ErrorType errorType) {
		// Each known error type only logs a message, except the network error, which also resets
		// state.
		if(ErrorType.ErrorAppNotExsit == errorType) {
			Log.e(TAG, "App Not Exsit ");
		} else if(ErrorType.ErrorChannelIsFull == errorType) {
			Log.e(TAG, "Channel Is Full ");
		} else if (ErrorType.ErrorInvalidUserID == errorType) {
			Log.e(TAG, "Invalid UserID ");
		} else if (ErrorType.ErrorUserIDInUse == errorType) {
			Log.e(TAG, "UserID in use ");
		} else if (ErrorType.ErrorNetworkInvalid == errorType) {
			Log.e(TAG, "Invalid Network ");
			// This reset happens even when no app listener is registered.
			isOnline = false;
			isInChannel = false;
			isMute = false;
			isTalking = false;
			
		}else if (ErrorType.ErrorServerIsFull == errorType) {
			Log.e(TAG, "Server Is Full ");
		} else if (ErrorType.ErrorPermissionDenial == errorType) {
			Log.e(TAG, "Permission Denial ");
		}
		
		// Every error type is forwarded after logging, including any not matched above.
		if (voiChannelAPIListener != null) {
			Log.d(TAG, "calling ---> onError(" + errorType +")");
			voiChannelAPIListener.onError(errorType);
		}
	}

	

}
