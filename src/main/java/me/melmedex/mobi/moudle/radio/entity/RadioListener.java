/*
 * Listener summary of a live room: total view and gift counts, plus one ListenersEntity per
 * listener with that person's own gift count. All counts are strings. getListeners returns the
 * stored list itself, so it may be null, and changes made through it alter this object.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.util.List;

/**
 * The listeners of a live room.
 */
public class RadioListener {
    private String viewCnt;
    private String giftCnt;
    private List<ListenersEntity> listeners;

    public String getViewCnt() {
        return viewCnt;
    }

    public String getGiftCnt() {
        return giftCnt;
    }

    public List<ListenersEntity> getListeners() {
        return listeners;
    }

    public static class ListenersEntity {
        private String userid;
        private String nickname;
        private String avatar;
        private String giftCnt;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGiftCnt() {
            return giftCnt;
        }
    }
}
