/*
 * Holds one week's values for the same four metrics as TotDuration. The numeric fields are what
 * the activity plots, and the explanation strings are what it shows when a point is picked. The
 * activity receives these as a list, and the list position becomes the point's x index on the
 * chart.
 */
package me.melmedex.mobi.moudle.mpcharlib.bean;

public class WeekDuration {
	/**
	 * Goes in front of the metric name in the chart's description text, so the user can tell which
	 * week a tapped point belongs to.
	 */
	private String dateRange;
	/**
	 * Stored as long and turned into a float when plotted, so only the relative heights of the
	 * weekly points matter on the chart.
	 */
	private long onlineDuration;
	private String onlineDurationExplain;
	private long consultantTimes;
	private String consultantTimesExplain;
	/**
	 * Whole-number long like the other counts, and plotted the same way when type is 3.
	 */
	private long rating;
	private String ratingExplain;
	private long commentTimes;
	private String commentTimesExplain;

	public String getDateRange() {
		return dateRange;
	}

	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public long getOnlineDuration() {
		return onlineDuration;
	}

	public void setOnlineDuration(long onlineDuration) {
		this.onlineDuration = onlineDuration;
	}

	public String getOnlineDurationExplain() {
		return onlineDurationExplain;
	}

	public void setOnlineDurationExplain(String onlineDurationExplain) {
		this.onlineDurationExplain = onlineDurationExplain;
	}

	public long getConsultantTimes() {
		return consultantTimes;
	}

	public void setConsultantTimes(long consultantTimes) {
		this.consultantTimes = consultantTimes;
	}

	public String getConsultantTimesExplain() {
		return consultantTimesExplain;
	}

	public void setConsultantTimesExplain(String consultantTimesExplain) {
		this.consultantTimesExplain = consultantTimesExplain;
	}

	public long getRating() {
		return rating;
	}

	public void setRating(long rating) {
		this.rating = rating;
	}

	public String getRatingExplain() {
		return ratingExplain;
	}

	public void setRatingExplain(String ratingExplain) {
		this.ratingExplain = ratingExplain;
	}

	public long getCommentTimes() {
		return commentTimes;
	}

	public void setCommentTimes(long commentTimes) {
		this.commentTimes = commentTimes;
	}

	public String getCommentTimesExplain() {
		return commentTimesExplain;
	}

	public void setCommentTimesExplain(String commentTimesExplain) {
		this.commentTimesExplain = commentTimesExplain;
	}

}
