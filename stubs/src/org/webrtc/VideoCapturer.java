package org.webrtc;

/** Stand-in for WebRTC's camera capturer: named, captures nothing. */
public class VideoCapturer {
    public final String deviceName;

    private VideoCapturer(String deviceName) {
        this.deviceName = deviceName;
    }

    public static VideoCapturer create(String deviceName) {
        return new VideoCapturer(deviceName);
    }
}
