package me.melmedex.mobi.moudle.chat.bean;

/**
 * The latest global news: its id and title.
 */
public class Global {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
