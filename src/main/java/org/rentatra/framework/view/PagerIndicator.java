/*
 * Draws itemCount dots centred in a row, each in a cell four radii wide, filling only the dot
 * whose index equals the selected position.
 */
package org.rentatra.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the selected one filled.
 */
public class PagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int itemCount;
    private int selected;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels; at density 2 it is 6 px.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
        invalidate();
    }

    public void setItemAsSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for four radii per dot in width and four radii in height: 5 dots at radius 6 want
        // 120 by 24 px.
        setMeasuredDimension(resolveSize((int) (itemCount * radius * 4), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts so the row is centred, with the first dot's centre two radii in from the row's
        // left edge.
        float x = (getWidth() - itemCount * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < itemCount; i++, x += radius * 4) {
            paint.setColor(i == selected ? 0xffffffff : 0x66ffffff);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
