/*
 * Stacks two full-size Layer children in a FrameLayout, the menu behind and the content above, and
 * positions both from one value, open, which runs from 0 to 1. setOpen moves the content right by
 * open times range(), slides and fades the menu, and each Layer hands open to its
 * CanvasTransformer while drawing. open changes through animateTo, a 250 ms ValueAnimator that
 * feeds setOpen, or through a drag. onInterceptTouchEvent claims a drag once it passes the slop,
 * and onTouchEvent turns it into changes of open. Releasing a drag snaps to 0 or 1, and
 * OnOpenListener fires when open reaches exactly 1.
 */
package org.rentatra.framework.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A side menu behind the content: the content slides right to show the menu on its left, by a
 * drag or by toggle, and back by a drag, a tap on the content or showContent. The menu
 * keeps behindOffset pixels of the content in view.
 */
public class SlidingMenu extends FrameLayout {
    /** A drag may start at the left edge while the menu is closed; in any other mode nowhere. */
    public static final int TOUCHMODE_MARGIN = 0;

    public interface OnOpenListener {
        void onOpen();
    }

    /**
     * Changes how a layer is drawn as the menu opens (percentOpen 0 to 1).
     */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final Layer behind;
    private final Layer above;
    private final List<View> ignoredViews = new ArrayList<>();
    /**
     * Pixels a finger must travel before a move can count as a drag.
     */
    private final int touchSlop;
    /**
     * 48 dp in pixels: both the width of the left strip where a drag may open a closed menu and
     * the starting behindOffset.
     */
    private final int margin;
    private OnOpenListener onOpenListener;
    /**
     * The running animation, if any; it is cancelled before a new one starts or a drag moves the
     * content, so only one source writes open at a time.
     */
    private ValueAnimator animator;
    private boolean slidingEnabled = true;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    /**
     * How far the menu lags behind: with 0.33 and a range of 600 px, the closed menu sits 198 px
     * to the left and reaches 0 at full open.
     */
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    /**
     * The menu's alpha runs from 1 - fadeDegree at open 0, which is 0.67 by default, to 1 at open
     * 1.
     */
    private float fadeDegree = 0.33f;
    /**
     * 0 closed, 1 fully open; only setOpen writes it.
     */
    private float open;
    private float downX;
    private float downY;
    /**
     * The x last applied to open during a drag, so each move adds only its own distance.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Whether the current gesture began on an ignored view; if so, no drag can start.
     */
    private boolean ignored;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // E.g. a density of 2 gives 96 px.
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        behindOffset = margin;
        behind = new Layer(context);
        above = new Layer(context);
        // behind is added first so above draws over it.
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        // The new offset takes effect on the next setOpen.
        requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBackgroundImage(int resId) {
        setBackgroundResource(resId);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        behind.transformer = transformer;
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
        above.transformer = transformer;
    }

    /**
     * A drag that starts on this view is left to it.
     */
    public void addIgnoredView(View view) {
        // Checked only when a touch goes down, against the view's position on screen at that
        // moment.
        ignoredViews.add(view);
    }

    public boolean isMenuShowing() {
        // True only at exactly 1, so it is false mid-animation or in a partial drag.
        return open == 1f;
    }

    public void showContent() {
        animateTo(0f);
    }

    public void toggle() {
        // Any partly open state, e.g. 0.3 mid-drag, counts as open and closes.
        animateTo(open > 0 ? 0f : 1f);
    }

    private int range() {
        // Distance the content moves at full open: a width of 1080 with behindOffset 96 gives 984;
        // it is held at 0 when the offset is wider than the view.
        return Math.max(getWidth() - behindOffset, 0);
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current open, so reversing mid-animation continues smoothly; the
        // duration is the same whatever the distance.
        animator = ValueAnimator.ofFloat(open, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOpen((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOpen(float percent) {
        // Worked out before open is overwritten, so the listener fires on arriving at 1 and not on
        // later setOpen(1) calls such as the one from onSizeChanged.
        boolean opened = percent == 1f && open != 1f;
        open = percent;
        above.setTranslationX(range() * percent);
        // With range 984, scale 0.33 and percent 0.5, the content sits at 492 px and the menu at
        // about -162 px.
        behind.setTranslationX(-range() * behindScrollScale * (1 - percent));
        behind.setAlpha(fadeEnabled ? 1 - fadeDegree * (1 - percent) : 1);
        // The menu is hidden when closed so it does not draw under the content.
        behind.setVisibility(percent > 0 ? VISIBLE : INVISIBLE);
        // Redraws both layers so their transformers see the new open.
        above.invalidate();
        behind.invalidate();
        if (opened && onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Translations are in pixels and range depends on the width, so they are recomputed for
        // the new size.
        setOpen(open);
    }

    /**
     * Compares the raw screen point with each shown view's visible rectangle on screen; a view
     * that is not visible does not count.
     */
    private boolean isIgnored(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX also resets so no distance from the previous gesture carries over.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                ignored = isIgnored(ev);
                // While open, a touch on the content belongs to the menu (a tap closes it).
                return open > 0 && downX >= above.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // While closed, a drag may start only in margin mode and only from the left strip;
                // while open, from anywhere.
                boolean mayStart = open > 0 || touchModeAbove == TOUCHMODE_MARGIN && downX <= margin;
                // The move must pass the slop and be more horizontal than vertical, so vertical
                // scrolling in child views keeps its events.
                if (slidingEnabled && !ignored && mayStart && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Counting from here keeps the slop distance from showing as a jump.
                    lastX = ev.getX();
                }
                // Returning true takes the rest of the gesture from the child, which receives
                // ACTION_CANCEL.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the later moves coming here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Once this view handles the gesture itself, the framework stops calling
                    // onInterceptTouchEvent, so it is called here to test whether a drag starts.
                    onInterceptTouchEvent(ev);
                } else if (range() > 0) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The finger's move divided by range gives the change in open: 98 px on a
                    // range of 984 adds about 0.1, and the result is held between 0 and 1.
                    setOpen(Math.max(0, Math.min(1, open + (ev.getX() - lastX) / range())));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps to whichever end is nearer.
                    animateTo(open > 0.5f ? 1f : 0f);
                } else if (open > 0) {
                    // A tap on the content while open, claimed at the down, closes the menu.
                    showContent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled tap leaves the menu as it is; only a drag snaps.
                    animateTo(open > 0.5f ? 1f : 0f);
                }
                dragging = false;
                return true;
        }
        return false;
    }

    private class Layer extends FrameLayout {
        CanvasTransformer transformer;

        Layer(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (transformer == null) {
                super.dispatchDraw(canvas);
                return;
            }
            // save and restoreToCount keep the transform on this layer's children and out of any
            // later drawing on the canvas.
            int count = canvas.save();
            transformer.transformCanvas(canvas, open);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
        }
    }
}
