/*
 * A rich-text message whose richText bytes are also its data; it is sent as type rich and rebuilt
 * as this class on receipt.
 */
package com.taldelor.api.bean;

public class TaldelorRichTextMessage extends TaldelorMessage {
	private byte[] richText;

	public TaldelorRichTextMessage(String id, long time, TaldelorTargetable target, TaldelorUser sender) {
		super(id, time, target, sender);
	}

	public byte[] getRichText() {
		return richText;
	}

	public void setRichText(byte[] richText) {
		this.richText = richText;
	}

	@Override
	public byte[] getData() {
		return richText;
	}
}
