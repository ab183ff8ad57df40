/*
 * Lazily created process-wide singleton that keeps a local map from user id to nickname. Each
 * change is reported to the registered callback. The other calls pass straight to the shared
 * VoiChannelAPI or only log.
 */
package com.taldelor.service.sdk;

import com.taldelor.api.voichannel.VoiChannelAPI;
import com.taldelor.service.VoiceManagerCallback;
import com.taldelor.set.Globals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The voice SDK's user side: nicknames and leaving a channel. */
public class SdkManager {
	private static SdkManager instance;
	private final Map<String, String> nicknames = new HashMap<String, String>();
	private VoiceManagerCallback callback;

	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public void setCallback(VoiceManagerCallback callback) {
		this.callback = callback;
	}

	public void start() {
		VoiChannelAPI.getInstance().init(Globals.context(), null);
	}

	public void modifyUserInformation(String userId, String nickName) {
		nicknames.put(userId, nickName);
		if (callback != null) {
			// A copy is sent, so the callback cannot alter the stored map. If no callback is set,
			// the change is only stored.
			callback.onGetUserNickname(new HashMap<String, String>(nicknames));
		}
	}

	/** Invitations are not carried: the invited join the channel from their group. */
	public void inviteUsers(String userId, List<String> users) {
		Globals.logError(this, userId + " invites " + users);
	}

	public void quitChannel(String roomId) {
		// roomId is not used, and whatever channel the API is in is left.
		VoiChannelAPI.getInstance().exitChannel();
	}
}
