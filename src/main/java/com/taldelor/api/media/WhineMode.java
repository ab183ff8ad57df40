package com.taldelor.api.media;

/** How a voice message is recorded: as it is, or with a changed voice. */
public enum WhineMode {
	DEFAULT
}
