/*
 * Holds the signed-in user's identity and role in one shared instance reached through getInstance.
 * clearCache replaces that instance with a fresh object rather than clearing its fields, so a
 * reference taken earlier from getInstance keeps the old values; fetch getInstance again after
 * clearing.
 */
package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;

/**
 * The current user inside the live room: id, signature, profile and role (idStatus 1 = host,
 * 0 = member).
 */
public class MySelfInfo {
	private static MySelfInfo instance = new MySelfInfo();
	private String id;
	private String userSig;
	private String avatar;
	private String nickName;
	private int idStatus;

	public static MySelfInfo getInstance() {
		return instance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getIdStatus() {
		return idStatus;
	}

	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}

	public void clearCache(Context context) {
		instance = new MySelfInfo();
	}
}
