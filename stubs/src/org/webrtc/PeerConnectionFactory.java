// Stand-in for WebRTC's peer connection factory: makes stand-in connections and local streams.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo,
                                                   Object renderEGLContext) {
        return true;
    }

    /**
     * Ignores the ICE servers and constraints, unlike WebRTC, which uses both.
     */
    public PeerConnection createPeerConnection(List iceServers, MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }
}
