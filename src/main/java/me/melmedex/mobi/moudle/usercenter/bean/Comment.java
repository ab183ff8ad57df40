/*
 * Read-only record of a comment: seven text fields and a numeric datetime, with getters only.
 */
package me.melmedex.mobi.moudle.usercenter.bean;

/**
 * A comment the user wrote, or a consultation still waiting for one; datetime is in seconds.
 */
public class Comment {
    private String id;
    private String userid;
    private String nickname;
    private String avatar;
    private String content;
    private String tagLabel;
    private String rating;
    /**
     * Seconds, so multiply by 1000 to get Java's millisecond dates: 1,000 seconds becomes
     * 1,000,000 ms.
     */
    private long datetime;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public String getRating() {
        return rating;
    }

    public long getDatetime() {
        return datetime;
    }
}
