// Stand-in for viewbadger's BadgeView: a red rounded label laid over a target view (the target is
// wrapped in a frame in its parent), shown and hidden on demand.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Any position other than center gives top right in this stub, whereas viewbadger also places the
 * badge at the bottom and left corners.
 */
public class BadgeView extends TextView {
    public static final int POSITION_CENTER = 5;
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null);
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent != null) {
            FrameLayout frame = new FrameLayout(context);
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(frame, index, lp);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, params);
        }
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        params.gravity = position == POSITION_CENTER ? Gravity.CENTER : Gravity.TOP | Gravity.RIGHT;
        setLayoutParams(params);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        params.setMargins(horizontal, vertical, horizontal, vertical);
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
