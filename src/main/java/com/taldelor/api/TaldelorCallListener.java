/*
 * Callback interface to which TaldelorAPI fans out call events.
 */
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorUser;

/** Events of an audio/video call with another user. */
public interface TaldelorCallListener {
	/**
	 * TaldelorAPI converts libp2p Events by name, so each Event it forwards needs a constant of
	 * the same name here.
	 */
	enum CallEvent {
		CALL_ACCEPTED, CALL_ENDED, USER_BUSY, USER_OFFLINE, USER_NOT_RESPOND, USER_IGNORED
	}

	void onReceiveCall(TaldelorUser user, boolean hasVideo);

	void onCallEvent(TaldelorUser user, CallEvent event);

	void onConnected(TaldelorUser user);

	void onReceiveLocalVideo();

	void onReceiveRemoteVideo();

	void onError(String error);
}
