/*
 * The local member. VoiChannelAPI reads only userId, for rank checks, silencing and kicks; the
 * nickname is only stored.
 */
package com.taldelor.api.voichannel;

public class LoginInfo {
	private String userId;
	private String nickname;
	private String password;

	public LoginInfo(String userId, String nickname, String password) {
		this.userId = userId;
		this.nickname = nickname;
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}
}
