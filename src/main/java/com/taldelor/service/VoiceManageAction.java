/*
 * Self voice actions: start or stop talking, and deaf, mute or both, each with its undo.
 */
package com.taldelor.service;

public enum VoiceManageAction {
	ALSDKVoiceManageStartTalking, ALSDKVoiceManageStopTalking, ALSDKVoiceManageSelfDeaf, ALSDKVoiceManageSelfUnDeaf,
	ALSDKVoiceManageSelfMute, ALSDKVoiceManageSelfUnMute, ALSDKVoiceManageSelfMuteAndDeaf,
	ALSDKVoiceManageSelfUnMuteAndDeaf
}
