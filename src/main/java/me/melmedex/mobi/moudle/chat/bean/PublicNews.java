package me.melmedex.mobi.moudle.chat.bean;

/**
 * A public account whose news can be read.
 */
public class PublicNews {
	private String id;
	private String name;
	private String icon;
	private String descr;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescr() {
		return descr;
	}
}
