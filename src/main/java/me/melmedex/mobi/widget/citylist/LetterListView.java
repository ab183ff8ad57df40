/*
 * Draws a vertical strip of 28 index labels, two section words followed by A to Z, each in an
 * equal slice of the height, and turns a touch position into the label under it. The listener
 * hears only when the touched slice changes during a gesture. Lifting or cancelling resets the
 * choice, so the next touch reports again even on the same label.
 */
package me.melmedex.mobi.widget.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index strip beside the city list: touching or sliding over it reports the letter under the
 * finger.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The first two labels are the same strings ListAdapter uses as its located and hot section
     * titles.
     */
    static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no label is chosen; it is reset at the end of each gesture.
     */
    private int chosen = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 28 labels share the height equally; e.g. 840 px gives a 30 px slice.
        float cell = (float) getHeight() / LETTERS.length;
        // Text is 80% of a slice tall but is capped by the view width, so a narrow strip shrinks
        // it.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() / 2.5f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 80% of the way down each slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slicing as onDraw; e.g. y 95 in an 840 px view gives 95/840*28 = 3.17, so
        // index 3, label B.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (i != chosen && i >= 0 && i < LETTERS.length) {
            chosen = i;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[i]);
            }
        }
        return true;
    }
}
