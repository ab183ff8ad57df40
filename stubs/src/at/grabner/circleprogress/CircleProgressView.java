// Stand-in for CircleProgressView (at.grabner:circleprogress): a ring filled to value/max, with the
// text in the middle and the unit under it.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100, value;
    private String text = "", unit = "";
    private boolean unitVisible;

    /**
     * The XML attributes reach only View; unlike the library, which reads its own styled
     * attributes such as colours and bar width, this stub ignores them.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float max) {
        this.max = max;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setUnitVisible(boolean visible) {
        unitVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(isEnabled() ? 0xFFFF7043 : Color.GRAY);
        canvas.drawArc(oval, -90, max > 0 ? 360 * Math.min(value, max) / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        canvas.drawText(text, size / 2, size / 2, paint);
        if (unitVisible) {
            paint.setTextSize(size / 9);
            canvas.drawText(unit, size / 2, size / 2 + size / 6, paint);
        }
    }
}
