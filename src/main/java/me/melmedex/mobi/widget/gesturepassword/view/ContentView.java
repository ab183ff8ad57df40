package me.melmedex.mobi.widget.gesturepassword.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the gesture pad in a square as wide as the screen.
 */
public class ContentView extends FrameLayout {

    public ContentView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        addView(new Drawl(context, callBack));
    }

    /** Puts the pad into parent. */
    public void setParentView(ViewGroup parent) {
        int side = getResources().getDisplayMetrics().widthPixels;
        parent.addView(this, new ViewGroup.LayoutParams(side, side));
    }
}
