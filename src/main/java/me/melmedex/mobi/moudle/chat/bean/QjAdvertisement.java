/*
 * Holds one banner as strings plus a list of KeyValue pairs. Every field has a getter; all but
 * target and params also have a setter, so callers can build or edit a banner field by field but
 * can only read those two.
 */
package me.melmedex.mobi.moudle.chat.bean;

import java.util.List;

/**
 * A banner: type SystemConfig.BANNER_APPVIEW opens the screen className with params, else url.
 */
public class QjAdvertisement {
	private String id;
	private String type;
	private String title;
	private String subtitle;
	private String pic;
	private String icon;
	private String url;
	private String className;
	private String target;
	private List<KeyValue> params;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTarget() {
		return target;
	}

	/**
	 * Returns the list object itself, so a caller that changes it changes this banner; it is null
	 * when it was never assigned.
	 */
	public List<KeyValue> getParams() {
		return params;
	}
}
