/*
 * Walks a view tree depth first and multiplies, in place, each view's positive layout width and
 * height, its margins, paddings and pixel text size by one factor, so running it twice on one tree
 * scales it twice.
 */
package org.rentatra.framework.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree laid out for the design width to the screen: fixed sizes, margins, paddings
 * and text sizes are multiplied by scale.
 */
public class RelalayoutViewTool {

    public static void relayoutViewWithScale(View view, float scale) {
        // A scale of exactly 1 would change nothing, so the walk is skipped.
        if (view == null || scale == 1f) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only fixed sizes change; MATCH_PARENT and WRAP_CONTENT are negative and 0 stays 0.
            if (params.width > 0) {
                // The int cast truncates: 33 px at scale 1.5 gives 49, not 50.
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins((int) (margins.leftMargin * scale), (int) (margins.topMargin * scale),
                        (int) (margins.rightMargin * scale), (int) (margins.bottomMargin * scale));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize is in pixels, so the pixel unit keeps the density from being applied a
            // second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                relayoutViewWithScale(group.getChildAt(i), scale);
            }
        }
    }
}
