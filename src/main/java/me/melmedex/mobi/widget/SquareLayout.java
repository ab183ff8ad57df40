/*
 * Forces a RelativeLayout's height to its measured width times scale, whatever height the parent
 * asks for. setScale changes the ratio and requests a new layout.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout whose height is its width times the scale (1: square).
 */
public class SquareLayout extends RelativeLayout {

    private float scale = 1f;

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is exact; e.g. width 600 with scale 0.5 gives height 300, and the int
        // cast drops any fraction.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * scale), MeasureSpec.EXACTLY));
    }
}
