/*
 * The outer class only groups Host, which describes the live room's host user. Host identity
 * fields are read-only here, while the talking and camera flags have setters, so the same object
 * can be updated in place when the host's audio or video state changes.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * Holds the host type of a live room.
 */
public class RadioDetail {
    public static class Host {
        private String userid;
        private String nickname;
        private String avatar;
        private boolean isTalking;
        private boolean isCameraOn;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isTalking() {
            return isTalking;
        }

        public void setIsTalking(boolean isTalking) {
            this.isTalking = isTalking;
        }

        public boolean isCameraOn() {
            return isCameraOn;
        }

        public void setIsCameraOn(boolean isCameraOn) {
            this.isCameraOn = isCameraOn;
        }
    }
}
