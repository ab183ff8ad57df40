/*
 * One review of an expert; createdDate is a long, 0 when unset, while rating stays text. It is
 * Serializable because Expert, itself Serializable, holds one.
 */
package me.melmedex.mobi.moudle.expert.bean;

import java.io.Serializable;

public class Comment implements Serializable {
    String consultantTags, content, nickname, rating;
    long createdDate;

    public String getConsultantTags() { return consultantTags; }
    public String getContent() { return content; }
    public long getCreatedDate() { return createdDate; }
    public String getNickname() { return nickname; }
    public String getRating() { return rating; }
}
