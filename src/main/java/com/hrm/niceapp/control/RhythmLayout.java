/*
 * Builds one row of item views from a RhythmAdapter inside a horizontal scroller. Each item is a
 * seventh of the screen wide. After a settable delay, showRhythmAtPosition shifts every item down
 * by its distance from the chosen position and scrolls that position to the middle slot. Taps go
 * to whatever listener is set when they happen.
 */
package com.hrm.niceapp.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import me.melmedex.mobi.moudle.psychology.control.RhythmAdapter;

/**
 * A strip of card icons, seven to a screen width, sunk below its bottom edge; the icon shown
 * rises into view, with its neighbours half way. Tapping an icon reports its position.
 */
public class RhythmLayout extends HorizontalScrollView {

    private final LinearLayout row;
    private IRhythmItemListener listener;
    private int startDelay;

    public RhythmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * Uses the display width, not this view's width; e.g. 1080 px gives about 154.3 px per item.
     */
    public float getRhythmItemWidth() {
        return getResources().getDisplayMetrics().widthPixels / 7f;
    }

    public void setAdapter(RhythmAdapter adapter) {
        adapter.setItemWidth(getRhythmItemWidth());
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setAdapter still gets
                    // taps.
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setRhythmListener(IRhythmItemListener listener) {
        this.listener = listener;
    }

    public void setScrollRhythmStartDelayTime(int delay) {
        startDelay = delay;
    }

    public void showRhythmAtPosition(final int position) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                float width = getRhythmItemWidth();
                for (int i = 0; i < row.getChildCount(); i++) {
                    int distance = Math.abs(i - position);
                    // Distance 0 rests at 0, distance 1 moves down half an item width, and farther
                    // items move a full width; e.g. width 100 and position 4 put item 3 at 50 and
                    // item 1 at 100.
                    row.getChildAt(i).animate().translationY(distance == 0 ? 0 : distance == 1 ? width / 2 : width);
                }
                // Puts the item three slots in, the middle of seven; e.g. position 5 at width 100
                // scrolls to 200, showing items 2 to 8. The scroller holds negative targets at the
                // start.
                smoothScrollTo((int) (width * (position - 3)), 0);
            }
        }, startDelay);
    }
}
