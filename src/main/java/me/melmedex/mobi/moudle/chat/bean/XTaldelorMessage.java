package me.melmedex.mobi.moudle.chat.bean;

/**
 * A message as it arrives from the IM: the JSON of a Message, with params parsed as an object.
 */
public class XTaldelorMessage extends BaseMessage {
	private Object params;

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}
}
