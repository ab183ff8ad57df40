/*
 * Read-only data holder for one live room in a list: title, banner, nickname and avatar, location,
 * show time, view count, tag label and state. Every field is a string, including the count and the
 * official and supervise flags, so list code compares text rather than reading numbers or
 * booleans.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * A live room in the list.
 */
public class RadioLiveListItem {
    private String id;
    private String title;
    private String banner;
    private String avatar;
    private String nickname;
    private String location;
    private String showTime;
    private String viewCnt;
    private String tagLabel;
    private String state;
    private String isOfficial;
    private String isSupervise;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLocation() {
        return location;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public String getState() {
        return state;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public String getIsSupervise() {
        return isSupervise;
    }
}
