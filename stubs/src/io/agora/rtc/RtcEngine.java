// Stand-in for Agora's audio/video engine: joining and leaving a channel are reported to the
// handler, and while in a channel the call statistics every 2 s; no media is captured, sent or
// drawn, and the settings are accepted as they are.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable stats = new Runnable() {
        @Override
        public void run() {
            handler.onRtcStats(new IRtcEngineEventHandler.RtcStats());
            main.postDelayed(this, 2000);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String key, String channelName, String optionalInfo, int uid) {
        handler.onJoinChannelSuccess(channelName, uid, 0);
        main.removeCallbacks(stats);
        main.postDelayed(stats, 2000);
        return 0;
    }

    public int leaveChannel() {
        main.removeCallbacks(stats);
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int enableVideo() { return 0; }
    public int setupLocalVideo(VideoCanvas local) { return 0; }
    public int setupRemoteVideo(VideoCanvas remote) { return 0; }
    public int setEnableSpeakerphone(boolean enabled) { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int setVideoProfile(int profile) { return 0; }
    public int switchView(int uid1, int uid2) { return 0; }
}
