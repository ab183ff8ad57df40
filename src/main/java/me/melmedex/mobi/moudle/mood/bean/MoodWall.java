/*
 * Serializable bean for one mood-wall entry: the poster's avatar and nickname, the mood name and
 * label, an optional picture, text content, and happy and sad counts. It exposes two color
 * getters. getMood_color parses the stored moodColor string. getMoodColor ignores that field and
 * looks the color up by mood name in SystemConfig.moodColors.
 */
package me.melmedex.mobi.moudle.mood.bean;

import android.graphics.Color;

import java.io.Serializable;

import me.melmedex.mobi.config.SystemConfig;

public class MoodWall implements Serializable {

	private String avatar;
	private String nickname;
	
	private String moodName;
	private int isCustomPic;
	private int id;
	private String moodPic;
	private String moodLabel;
	private String content;
	private	int happyCnt;
	private int sadCnt;
	/**
	 * Defaults to a hex color string, so getMood_color can parse a value even when setMoodColor is
	 * never called.
	 */
	private String moodColor = "#00b07d";
	
	
	/**
	 * Color.parseColor throws IllegalArgumentException if the stored string is not a color it
	 * accepts.
	 */
	public int getMood_color() {
        return Color.parseColor(moodColor);
    }

    public void setMoodColor(String mood_color) {
        this.moodColor = mood_color;
    }

    public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMoodName() {
		return moodName;
	}
	public void setMoodName(String moodName) {
		this.moodName = moodName;
	}
	
	/**
	 * moodName must be a key in SystemConfig.moodColors whose value Color.parseColor accepts.
	 * Otherwise parsing fails at call time.
	 */
	public int getMoodColor() {
		return Color.parseColor(SystemConfig.moodColors.get(moodName));
	}
	public int getIsCustomPic() {
		return isCustomPic;
	}
	public void setIsCustomPic(int isCustomPic) {
		this.isCustomPic = isCustomPic;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMoodPic() {
		return moodPic;
	}
	public void setMoodPic(String moodPic) {
		this.moodPic = moodPic;
	}
	public String getMoodLabel() {
		return moodLabel;
	}
	public void setMoodLabel(String moodLabel) {
		this.moodLabel = moodLabel;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getHappyCnt() {
		return happyCnt;
	}
	public void setHappyCnt(int happyCnt) {
		this.happyCnt = happyCnt;
	}
	public int getSadCnt() {
		return sadCnt;
	}
	public void setSadCnt(int sadCnt) {
		this.sadCnt = sadCnt;
	}
	
	
}
