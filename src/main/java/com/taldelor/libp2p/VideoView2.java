package com.taldelor.libp2p;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The view a stream is shown in, sized to its parent.
 */
public class VideoView2 extends SurfaceView {

    public VideoView2(Context context, Point size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(size.x > 0 ? size.x : ViewGroup.LayoutParams.MATCH_PARENT,
                size.y > 0 ? size.y : ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
