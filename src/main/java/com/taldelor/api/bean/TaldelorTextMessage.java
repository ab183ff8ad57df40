/*
 * A text message whose extraData is its data. TaldelorAPI sends it, and sets it on any received
 * message that is not rich or voice.
 */
package com.taldelor.api.bean;

public class TaldelorTextMessage extends TaldelorMessage {
	private byte[] extraData;

	public TaldelorTextMessage(String id, long time, TaldelorTargetable target, TaldelorUser sender) {
		super(id, time, target, sender);
	}

	public byte[] getExtraData() {
		return extraData;
	}

	public void setExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	@Override
	public byte[] getData() {
		return extraData;
	}
}
