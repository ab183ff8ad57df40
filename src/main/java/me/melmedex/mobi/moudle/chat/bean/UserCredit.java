/*
 * Read-only view of a user's credit: the counts arrive as strings, so any comparison or sum needs
 * parsing, and no setter exists.
 */
package me.melmedex.mobi.moudle.chat.bean;

/**
 * A user's credit shown to a consultant.
 */
public class UserCredit {
	private String nickname;
	private String avatar;
	private String attitude;
	private String consultantCnt;
	private String giftCnt;

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAttitude() {
		return attitude;
	}

	public String getConsultantCnt() {
		return consultantCnt;
	}

	public String getGiftCnt() {
		return giftCnt;
	}
}
