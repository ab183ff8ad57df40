/*
 * Gift ranking of a live room: a total gift count and one GiftBoardItem per user with that user's
 * nickname, avatar and gift number. Counts are strings, and getGiftUsers returns the stored list
 * itself, which may be null.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.util.List;

/**
 * The gift ranking of a live room.
 */
public class RadioLiveGiftBorad {
    private String giftTotNum;
    private List<GiftBoardItem> giftUsers;

    public String getGiftTotNum() {
        return giftTotNum;
    }

    public List<GiftBoardItem> getGiftUsers() {
        return giftUsers;
    }

    public static class GiftBoardItem {
        private String nickname;
        private String avatar;
        private String giftNum;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGiftNum() {
            return giftNum;
        }
    }
}
