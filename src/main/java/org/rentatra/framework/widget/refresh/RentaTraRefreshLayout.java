/*
 * Stacks every child in one padded box sized by the first child that isn't a label, with the
 * header and footer laid out just above and below that box. Dragging moves all children by one
 * offset through translation, positive for the header and negative for the footer. On release the
 * layout either snaps back or holds the offset at the label height while the listener works. A
 * vertical drag is taken only where the target can't scroll further that way, and no drag starts
 * while a refresh or load is running.
 */
package org.rentatra.framework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling view (a list, grid or scroll view). Pulled down at its top it shows a header
 * and, released far enough, calls onRefresh; pulled up at its end it shows a footer and calls
 * onLoad. The header or footer stays until finishRefresh or finishLoading. Views added later (an
 * empty-list picture) lie over the scrolling view.
 */
public class RentaTraRefreshLayout extends LinearLayout {
    private final TextView header;
    private final TextView footer;
    /**
     * 50 dp in pixels, both the label height and the pull distance that triggers a refresh or
     * load.
     */
    private final int size;
    private final int touchSlop;
    private RentaTraRefreshListener listener;
    /**
     * Translation of all children: positive shows the header, negative the footer, 0 neither.
     */
    private float offset;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean refreshing;
    private boolean loading;

    public RentaTraRefreshLayout(Context context) {
        this(context, null);
    }

    public RentaTraRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context);
        footer = label(context);
        addView(header);
        addView(footer);
        setText();
    }

    private TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xff888888);
        return label;
    }

    public void setOnRefreshListener(RentaTraRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the header and calls onRefresh, as a pull would, once the view is attached and its
     * caller's pass is over (callers set the listener after starting).
     */
    public void startRefresh() {
        // Set before the offset so the header already reads as refreshing.
        refreshing = true;
        setOffset(size);
        // The listener is read when the post runs, so one set just after this call is still
        // called.
        post(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        // Leaves a pulled-out footer alone; finishLoading does the same for the header.
        if (offset > 0) {
            setOffset(0);
        }
    }

    public void finishLoading() {
        loading = false;
        if (offset < 0) {
            setOffset(0);
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * The labels move too, so an offset of size brings the header, placed just above the box,
     * fully into view.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        setText();
    }

    private void setText() {
        header.setText(refreshing ? "正在刷新..." : offset >= size ? "松开刷新" : "下拉刷新");
        footer.setText(loading ? "正在加载..." : -offset >= size ? "松开加载" : "上拉加载更多");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = target();
        if (target != null) {
            // The target's measured size decides this layout's size; with no target it is 0 by 0
            // before resolveSize.
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
        }
        int width = resolveSize(target == null ? 0 : target.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize(target == null ? 0 : target.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int labelHeight = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every non-label child then fills the inner box exactly, so overlays cover the
            // target; the labels are exactly size tall.
            child.measure(innerWidth, child == header || child == footer ? labelHeight : innerHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, right, bottom);
        }
        // These override the shared rectangle so the labels sit just outside it.
        header.layout(left, top - size, right, top);
        footer.layout(left, bottom, right, bottom + size);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // Lists ask this when they start scrolling; the pull is only taken where the list can't
        // scroll, so the request goes on to the parents only.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        // During a refresh or load no pull starts, and the target scrolls normally.
        if (!isEnabled() || target == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A drag is taken when the vertical move passes the slop, is larger than the
                // horizontal move and heads toward an edge the target can't scroll past: down at
                // its top, up at its end.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - lastX)
                        && (dy > 0 && !target.canScrollVertically(-1) || dy < 0 && !target.canScrollVertically(1))) {
                    dragging = true;
                    // Resetting lastY starts the pull here, so the slop doesn't make the labels
                    // jump.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // Claiming the down keeps the moves coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Moves that reach here before a drag reuse the intercept test to start one.
                    return onInterceptTouchEvent(ev);
                }
                // The offset follows half the finger's travel: at density 2, size is 100 px, so a
                // 200 px pull reaches the threshold.
                float next = offset + (ev.getY() - lastY) / 2;
                // A pull stays on the side it started: down shows the header, up the footer.
                setOffset(offset > 0 ? Math.max(next, 0) : offset < 0 ? Math.min(next, 0) : next);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void release() {
        // Past the threshold in either direction, with a listener set, it holds at size and calls
        // onRefresh or onLoad; otherwise it snaps back to 0.
        if (offset >= size && listener != null) {
            startRefresh();
        } else if (-offset >= size && listener != null) {
            // Set before the offset so the footer reads as loading.
            loading = true;
            setOffset(-size);
            listener.onLoad();
        } else {
            setOffset(0);
        }
    }
}
