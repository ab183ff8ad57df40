/*
 * Stores nine string values about audio and video calls: two can-call values, a video value, an
 * explanation, a balance, and a time and an explanation for each call type. Each has a plain
 * getter and setter; nothing here parses, checks or links the values, so a time or balance must be
 * converted by the caller.
 */
package me.melmedex.mobi.moudle.counselor.bean;

/**
 * 视频咨询用户属性
 */
public class VideoProfile {

    /**
     * Both availability values are strings, not booleans, so their true or false form is whatever
     * the setter was given.
     */
    private String canAudioCall;
    private String canVideoCall;
    private String video;
    private String explain;
    /**
     * Kept as text like every field here, with no numeric type or default, so it is null until
     * set.
     */
    private String balance;
    private String audioCallTime;
    private String videoCallTime;
    private String audioCallExplain;
    private String videoCallExplain;

    public String getCanAudioCall() {
        return canAudioCall;
    }

    public void setCanAudioCall(String canAudioCall) {
        this.canAudioCall = canAudioCall;
    }

    public String getCanVideoCall() {
        return canVideoCall;
    }

    public void setCanVideoCall(String canVideoCall) {
        this.canVideoCall = canVideoCall;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAudioCallTime() {
        return audioCallTime;
    }

    public void setAudioCallTime(String audioCallTime) {
        this.audioCallTime = audioCallTime;
    }

    public String getVideoCallTime() {
        return videoCallTime;
    }

    public void setVideoCallTime(String videoCallTime) {
        this.videoCallTime = videoCallTime;
    }

    public String getAudioCallExplain() {
        return audioCallExplain;
    }

    public void setAudioCallExplain(String audioCallExplain) {
        this.audioCallExplain = audioCallExplain;
    }

    public String getVideoCallExplain() {
        return videoCallExplain;
    }

    public void setVideoCallExplain(String videoCallExplain) {
        this.videoCallExplain = videoCallExplain;
    }
}
