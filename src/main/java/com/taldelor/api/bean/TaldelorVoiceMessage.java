package com.taldelor.api.bean;

/** A recorded voice message; its data is the audio. */
public class TaldelorVoiceMessage extends TaldelorMessage {
	private byte[] voice;

	public TaldelorVoiceMessage(String id, long time, TaldelorTargetable target, TaldelorUser sender) {
		super(id, time, target, sender);
	}

	public void setVoice(byte[] voice) {
		this.voice = voice;
	}

	@Override
	public byte[] getData() {
		return voice;
	}
}
