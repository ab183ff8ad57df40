/*
 * Holds the data of one conversation row as strings and Longs, with a getter and a setter for
 * every field except _id, which can only be set. date is a boxed Long, so it is null until set and
 * unboxing it unchecked throws a NullPointerException. unreadCount and isConsultant are text, so
 * any arithmetic or true/false test needs a parse first, and a non-numeric count such as an empty
 * string makes Integer.parseInt throw.
 */
package me.melmedex.mobi.moudle.chat.bean;

/**
 * One conversation in the session list (table Session): type "im" (groupId "0" for a user), "sys", "group" or "activity".
 */
public class Session {
	/**
	 * A Long rather than a long, so a row not yet stored can carry null here.
	 */
	private Long _id;
	private Long date;
	private String nickname;
	private String userid;
	private String groupId;
	private String avatar;
	/**
	 * Kept as text: raising "2" to "3" means parsing, adding 1 and formatting back before
	 * setUnreadCount.
	 */
	private String unreadCount;
	private String taldelorGroupId;
	private String content;
	private String type;
	private String isConsultant;

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getTaldelorGroupId() {
		return taldelorGroupId;
	}

	public void setTaldelorGroupId(String taldelorGroupId) {
		this.taldelorGroupId = taldelorGroupId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsConsultant() {
		return isConsultant;
	}

	public void setIsConsultant(String isConsultant) {
		this.isConsultant = isConsultant;
	}
}
