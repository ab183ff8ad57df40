/*
 * Callbacks a voice channel client receives: results of joining, exiting and leaving a channel,
 * its members, nicknames, member types and talk mode, and changes to who is talking, silenced or
 * muted. It also reports channel removal and errors.
 */
package com.taldelor.api.voichannel;

import java.util.Map;

/** Voice channel events, on the main thread. */
public interface VoiChannelAPIListener {
	void onExit(boolean result);

	void onJoinChannel(boolean result);

	/** members: the member ids, comma separated. */
	void onGetChannelMember(String members);

	void onGetUserNickname(Map<String, String> userNicknameMap);

	void onExitChannel(boolean isSuccess);

	void onChannelRemoved();

	void onRemoveChannelMember(String userID);

	void onSilencedStateChanged(boolean isSilenced, String userID);

	void onMuteStateChanged(boolean mute);

	void onStartTalking(String userID);

	void onStopTalking(String userID);

	void notifyChannelMemberTypes(Map<String, MemberType> memberTypeMap);

	void notifyChannelTalkMode(TalkMode talkMode);

	void onGetChannelDetail(ChannelInfo channelInfo);

	void onError(ErrorType et);
}
