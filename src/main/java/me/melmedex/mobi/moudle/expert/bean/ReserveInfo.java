/*
 * Plain string holder for a booking screen: display name, avatar, address, three prices by contact
 * mode with a unit and rating, balance and an explanation. The three price getters return "0"
 * whenever StringUtils.isEmpty reports the stored value empty. All other getters return the field
 * as stored, which may be null.
 */
package me.melmedex.mobi.moudle.expert.bean;

import me.melmedex.mobi.utils.StringUtils;

public class ReserveInfo {

	private String name;//显示的名称
	private String avatar;//头像
	private String address;//所在地址
	private String offlineChatPrice;//面谈价格
	private String audioCallPrice;//电话价格
	private String videoCallPrice;//视频价格
	private String priceUnit;//价格单位
	private String priceRating;//价格级别
	private String balace;//余额
	private String explain;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Falls back to "0" so the price can be shown directly without an emptiness check. The audio
	 * and video call prices below follow the same rule.
	 */
	public String getOfflineChatPrice() {
		return StringUtils.isEmpty(offlineChatPrice) ? "0" : offlineChatPrice;
	}

	public void setOfflineChatPrice(String offlineChatPrice) {
		this.offlineChatPrice = offlineChatPrice;
	}

	public String getAudioCallPrice() {
		return StringUtils.isEmpty(audioCallPrice) ? "0" : audioCallPrice;
	}

	public void setAudioCallPrice(String audioCallPrice) {
		this.audioCallPrice = audioCallPrice;
	}

	public String getVideoCallPrice() {
		return StringUtils.isEmpty(videoCallPrice) ? "0" : videoCallPrice;
	}

	public void setVideoCallPrice(String videoCallPrice) {
		this.videoCallPrice = videoCallPrice;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPriceRating() {
		return priceRating;
	}

	public void setPriceRating(String priceRating) {
		this.priceRating = priceRating;
	}

	/**
	 * Unlike the prices, the balance has no default and comes back null if never set.
	 */
	public String getBalace() {
		return balace;
	}

	public void setBalace(String balace) {
		this.balace = balace;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
