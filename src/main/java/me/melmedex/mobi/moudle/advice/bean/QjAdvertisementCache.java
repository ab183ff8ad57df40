/*
 * Write-only record of eight advertisement strings. It has setters and no getters, so nothing
 * reads them back through this class.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class QjAdvertisementCache {
    String className, icon, id, pic, subtitle, title, type, url;

    public void setClassName(String className) { this.className = className; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setId(String id) { this.id = id; }
    public void setPic(String pic) { this.pic = pic; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setUrl(String url) { this.url = url; }
}
