// Stand-in for the kankan wheel picker: shows its adapter's items in a column of five rows,
// scrolls them by dragging, stops on the item nearest the middle row and reports it as current.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    /**
     * The row count is fixed here; the kankan wheel lets setVisibleItems change it.
     */
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic;
    private int current;
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count > 0) {
            current = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
            invalidate();
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * ROWS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int rows = (int) (offset / rowHeight());
                if (rows != 0) {
                    int before = current;
                    setCurrentItem(current - rows);
                    offset = current == before - rows ? offset - rows * rowHeight() : 0;
                }
                invalidate();
                return true;
            // On release the wheel snaps back to the current row with no fling; the kankan wheel
            // keeps scrolling with momentum and then settles on an item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float row = rowHeight(), middle = getHeight() / 2f;
        paint.setColor(0x220000FF);
        canvas.drawRect(0, middle - row / 2, getWidth(), middle + row / 2, paint);
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1 && count > 0; i++) {
            int index = current + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = middle + i * row + offset;
            canvas.drawText(String.valueOf(adapter.getItemText(index)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
