/*
 * Forwards each size change of this LinearLayout to one optional listener. It calls onSizeBiger
 * when the height grew from a nonzero value and onSizeChanged in every other case, including the
 * first layout and changes of width only.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tells its listener when it grows taller (the soft keyboard closed) or otherwise changes size.
 */
public class QJMonitorSizeChangeLinearLayout extends LinearLayout {

    public interface SizeChangedListener {
        void onSizeChanged();

        void onSizeBiger();
    }

    private SizeChangedListener listener;

    public QJMonitorSizeChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null) {
            return;
        }
        // oldh is 0 on the first layout pass, so that pass counts as a plain change rather than
        // growth; e.g. 0 to 1200 calls onSizeChanged, while 700 to 1200 calls onSizeBiger.
        if (oldh != 0 && h > oldh) {
            listener.onSizeBiger();
        } else {
            listener.onSizeChanged();
        }
    }
}
