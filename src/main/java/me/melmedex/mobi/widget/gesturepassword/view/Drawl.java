/*
 * Draws a 3x3 gesture pad in the top-left square of the view. Points are indexed 0 to 8 by rows,
 * and every touch event adds any point whose circle contains the finger. onDraw links the chosen
 * points in order, with a line trailing to the finger. On release the chosen indexes, each plus
 * one, are joined into the result string and handed to the callback, and the path is cleared; a
 * cancel clears it without reporting.
 */
package me.melmedex.mobi.widget.gesturepassword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad. The points are numbered 1 to 9 by rows; lifting the finger reports the
 * points passed through, in order, as a string such as "14789".
 */
public class Drawl extends View {

    public interface GestureCallBack {
        void onResult(String result);
    }

    private final GestureCallBack callBack;
    /**
     * Indexes 0 to 8 in the order they were entered; the contains check keeps each point to one
     * entry per gesture.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch position, used for the loose end of the line. After release chosen is empty,
     * so it is not drawn.
     */
    private float fingerX, fingerY;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        this.callBack = callBack;
        paint.setStrokeWidth(6);
    }

    private float cell() {
        // The smaller side sets the cell size, so on a non-square view the circles stay round in a
        // square at the top-left.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * The column is i % 3 and the row is i / 3; e.g. i 5 on a 300 px pad is column 2, row 1,
     * centered at (250, 150).
     */
    private float cx(int i) {
        return cell() * (i % 3 + 0.5f);
    }

    private float cy(int i) {
        return cell() * (i / 3 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Circles have a radius of 30% of a cell, the same radius onTouchEvent uses as the hit
        // area.
        float radius = cell() * 0.3f;
        paint.setColor(0xFF00A0E0);
        // Lines are drawn first so the circles paint over their ends.
        for (int i = 1; i < chosen.size(); i++) {
            canvas.drawLine(cx(chosen.get(i - 1)), cy(chosen.get(i - 1)), cx(chosen.get(i)), cy(chosen.get(i)), paint);
        }
        if (!chosen.isEmpty()) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(cx(last), cy(last), fingerX, fingerY, paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = chosen.contains(i);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xFF00A0E0 : Color.GRAY);
            canvas.drawCircle(cx(i), cy(i), radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        float radius = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            // Only circles that contain a reported position count. A fast swipe that never lands
            // inside a point lying between two chosen ones does not add it.
            if (!chosen.contains(i) && Math.hypot(fingerX - cx(i), fingerY - cy(i)) <= radius) {
                chosen.add(i);
            }
        }
        // A gesture that touched no circle reports nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && !chosen.isEmpty()) {
            StringBuilder result = new StringBuilder();
            // e.g. chosen 0, 3, 6, 7, 8 gives 14789.
            for (int i : chosen) {
                result.append(i + 1);
            }
            chosen.clear();
            // chosen is already cleared when the callback runs, so the pad is empty from its point
            // of view.
            callBack.onResult(result.toString());
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen.clear();
        }
        invalidate();
        return true;
    }
}
