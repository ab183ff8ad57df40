package me.melmedex.mobi.moudle.chat.bean;

/**
 * A chat message as stored (table Message) and as sent: its JSON (Gson) is the text the IM carries.
 * state: 0 sending, 1 sent, 2 failed; createdDate in milliseconds as text.
 */
public class Message extends BaseMessage implements Cloneable {
	private String params;

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	@Override
	public Message clone() {
		try {
			return (Message) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
