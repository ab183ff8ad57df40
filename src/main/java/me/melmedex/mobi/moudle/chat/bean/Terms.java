package me.melmedex.mobi.moudle.chat.bean;

/**
 * A quick word of a consultant; type "sys" ones can't be deleted.
 */
public class Terms {
	private String id;
	private String term;
	private String type;

	public String getId() {
		return id;
	}

	public String getTerm() {
		return term;
	}

	public String getType() {
		return type;
	}
}
