/*
 * A user as message target and sender: the username is both its target id and its string form.
 */
package com.taldelor.api.bean;

import java.io.Serializable;

public class TaldelorUser implements TaldelorTargetable, Serializable {
	private String username;
	private String password;
	private int userID;
	private String nickName;
	private String userIcon;

	/**
	 * Leaves nickname and icon null, so messages sent while this is TaldelorAPI's self carry
	 * neither.
	 */
	public TaldelorUser(String username) {
		this.username = username;
	}

	public TaldelorUser(String username, String password, int userID, String nickName, String userIcon) {
		this.username = username;
		this.password = password;
		this.userID = userID;
		this.nickName = nickName;
		this.userIcon = userIcon;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * 0 for users that TaldelorAPI builds from received messages.
	 */
	public int getUserID() {
		return userID;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	@Override
	public TaldelorTargetType getTargetType() {
		return TaldelorTargetType.TALDELOR_USER;
	}

	@Override
	public String getTargetId() {
		return username;
	}

	@Override
	public String toString() {
		return username;
	}
}
