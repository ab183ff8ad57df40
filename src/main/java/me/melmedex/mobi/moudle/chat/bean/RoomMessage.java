package me.melmedex.mobi.moudle.chat.bean;

import java.util.Map;

/**
 * A message to a chat room, sent as Gson JSON and read back as XTaldelorMessage.
 */
public class RoomMessage {
	private String type;
	private String content;
	private String msgCatg;
	private String msgCode;
	private String createdDate;
	private String senderId;
	private String senderNickname;
	private String senderAvatar;
	private String recId;
	private Map<String, String> params;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgCatg() {
		return msgCatg;
	}

	public void setMsgCatg(String msgCatg) {
		this.msgCatg = msgCatg;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
