package org.rentatra.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a 270° arc for the values 0 to 100 on a round background, whose pointer arc turns up to
 * the value given to setReferValue over about a second, reporting each step.
 */
public class InstrumentView extends View {
    private static final float MAX = 100f;
    private static final float SWEEP = 270f;
    private static final int STEPS = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int bgColor = Color.parseColor("#59c1fb");
    private float value;

    public interface RotateListener {
        void rotate(float sweepAngle, float value);
    }

    public InstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    /**
     * Turns the pointer from 0 up to target; may be called from any thread. The listener is told
     * each step on the main thread.
     */
    public void setReferValue(final float target, final RotateListener listener) {
        post(new Runnable() {
            int step;

            @Override
            public void run() {
                step++;
                value = target * step / STEPS;
                invalidate();
                if (listener != null) {
                    listener.rotate(sweep(), value);
                }
                if (step < STEPS) {
                    postDelayed(this, 20);
                }
            }
        });
    }

    private float sweep() {
        return Math.max(0, Math.min(value, MAX)) / MAX * SWEEP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, size / 2, paint);
        arc.set(cx - size / 2 + stroke * 1.5f, cy - size / 2 + stroke * 1.5f,
                cx + size / 2 - stroke * 1.5f, cy + size / 2 - stroke * 1.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55ffffff);
        canvas.drawArc(arc, 135, SWEEP, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(arc, 135, sweep(), false, paint);
    }
}
