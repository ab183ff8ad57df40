/*
 * Carries one radio show's data as strings, with getters and no setters, so code outside the class
 * cannot change a value once it is filled. Being Serializable, an instance can be written with
 * Java serialization, for example into an Intent extra; this keeps working only while every field
 * stays serializable, as all String fields are.
 */
package me.melmedex.mobi.moudle.chat.bean;

import java.io.Serializable;

/**
 * A live radio show announced on the home page; state "L" live, "N" not started, else ended.
 */
public class PreparedRadio implements Serializable {
	private String id;
	private String subject;
	private String icon;
	private String banner;
	private String url;
	private String state;
	/**
	 * The broadcast time is kept as raw text; nothing here parses it or applies a time zone.
	 */
	private String broadcastTime;
	private String joined;
	private String groupId;
	private String groupName;
	private String groupIcon;
	private String taldelorGroupId;

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public String getIcon() {
		return icon;
	}

	public String getBanner() {
		return banner;
	}

	public String getUrl() {
		return url;
	}

	public String getState() {
		return state;
	}

	public String getBroadcastTime() {
		return broadcastTime;
	}

	public String getJoined() {
		return joined;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public String getTaldelorGroupId() {
		return taldelorGroupId;
	}
}
