// Stand-in for Agora's audio/video engine: a channel is a room of the stand-in server's chat relay
// (box "rtc", a member is its uid; uid 0 gets a random one). The handler hears its own join and
// leave, each other member's join and leave, the first frame of each member that sends video (the
// size of its video profile, which it sends through the relay) and, while in a channel, the call
// statistics every 2 s, counted from the join. No media is captured, sent or drawn.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import io.agora.rtc.video.VideoCanvas;
import stub.relay.Relay;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> senders = new HashSet<>();
    private volatile Relay relay;
    private volatile String channel;
    private volatile long joined;
    private boolean video;
    private int profile = 30;
    private final Runnable stats = new Runnable() {
        @Override
        public void run() {
            handler.onRtcStats(stats());
            for (int uid : senders) handler.onRemoteVideoStat(uid, 0, 0, 0);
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

    public int joinChannel(String key, final String channelName, String optionalInfo, int uid) {
        final int me = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        if (relay != null) relay.stop();
        final Relay r = relay = new Relay("rtc", "account", String.valueOf(me));
        channel = channelName;
        joined = SystemClock.elapsedRealtime();
        r.async(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (relay != r) return;
                if (res == null) {
                    relay = null;
                    handler.onError(1);
                    return;
                }
                senders.clear();
                handler.onJoinChannelSuccess(channelName, me, elapsed());
                for (JsonElement m : res.getAsJsonArray()) {
                    int other = Integer.parseInt(m.getAsString());
                    if (other != me) handler.onUserJoined(other, elapsed());
                }
                r.poll(new Relay.Receiver() {
                    @Override
                    public void onMessage(JsonObject m) {
                        if (relay == r) receive(r, m);
                    }
                });
                main.removeCallbacks(stats);
                main.postDelayed(stats, 2000);
            }
        }, "join", "room", channelName, "body", size());
        return 0;
    }

    public int leaveChannel() {
        main.removeCallbacks(stats);
        Relay r = relay;
        relay = null;
        if (r != null) {
            r.stop();
            r.async(null, "quit", "room", channel);
            handler.onLeaveChannel(stats());
        }
        return 0;
    }

    /** A member joined (it may send its video size), left, or answered a join with its video size. */
    private void receive(Relay r, JsonObject m) {
        String from = Relay.str(m, "from"), event = Relay.str(m, "event"), body = Relay.str(m, "body");
        int uid = Integer.parseInt(from);
        if ("quit".equals(event)) {
            senders.remove(uid);
            handler.onUserOffline(uid, 0); // reason 0: it left
            return;
        }
        if ("join".equals(event)) {
            handler.onUserJoined(uid, elapsed());
            if (video) r.async(null, "send", "to", from, "body", size());
        }
        if (body != null && senders.add(uid)) {
            String[] wh = body.split("x");
            int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
            handler.onFirstRemoteVideoDecoded(uid, w, h, elapsed());
            handler.onFirstRemoteVideoFrame(uid, w, h, elapsed());
        }
    }

    /** "widthxheight" of the video sent (a profile's tens are its height class), null without video. */
    private String size() {
        int h = new int[] {120, 180, 240, 360, 480, 720}[Math.min(profile / 10, 5)];
        return video ? h * 16 / 9 + "x" + h : null;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joined);
    }

    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats s = new IRtcEngineEventHandler.RtcStats();
        s.totalDuration = elapsed() / 1000;
        return s;
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) { return 0; }
    public int setupRemoteVideo(VideoCanvas remote) { return 0; }
    public int setEnableSpeakerphone(boolean enabled) { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }

    public int setVideoProfile(int profile) {
        this.profile = profile;
        return 0;
    }

    public int switchView(int uid1, int uid2) { return 0; }
}
