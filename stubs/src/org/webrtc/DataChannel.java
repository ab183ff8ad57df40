package org.webrtc;

/** Stand-in for WebRTC's data channel (the stand-in opens none). */
public class DataChannel {
}
