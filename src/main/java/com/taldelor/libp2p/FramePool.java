/*
 * Reuses I420 frame objects by keeping idle frames in buckets keyed by frame size and strides.
 * obtainFrame pops a matching idle frame or allocates a new one with no data, creating the bucket
 * on first use; recycleFrame returns a frame to its bucket. Both lock the bucket map, so they can
 * be called from different threads.
 */
package com.taldelor.libp2p;

import java.util.HashMap;
import java.util.LinkedList;

import org.webrtc.VideoRenderer.I420Frame;

final class FramePool {
    
    private final HashMap frameBuckets = new HashMap();

    // Packs the frame size and strides into one lookup key
    private static long frameKey(I420Frame aFrame) {
        // Width takes the top bits and the other four values get 12 bits each, so keys stay
        // distinct only while height and strides are below 4096.
        long l = aFrame.width;
        l = (l << 12) + aFrame.height;
        l = (l << 12) + aFrame.yuvStrides[0];
        l = (l << 12) + aFrame.yuvStrides[1];
        l = (l << 12) + aFrame.yuvStrides[2];
        return l;
    }

    public final I420Frame obtainFrame(I420Frame aFrame) {
        I420Frame target = null;
        long key = frameKey(aFrame);
        synchronized (frameBuckets) {
            LinkedList frames = (LinkedList) frameBuckets.get(Long.valueOf(key));
            if (frames == null) {
                frames = new LinkedList();
                frameBuckets.put(key, frames);
            }
            if (!frames.isEmpty()) {
                target = (I420Frame)frames.pop();
            } else {
                target = new I420Frame(aFrame.width, aFrame.height , aFrame.yuvStrides, null);
            }
        }
        return target;
    }

    public final void recycleFrame(I420Frame aFrame) {
        long key = frameKey(aFrame);
        synchronized (frameBuckets) {
            LinkedList frames = (LinkedList) frameBuckets.get(Long.valueOf(key));
            if (frames == null) {
                // A bucket exists only for layouts obtainFrame has already seen, so recycling a
                // frame of any other layout is rejected.
                throw new IllegalArgumentException("Unexpected frame dimensions");
            }
            frames.add(aFrame);
        }
    }
}
