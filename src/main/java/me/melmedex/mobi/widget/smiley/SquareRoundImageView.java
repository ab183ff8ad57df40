/*
 * Measures an ImageView with its width spec on both sides and draws it through a rounded-rectangle
 * clip with 4 dp corners.
 */
package me.melmedex.mobi.widget.smiley;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square picture with rounded corners.
 */
public class SquareRoundImageView extends ImageView {

    private final Path clip = new Path();

    public SquareRoundImageView(Context context) {
        super(context);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec puts both sides under the same constraint;
        // e.g. an exact 100 dp width gives an exact 100 dp height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4 dp scaled by density; e.g. 12 px corners at density 3.0.
        float radius = 4 * getResources().getDisplayMetrics().density;
        // The path is reused and reset on each draw, so the corners follow the current size.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
