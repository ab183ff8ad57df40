/*
 * Holds a consultant's overall totals for four metrics (online duration, consultation count,
 * rating, comment count), each as display text paired with explanation text. The activity gets it
 * from the reportTotDuration response through a Gson TypeToken and copies every field into its
 * metric labels and description views in setRadioData.
 */
package me.melmedex.mobi.moudle.mpcharlib.bean;

public class TotDuration {
	/**
	 * Totals are Strings, unlike the long counts in WeekDuration, because setRadioData only puts
	 * them after a label and a line break and never does arithmetic on them.
	 */
	private String onlineDuration;
	/**
	 * Each *Explain value goes into a description TextView that is shown only while its metric's
	 * radio button is selected.
	 */
	private String onlineDurationExplain;
	private String consultantTimes;
	private String consultantTimesExplain;
	private String rating;
	private String ratingExplain;
	private String commentTimes;
	private String commentTimesExplain;

	public String getOnlineDuration() {
		return onlineDuration;
	}

	public void setOnlineDuration(String onlineDuration) {
		this.onlineDuration = onlineDuration;
	}

	public String getOnlineDurationExplain() {
		return onlineDurationExplain;
	}

	public void setOnlineDurationExplain(String onlineDurationExplain) {
		this.onlineDurationExplain = onlineDurationExplain;
	}

	public String getConsultantTimes() {
		return consultantTimes;
	}

	public void setConsultantTimes(String consultantTimes) {
		this.consultantTimes = consultantTimes;
	}

	public String getConsultantTimesExplain() {
		return consultantTimesExplain;
	}

	public void setConsultantTimesExplain(String consultantTimesExplain) {
		this.consultantTimesExplain = consultantTimesExplain;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRatingExplain() {
		return ratingExplain;
	}

	public void setRatingExplain(String ratingExplain) {
		this.ratingExplain = ratingExplain;
	}

	public String getCommentTimes() {
		return commentTimes;
	}

	public void setCommentTimes(String commentTimes) {
		this.commentTimes = commentTimes;
	}

	public String getCommentTimesExplain() {
		return commentTimesExplain;
	}

	public void setCommentTimesExplain(String commentTimesExplain) {
		this.commentTimesExplain = commentTimesExplain;
	}

}
