/*
 * Callback interface for chat traffic. TaldelorAPI calls only onSendMessage, onReceiveMessage and
 * onGetOfflineMessage.
 */
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorMessage;
import com.taldelor.api.bean.TaldelorTargetable;
import com.taldelor.api.bean.TaldelorVoiceMessage;
import com.taldelor.api.media.WhineMode;

import java.util.List;

/** Message events; groupid is the group a message belongs to (null for a user), userid the logged-in user. */
public interface TaldelorChatListener {
	/**
	 * state is 0 when the relay accepted the message. It is 1 when not logged in or when the send
	 * failed.
	 */
	void onSendMessage(String groupid, String userid, TaldelorMessage message, int state);

	void onReceiveMessage(String groupid, String userid, TaldelorMessage message);

	void onGetHistoryMessages(String groupid, String userid, TaldelorTargetable target, String startId,
			List<TaldelorMessage> msgList, boolean finish, int state);

	void onStartTalkTo(String groupid, String userid, TaldelorTargetable target, WhineMode mode, boolean success);

	void onStopTalkTo(String groupid, String userid, TaldelorTargetable target, WhineMode mode, boolean success,
			TaldelorVoiceMessage message, long duration, int state);

	void onReceiveVoiceMessage(String groupid, String userid, TaldelorTargetable target, TaldelorTargetable target2);

	void onVoiceMessageEnd(String groupid, String userid, TaldelorTargetable target, TaldelorTargetable target2);

	/**
	 * From TaldelorAPI, groupid is null even for group messages. state is 0 or 1, and the list is
	 * empty on failure.
	 */
	void onGetOfflineMessage(String groupid, String userid, List<TaldelorMessage> msgs, int state);
}
