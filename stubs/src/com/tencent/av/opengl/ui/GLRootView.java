// Stand-in for Tencent AV's video surface: an empty view (the stand-in engine draws no video).
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLRootView extends View {
    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
