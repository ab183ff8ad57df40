// Stand-in for whinc's RatingBar: five stars, as many filled as the count; a tap sets the count and
// tells the listener.
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    /**
     * The bar always has five stars and ignores its XML attributes, whereas whinc's bar reads its
     * maximum count and star images from them.
     */
    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnRatingChangeListener listener;
    private int count;

    public interface OnRatingChangeListener {
        void onChange(RatingBar ratingBar, int preCount, int curCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        int pre = this.count;
        this.count = Math.max(0, Math.min(MAX, count));
        invalidate();
        if (listener != null && pre != this.count) {
            listener.onChange(this, pre, this.count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * MAX, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            setCount((int) (event.getX() * MAX / getWidth()) + 1);
        }
        return isEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) MAX, r = Math.min(cell, getHeight()) / 2;
        for (int i = 0; i < MAX; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI * p / 5 - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2 + (float) (len * Math.cos(a)), y = getHeight() / 2f + (float) (len * Math.sin(a));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < count ? 0xFFFFB300 : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }
}
