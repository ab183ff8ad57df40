// Stand-in for Agora's video canvas: the view a stream would be drawn into (nothing is drawn).
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {
    public static final int RENDER_MODE_ADAPTIVE = 3;

    public VideoCanvas(SurfaceView view) {
    }

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
    }
}
