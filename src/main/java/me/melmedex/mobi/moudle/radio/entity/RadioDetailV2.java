/*
 * Data holder for one live room's details; it is Serializable, so a whole object can be put into
 * an Intent extra or Bundle. Every field is a string, including counts and yes/no values such as
 * isHost, needTicket and isFollowed, so callers parse or compare text rather than read numbers or
 * booleans. Only state has a setter, so the room's state can change in place while all other
 * values stay as received.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.io.Serializable;

/**
 * A live room with its host and sharing texts.
 */
public class RadioDetailV2 implements Serializable {
    private String id;
    private String title;
    private String state;
    private String showTime;
    private String bgImage;
    private String propaganda;
    private String viewCnt;
    private String giftCnt;
    private String isHost;
    private String needTicket;
    private String isTicketValid;
    private String isFollowed;
    /**
     * Host id, nickname and avatar are flat fields here, unlike RadioDetail, which groups them in
     * a nested Host.
     */
    private String hostId;
    private String hostNickname;
    private String hostAvatar;
    private String location;
    private String followCnt;
    private String friendCnt;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    /**
     * Changes the state on the existing object, so every holder of the reference sees the new
     * value.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getPropaganda() {
        return propaganda;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public String getGiftCnt() {
        return giftCnt;
    }

    public String getIsHost() {
        return isHost;
    }

    public String getNeedTicket() {
        return needTicket;
    }

    public String getIsTicketValid() {
        return isTicketValid;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostNickname() {
        return hostNickname;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public String getLocation() {
        return location;
    }

    public String getFollowCnt() {
        return followCnt;
    }

    public String getFriendCnt() {
        return friendCnt;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
