/*
 * Abstract serializable base with one getter and one setter per field and no other logic. Most
 * values are strings, including numeric ones such as width, height, length and createdDate. _id,
 * contentReaded, state and audioReaded are boxed, so they can be null. Subclasses add their own
 * params on top of these fields.
 */
package me.melmedex.mobi.moudle.chat.bean;

import java.io.Serializable;

/**
 * What a stored Message and a received XTaldelorMessage share: all but the params, which each holds in its own form.
 */
public abstract class BaseMessage implements Serializable {
	/**
	 * _id is a boxed Long kept apart from the string id. It is null until set, so code that
	 * unboxes it must check for null first.
	 */
	private Long _id;
	private String id;
	private String type;
	private String content;
	private String filePath;
	/**
	 * taldelorGroupId and groupId are two separate group ids, and nothing here derives one from
	 * the other.
	 */
	private String taldelorGroupId;
	private String groupId;
	private String groupIcon;
	private String groupName;
	/**
	 * width and height are strings, so any layout arithmetic must parse them, and null or
	 * non-numeric text fails at that point.
	 */
	private String width;
	private String height;
	/**
	 * createdDate is a string, unlike the long dates in other records. Comparing it as text
	 * differs from numeric order: "999" sorts after "1000".
	 */
	private String createdDate;
	private String msgCatg;
	private String msgCode;
	/**
	 * contentReaded and audioReaded are boxed Integers that start as null rather than 0, and
	 * unboxing an unset one throws NullPointerException.
	 */
	private Integer contentReaded;
	private String senderId;
	private String senderNickname;
	private String senderAvatar;
	private String recId;
	private String recNickname;
	private String recAvatar;
	/**
	 * state is a boxed Integer, null until set, and its codes are not defined in this class.
	 */
	private Integer state;
	private Integer audioReaded;
	private String length;
	private String isConsultant;
	/**
	 * audioPlaying and unReadCount are primitives, false and 0 by default, and unlike the boxed
	 * fields they cannot be null. They are not transient, so they are serialized with the rest.
	 */
	private boolean audioPlaying;
	private int unReadCount;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getTaldelorGroupId() {
		return taldelorGroupId;
	}

	public void setTaldelorGroupId(String taldelorGroupId) {
		this.taldelorGroupId = taldelorGroupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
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

	public Integer getContentReaded() {
		return contentReaded;
	}

	public void setContentReaded(Integer contentReaded) {
		this.contentReaded = contentReaded;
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

	public String getRecNickname() {
		return recNickname;
	}

	public void setRecNickname(String recNickname) {
		this.recNickname = recNickname;
	}

	public String getRecAvatar() {
		return recAvatar;
	}

	public void setRecAvatar(String recAvatar) {
		this.recAvatar = recAvatar;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getAudioReaded() {
		return audioReaded;
	}

	public void setAudioReaded(Integer audioReaded) {
		this.audioReaded = audioReaded;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getIsConsultant() {
		return isConsultant;
	}

	public void setIsConsultant(String isConsultant) {
		this.isConsultant = isConsultant;
	}

	/**
	 * Reads back only what setAudioPlaying last stored. This class does not tie the value to any
	 * playback.
	 */
	public boolean isAudioPlaying() {
		return audioPlaying;
	}

	public void setAudioPlaying(boolean audioPlaying) {
		this.audioPlaying = audioPlaying;
	}

	/**
	 * Plain stored count, not computed from contentReaded or audioReaded.
	 */
	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
