// Stand-in for Tencent AV's context: starting, stopping, entering and leaving a room are accepted
// and reported on the main thread; it carries no media.
package com.tencent.av.sdk;

import android.content.Context;

import stub.relay.Relay;

public class AVContext {
    private final AVAudioCtrl audio = new AVAudioCtrl();
    private final AVVideoCtrl video = new AVVideoCtrl();
    private AVRoomMulti room;
    private AVRoomMulti.Delegate delegate;

    public static class Config {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
    }

    public interface StartCallback {
        void OnComplete(int result);
    }

    public interface StopCallback {
        void OnComplete();
    }

    /**
     * The config is ignored in this stub, so a missing app id or identifier never makes start
     * fail, as it can with the SDK.
     */
    public static AVContext createInstance(Context context, Config config) {
        return new AVContext();
    }

    public int start(final StartCallback cb) {
        Relay.main(new Runnable() { public void run() { cb.OnComplete(0); } });
        return 0;
    }

    public void stop(final StopCallback cb) {
        Relay.main(new Runnable() { public void run() { cb.OnComplete(); } });
    }

    public void destroy() {
        room = null;
    }

    public int enterRoom(int type, final AVRoomMulti.Delegate d, AVRoomMulti.EnterRoomParam p) {
        room = new AVRoomMulti();
        delegate = d;
        Relay.main(new Runnable() { public void run() { d.onEnterRoomComplete(0); } });
        return 0;
    }

    public int exitRoom() {
        final AVRoomMulti.Delegate d = delegate;
        if (room == null || d == null) return 1;
        room = null;
        delegate = null;
        Relay.main(new Runnable() { public void run() { d.onExitRoomComplete(0); } });
        return 0;
    }

    public AVRoom getRoom() {
        return room;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audio;
    }

    public AVVideoCtrl getVideoCtrl() {
        return video;
    }
}
