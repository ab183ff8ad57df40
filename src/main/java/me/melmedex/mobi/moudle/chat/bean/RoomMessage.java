package me.melmedex.mobi.moudle.chat.bean;

import java.util.Map;

/**
 * A message to a chat room, sent as Gson JSON and read back as XTaldelorMessage.
 */
public class RoomMessage extends BaseMessage {
	private Map<String, String> params;

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
