/*
 * getItemOffsets reserves space after each child, and onDraw paints into that same space, so both
 * read the shared size and orientation. A vertical list gets a strip below each row; any other
 * orientation gets one to the right. A change from setSize reaches the offsets only at the next
 * layout.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A solid line of the given size and colour between the rows of a RecyclerView.
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Thickness in pixels, default 1. For example, size 2 in a vertical list adds 2 px under each
     * row and draws from the child's bottom to bottom + 2.
     */
    private int size = 1;
    /**
     * A new Paint draws in black until setColor changes it.
     */
    private final Paint paint = new Paint();

    public DividerLine(int orientation) {
        this.orientation = orientation;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so rows scrolled off screen get no line, and the last
        // visible row gets one too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
