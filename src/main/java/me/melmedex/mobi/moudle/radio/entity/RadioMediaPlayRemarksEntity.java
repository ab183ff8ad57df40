package me.melmedex.mobi.moudle.radio.entity;

/**
 * A listener remark on a show; createdDate is in milliseconds.
 */
public class RadioMediaPlayRemarksEntity {
    private String name;
    private String avatar;
    private String content;
    private String createdDate;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
