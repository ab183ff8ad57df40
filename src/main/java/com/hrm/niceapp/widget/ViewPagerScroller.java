/*
 * Imposes one fixed length on every scroll started through the five-argument startScroll.
 */
package com.hrm.niceapp.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A pager scroller whose page change always takes the given duration.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * In milliseconds; setDuration changes only scrolls started after it.
     */
    private int duration = 250;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The caller's duration is dropped in favour of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
