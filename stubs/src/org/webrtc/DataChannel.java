// Stand-in for WebRTC's data channel (the stand-in opens none).
package org.webrtc;

public class DataChannel {
}
