// Stand-in for Agora's engine event handler: every event does nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Only totalDuration is kept here; Agora's RtcStats also carries fields such as sent and
     * received byte counts.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onError(int err) { }
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onRtcStats(RtcStats stats) { }
    public void onAudioQuality(int uid, int quality, short delay, short lost) { }
    public void onNetworkQuality(int quality) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onUserMuteAudio(int uid, boolean muted) { }
    public void onUserMuteVideo(int uid, boolean muted) { }
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) { }
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) { }
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) { }
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }
}
