/*
 * Holds the account's call and sharing settings as a plain data object, with a getter and setter
 * for each field. Every setting except isOnline is kept as a String, prices included, so callers
 * parse values themselves. getValueToInt is a private helper that turns such a string into an int.
 */
package me.melmedex.mobi.moudle.setting.bean;

public class SettingConfig {

    private String canAudioCall;//是否可音频聊天
    private String receiveAudioCall;//是否定时接收音频聊天请求
    private String audioCallPrice;//音频聊天价格
    private String canVideoCall;//是否可视频聊天
    private String receiveVideoCall;//是否定时视频聊天请求
    private String videoCallPrice;//视频聊天价格
    private String canShare;
    private String guide;
    /**
     * Unlike the String fields, an unset value here reads as 0 rather than null.
     */
    private int isOnline;//能不能上线

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getCanAudioCall() {
        return canAudioCall;
    }

    public void setCanAudioCall(String canAudioCall) {
        this.canAudioCall = canAudioCall;
    }

    public String getReceiveAudioCall() {
        return receiveAudioCall;
    }

    public void setReceiveAudioCall(String receiveAudioCall) {
        this.receiveAudioCall = receiveAudioCall;
    }

    public String getAudioCallPrice() {
        return audioCallPrice;
    }

    public void setAudioCallPrice(String audioCallPrice) {
        this.audioCallPrice = audioCallPrice;
    }

    public String getCanVideoCall() {
        return canVideoCall;
    }

    public void setCanVideoCall(String canVideoCall) {
        this.canVideoCall = canVideoCall;
    }

    public String getReceiveVideoCall() {
        return receiveVideoCall;
    }

    public void setReceiveVideoCall(String receiveVideoCall) {
        this.receiveVideoCall = receiveVideoCall;
    }

    public String getVideoCallPrice() {
        return videoCallPrice;
    }

    public void setVideoCallPrice(String videoCallPrice) {
        this.videoCallPrice = videoCallPrice;
    }

    /**
     * 将String类型转化为int，失败时返回0
     */
    private int getValueToInt(String value) {

        // Any parse failure, e.g. null, "abc" or "1.5", is swallowed by the empty catch and yields
        // 0. A failure therefore can't be told apart from a real "0"; "12" gives 12.
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return result;
    }

    public String getCanShare() {
        return canShare;
    }

    public void setCanShare(String canShare) {
        this.canShare = canShare;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }
}
