/*
 * Holds one mood record as plain fields with getters and setters: score, label, result text, image
 * result, colour, level, test date and a daily flag. The colour getter is the only accessor that
 * converts anything, turning the stored string into an Android colour int.
 */
package me.melmedex.mobi.moudle.moodRecord.bean;

import android.graphics.Color;

public class CurrentMood {


	private String imageResult;

	private int score;
	
	
	public String getImageResult() {
		return imageResult;
	}

	public void setImageResult(String imageResult) {
		this.imageResult = imageResult;
	}

	private String label;
	
	private String result;
	
	private String mood_color;
	
	private float mood_level;
	
	private String mood_test_date;
	
	private String is_daily;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Converts the stored string with Color.parseColor, so it must be a form that method accepts,
	 * such as #RRGGBB or #AARRGGBB. Any other string throws IllegalArgumentException here; the
	 * setter stores it unchecked, so a bad value fails only when read.
	 */
	public int getMood_color() {
		return Color.parseColor(mood_color);
	}

	public void setMood_color(String mood_color) {
		this.mood_color = mood_color;
	}

	public float getMood_level() {
		return mood_level;
	}

	public void setMood_level(float mood_level) {
		this.mood_level = mood_level;
	}

	public String getMood_test_date() {
		return mood_test_date;
	}

	public void setMood_test_date(String mood_test_date) {
		this.mood_test_date = mood_test_date;
	}

	public String getIs_daily() {
		return is_daily;
	}

	public void setIs_daily(String is_daily) {
		this.is_daily = is_daily;
	}
	
}
