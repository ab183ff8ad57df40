package com.taldelor.libp2p;

import android.view.ViewGroup;

import org.webrtc.MediaStream;

/**
 * A local or remote stream and the view it is shown in. The local one is made from the camera
 * settings.
 */
public class VideoRendererCallback {

    private MediaStream stream;
    private VideoView2 view;

    VideoRendererCallback() {
    }

    VideoRendererCallback(CameraConfig config) {
        stream = PeerFactoryHolder.getFactory().createLocalMediaStream(config.getLabel());
    }

    MediaStream getMediaStream() {
        return stream;
    }

    void setMediaStream(MediaStream stream) {
        this.stream = stream;
    }

    /** Forgets the view of an earlier session; AddViewTask adds a new one. */
    void initVideoView() {
        release();
    }

    void onViewReady(VideoView2 video) {
        view = video;
    }

    /** Removes the view from its parent, on the UI thread. */
    void release() {
        final VideoView2 v = view;
        view = null;
        if (v != null) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                }
            });
        }
    }

    void setAudioEnabled(boolean enabled) {
        if (stream != null) {
            stream.audioEnabled = enabled;
        }
    }

    void setVideoEnabled(boolean enabled) {
        if (stream != null) {
            stream.videoEnabled = enabled;
        }
    }
}
