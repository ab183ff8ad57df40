// Stand-in for WebRTC's video renderer: only its I420 frame.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;

        public I420Frame(int width, int height, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width;
            this.height = height;
            this.yuvStrides = yuvStrides;
        }
    }
}
