package com.taldelor.api.voichannel;

/** Who may talk in a channel: everyone, or administrators only. */
public enum TalkMode {
	Freedom, AdministratorOnly
}
