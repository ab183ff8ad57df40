// Stand-in for recyclerview-flexibledivider's base decoration: a divider under each item but the
// last, drawn with the paint its provider gives (a 1 px grey line without one).
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final PaintProvider provider;

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    FlexibleDividerDecoration(PaintProvider provider) {
        this.provider = provider;
    }

    Paint paint(int position, RecyclerView parent) {
        if (provider != null) {
            return provider.dividerPaint(position, parent);
        }
        // Without a provider this stub draws a 1 px light grey line, whereas the library falls
        // back to the theme's list divider drawable.
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        return paint;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, (int) Math.ceil(paint(position, parent).getStrokeWidth()));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < state.getItemCount() - 1) {
                Paint paint = paint(position, parent);
                float y = child.getBottom() + paint.getStrokeWidth() / 2;
                c.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
            }
        }
    }
}
