/*
 * Read-only serializable comment record nested in Counselor. rating and consultantTags are
 * strings, and createdDate is a long that defaults to 0.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class TopComment implements Serializable {
    String consultantTags, content, name, rating;
    long createdDate;

    public String getConsultantTags() { return consultantTags; }
    public String getContent() { return content; }
    public long getCreatedDate() { return createdDate; }
    public String getName() { return name; }
    public String getRating() { return rating; }
}
