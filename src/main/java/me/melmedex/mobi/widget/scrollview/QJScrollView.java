/*
 * Passes every scroll position change to an optional ScrollListener, together with itself and the
 * new and old offsets, after ScrollView's own handling.
 */
package me.melmedex.mobi.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a ScrollListener.
 */
public class QJScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public QJScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
        // ones, as the platform passes them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
