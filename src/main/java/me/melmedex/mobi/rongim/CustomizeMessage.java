package me.melmedex.mobi.rongim;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

/**
 * The app's own IM message: its text is the JSON of a chat or room message, as UTF-8.
 */
public class CustomizeMessage extends MessageContent {
	private String message;

	public CustomizeMessage(byte[] data) {
		message = new String(data, Charset.forName("UTF-8"));
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public byte[] encode() {
		return message.getBytes(Charset.forName("UTF-8"));
	}
}
