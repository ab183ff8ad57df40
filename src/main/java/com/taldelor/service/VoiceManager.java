/*
 * Fronts a voice channel feature through one lazily created instance that ties an SDK manager to a
 * bound AiLiaoService. init must come first: it keeps the application context and callback, starts
 * the SDK and binds the service, and the service connection then registers the callback as an
 * observer. Talking, member and voice management calls go to the bound service, so they need the
 * binding to have completed. Nickname, invite and quit requests go through the SDK instead, and
 * connectChannel starts the service with an intent carrying the connection details.
 */
package com.taldelor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

import com.taldelor.api.voichannel.LoginInfo;
import com.taldelor.api.voichannel.MemberType;
import com.taldelor.api.voichannel.TalkMode;
import com.taldelor.service.sdk.SdkManager;
import com.taldelor.set.Globals;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class VoiceManager {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static VoiceManager instance = null;
	private final SdkManager sdk = SdkManager.getInstance();
	private Context context;
	/**
	 * Audio mode captured by the first setSpeakerOn call that has a context, which is normally the
	 * one in init; -1 means not yet captured, and the value is never reset, so a later init keeps
	 * the first one.
	 */
	private int savedAudioMode = -1;
	private VoiceManagerCallback callback;
	/**
	 * Set when the binding connects and cleared on disconnect or re-init; the methods that forward
	 * to it dereference it directly.
	 */
	private AiLiaoService service;
	private LoginInfo loginInfo;
	/**
	 * Result of bindService, so a later init knows to unregister and unbind before binding again.
	 */
	private boolean bound = false;

	private VoiceManager() {
	}

	public static VoiceManager getInstance() {
		if (instance == null) {
			instance = new VoiceManager();
		}

		return instance;
	}

	/**
	 * Re-initializing first tears down any earlier binding, then stores the application context
	 * rather than the passed one, gives the callback to the SDK and starts it, binds the service
	 * with auto-create and turns the speakerphone on, which also records the starting audio mode.
	 */
	public void init(Context context, VoiceManagerCallback callback) {
		if (bound) {
			if (service != null) {
				// Uses the old callback, before it is replaced below, because that is the observer
				// the service holds.
				service.unregisterObserver(this.callback);
				service = null;
			}
			this.context.unbindService(connection);
			bound = false;
		}
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.sdk.setCallback(callback);
		this.sdk.start();

		Intent intent = new Intent(this.context, AiLiaoService.class);
		bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		setSpeakerOn(true);
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	/**
	 * On restores the saved audio mode with the speakerphone; off switches to in-call mode without
	 * it. For example, if the mode was normal at first capture, off gives in-call and a later on
	 * returns to normal. Does nothing before init provides a context.
	 */
	public void setSpeakerOn(boolean on) {

		if (context != null) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Remember the original audio mode once so it can be restored
			if (savedAudioMode == -1) {
				savedAudioMode = audioManager.getMode();
			}
			if (on) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(savedAudioMode);
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	/**
	 * Flips the bound service's atomic flag, so the service must already be connected.
	 */
	public void setCanSpeak(boolean canSpeak) {
		service.bCanSpeak.getAndSet(canSpeak);
	}

	/**
	 * Needs login info from setLoginInfo; without it, only an error is logged and nothing is sent
	 * to the SDK.
	 */
	public void modifyNickName(String nickName) {
		Globals.logError(this, "SDKModifyUserInformation:   " + nickName);
		if (loginInfo == null) {
			Globals.logError(this, "reg info is null");
		} else {
			sdk.modifyUserInformation(loginInfo.getUserId(), nickName);
		}
	}

	/**
	 * Builds a JSON string with the app identity, the channel password (empty when null), room id,
	 * version and login password, and sends it as the PASSWORD extra of a CONNECT intent; a JSON
	 * failure prints the stack trace and returns before the service is started.
	 */
	public void connectChannel(ChannelInfo2 channelInfo) {

		String keystoreFile = "";
		String keystorePassword = "";
		String jsonPassword = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appKey", AppConfig.appKey);
			jsonObject.put("voichannel_pwd", channelInfo.password == null ? "" : channelInfo.password);
			jsonObject.put("platform", AppConfig.platform);
			jsonObject.put("packageName", AppConfig.packageName);
			jsonObject.put("mobileId", AppConfig.mobileId);
			jsonObject.put("roomId", channelInfo.roomId);
			jsonObject.put("version", "1.5");
			jsonObject.put("password", loginInfo.getPassword());
			jsonPassword = jsonObject.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Started rather than bound, so the service gets this intent as a start command even when
		// the binding already exists.
		Intent connectionIntent = new Intent(context, AiLiaoService.class);
		connectionIntent.setAction("client.action.CONNECT");
		connectionIntent.putExtra("client.extra.USERNAME", loginInfo.getUserId());
		connectionIntent.putExtra("client.extra.PASSWORD", jsonPassword);
		connectionIntent.putExtra("client.extra.HOST", channelInfo.host);
		connectionIntent.putExtra("client.extra.PORT", channelInfo.port);
		connectionIntent.putExtra("client.extra.UDP_PORT", channelInfo.udpPort);
		connectionIntent.putExtra("client.extra.KEYSTORE_FILE", keystoreFile);
		connectionIntent.putExtra("client.extra.KEYSTORE_PASSWORD", keystorePassword);
		connectionIntent.putExtra("clien.extra.CHANNEL_ID", channelInfo.channelId);
		connectionIntent.putExtra("clien.extra.CHANNEL_PASSWORD", channelInfo.password);
		context.startService(connectionIntent);
	}

	public void startTalking() {
		service.startTalking();
	}

	public void stopTalking() {
		service.stopTalking();
	}

	/**
	 * Copies the array into a list for the SDK and invites on behalf of the logged-in user, so
	 * loginInfo must be set.
	 */
	public void inviteUsers(String[] users) {
		List<String> userList = new LinkedList<String>();
		Collections.addAll(userList, users);
		sdk.inviteUsers(loginInfo.getUserId(), userList);
	}

	public void joinChannel() {
		service.joinChannel(1, null);
	}

	public void quitChannel(String roomId) {
		sdk.quitChannel(roomId);
	}

	/**
	 * Maps each channel management action to one service call. Role and talk mode changes are sent
	 * as enum ordinals, so reordering MemberType or TalkMode changes what the service receives;
	 * actions not listed do nothing.
	 */
	public void manageMember(ChannelManageAction manage, long roomId, MemberInfo member) {
		switch (manage) {
		case ALSDKChannelManageKickMember:
			String username = member.username;
			service.kickMember(username);
			break;
		case ALSDKChannelManageElevateAdmin:
			service.changeUserType(member.username, MemberType.Administrator.ordinal());
			break;
		case ALSDKChannelManageCancelAdmin:
			service.changeUserType(member.username, MemberType.Common.ordinal());
			break;
		case ALSDKChannelManageMakeMemberMute:
			username = member.username;
			service.makeMemberMute(username);
			break;
		case ALSDKChannelManageMakeMemberUnMute:
			username = member.username;
			service.makeMemberUnMute(username);
			break;
		case ALSDKChannelManageMakeMemberDeaf:
			username = member.username;
			service.makeMemberDeaf(username);
			break;
		case ALSDKChannelManageMakeMemberUndeaf:
			username = member.username;
			service.makeMemberUnDeaf(username);
			break;
		case ALSDKChannelManageMakeMemberMuteAndDeaf:
			username = member.username;
			service.makeMemberMuteAndDeaf(username);
			break;
		case ALSDKChannelManageMakeMemberUnMuteAndDeaf:
			username = member.username;
			service.makeMemberUnMuteAndDeaf(username);
			break;
		case ALSDKChannelManageFreedomTalk:
			service.changeTalkMode(TalkMode.Freedom.ordinal());
			break;
		case ALSDKChannelManageAdminTalk:
			service.changeTalkMode(TalkMode.AdministratorOnly.ordinal());
			break;
		default:
			break;
		}
	}

	/**
	 * Start and stop talking toggle the service's recording, and the rest map one-to-one onto self
	 * mute and deaf calls; any other value, null included, does nothing.
	 */
	public void manageVoice(VoiceManageAction voiceManage) {
		if (voiceManage == VoiceManageAction.ALSDKVoiceManageStartTalking) {
			service.setRecording(true);
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageStopTalking) {
			service.setRecording(false);
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfDeaf) {
			service.selfDeaf();
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfUnDeaf) {
			service.selfUnDeaf();
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfMute) {
			service.selfMute();
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfUnMute) {
			service.selfUnMute();
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfMuteAndDeaf) {
			service.selfMuteAndDeaf();
		} else if (voiceManage == VoiceManageAction.ALSDKVoiceManageSelfUnMuteAndDeaf) {
			service.selfUnMuteAndDeaf();
		}
	}

	/**
	 * When binding completes, caches the service and registers the current callback as its
	 * observer; on an unexpected disconnect, it unregisters and drops the reference, leaving
	 * service-backed calls without a target.
	 */
	ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The cast works only when the service returns its own local binder, meaning it runs
			// in this process.
			AiLiaoService.ServiceBinder binder = (AiLiaoService.ServiceBinder) service;
			VoiceManager.this.service = binder.getService();
			VoiceManager.this.service.registerObserver(callback);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg) {
			service.unregisterObserver(callback);
			service = null;
		}
	};

	/**
	 * Asks the bound service to drop its connection; with no service bound, this does nothing.
	 */
	public void disconnect() {
		if (this.service != null) {
			this.service.doConnectionDisconnect();
		}
	}

	public AiLiaoService getService() {
		return service;
	}

}
