/*
 * Android service that drives the single VoiChannelAPI instance. A CONNECT start intent signs in
 * and joins a channel. Callers that hold the binder then use the package-private methods to talk,
 * moderate members and leave. The bCanSpeak flag links selfMute and selfUnMute to startTalking, so
 * start requests made while self-muted are dropped. The channel password from the start intent is
 * kept as the default for later joins.
 */
package com.taldelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.taldelor.api.voichannel.ChannelInfo;
import com.taldelor.api.voichannel.LoginInfo;
import com.taldelor.api.voichannel.MemberType;
import com.taldelor.api.voichannel.TalkMode;
import com.taldelor.api.voichannel.VoiChannelAPI;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The voice channel service behind VoiceManager, on VoiChannelAPI: CONNECT signs in and enters
 * the channel, the rest manages talking and members. Deafness has no effect, as no audio is
 * carried.
 */
public class AiLiaoService extends Service {
	/**
	 * True until selfMute. It gates only startTalking, and stopTalking always goes through.
	 */
	final AtomicBoolean bCanSpeak = new AtomicBoolean(true);
	private final VoiChannelAPI api = VoiChannelAPI.getInstance();
	private String channelPassword;

	public class ServiceBinder extends Binder {
		public AiLiaoService getService() {
			return AiLiaoService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder, but every binder hands back this same service.
		return new ServiceBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the CONNECT action is acted on. A null intent or any other action just returns.
		if (intent != null && "client.action.CONNECT".equals(intent.getAction())) {
			String user = intent.getStringExtra("client.extra.USERNAME");
			api.init(this, AppConfig.appKey);
			// The username is passed as both of the first two LoginInfo arguments.
			api.setLoginInfo(new LoginInfo(user, user, intent.getStringExtra("client.extra.PASSWORD")));
			channelPassword = intent.getStringExtra("clien.extra.CHANNEL_PASSWORD");
			api.joinChannel(new ChannelInfo(intent.getStringExtra("clien.extra.CHANNEL_ID"), channelPassword));
		}
		// With START_NOT_STICKY, the system does not recreate the service after its process is
		// killed unless a new start intent arrives.
		return START_NOT_STICKY;
	}

	void registerObserver(VoiceManagerCallback callback) {
		api.addListener(callback);
	}

	void unregisterObserver(VoiceManagerCallback callback) {
		api.removeListener(callback);
	}

	void joinChannel(int channelId, String password) {
		// A null password falls back to the stored one, so joinChannel(7, null) joins "7" with the
		// password from the CONNECT intent.
		api.joinChannel(new ChannelInfo(String.valueOf(channelId), password != null ? password : channelPassword));
	}

	void startTalking() {
		// Ignored without notice while self-muted.
		if (bCanSpeak.get()) {
			api.startTalking();
		}
	}

	void stopTalking() {
		api.stopTalking();
	}

	void setRecording(boolean recording) {
		if (recording) {
			startTalking();
		} else {
			stopTalking();
		}
	}

	void kickMember(String username) {
		api.kick(username);
	}

	void changeUserType(String username, int type) {
		// Only the Administrator ordinal elevates. Every other value, including ones outside
		// MemberType, demotes.
		if (type == MemberType.Administrator.ordinal()) {
			api.elevate(username);
		} else {
			api.demote(username);
		}
	}

	void changeTalkMode(int mode) {
		// mode indexes TalkMode.values(), so it must lie in 0 to length-1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		api.setChannelTalkMode(TalkMode.values()[mode]);
	}

	void makeMemberMute(String username) {
		api.silence(username);
	}

	void makeMemberUnMute(String username) {
		api.unsilence(username);
	}

	void makeMemberDeaf(String username) {
	}

	void makeMemberUnDeaf(String username) {
	}

	/**
	 * Only the mute half takes effect, because deafening others does nothing here.
	 */
	void makeMemberMuteAndDeaf(String username) {
		makeMemberMute(username);
	}

	void makeMemberUnMuteAndDeaf(String username) {
		makeMemberUnMute(username);
	}

	void selfMute() {
		// The flag is cleared before stopping, so any later startTalking is refused until
		// selfUnMute.
		bCanSpeak.set(false);
		api.stopTalking();
	}

	void selfUnMute() {
		bCanSpeak.set(true);
	}

	void selfDeaf() {
		// Self-deafness maps to the API's mute, which selfUnDeaf undoes with restore.
		api.mute();
	}

	void selfUnDeaf() {
		api.restore();
	}

	void selfMuteAndDeaf() {
		selfMute();
		selfDeaf();
	}

	void selfUnMuteAndDeaf() {
		selfUnMute();
		selfUnDeaf();
	}

	void doConnectionDisconnect() {
		api.exitChannel();
	}
}
