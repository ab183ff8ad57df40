/*
 * Read-only serializable record of one radio item: subject, content, icon, url, share title and
 * text, and a datetime in a primitive long that is 0 when unset.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class FmRadio implements Serializable {
    String content, icon, id, shareContent, shareTitle, subject, url;
    long datetime;

    public String getContent() { return content; }
    public long getDatetime() { return datetime; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public String getShareContent() { return shareContent; }
    public String getShareTitle() { return shareTitle; }
    public String getSubject() { return subject; }
    public String getUrl() { return url; }
}
