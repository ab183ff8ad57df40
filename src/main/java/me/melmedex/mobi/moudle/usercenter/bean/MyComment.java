/*
 * Read-only record of a comment on a consultant, with all six fields as text and getters only.
 */
package me.melmedex.mobi.moudle.usercenter.bean;

/**
 * A comment about a consultation; createdDate is in seconds.
 */
public class MyComment {
    private String consultantNickname;
    private String consultantAvatar;
    private String consultantTags;
    private String content;
    private String rating;
    /**
     * Seconds stored as text: parse it to a long and multiply by 1000 for Java dates, so "60"
     * gives 60000 ms.
     */
    private String createdDate;

    public String getConsultantNickname() {
        return consultantNickname;
    }

    public String getConsultantAvatar() {
        return consultantAvatar;
    }

    public String getConsultantTags() {
        return consultantTags;
    }

    public String getContent() {
        return content;
    }

    public String getRating() {
        return rating;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
