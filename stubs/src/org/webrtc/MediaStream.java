// Stand-in for WebRTC's media stream: a label and enabled flags; no media flows.
package org.webrtc;

public class MediaStream {
    public final String label;
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;

    MediaStream(String label) {
        this.label = label;
    }
}
