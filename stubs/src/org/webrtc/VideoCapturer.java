// Stand-in for WebRTC's camera capturer: named, captures nothing.
package org.webrtc;

public class VideoCapturer {
    public static VideoCapturer create(String deviceName) {
        return new VideoCapturer();
    }
}
