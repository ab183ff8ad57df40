package org.webrtc;

/** Stand-in for WebRTC's camera capturer: named, captures nothing. */
public class VideoCapturer {
    public static VideoCapturer create(String deviceName) {
        return new VideoCapturer();
    }
}
