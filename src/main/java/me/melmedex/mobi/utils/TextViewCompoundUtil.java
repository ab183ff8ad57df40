/*
 * Loads a drawable resource and sets it as the left or right compound drawable of a TextView,
 * sized to the drawable's minimum width and height.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewCompoundUtil {
    /**
     * 更改 textview的左侧图片，并把宽高设置好
     *
     * @param targetSource   目标图片
     * @param targetTextview 目标textview
     */
    public static void changeLeftDrawable(Context context, int targetSource, TextView targetTextview) {
        Resources res = context.getResources();
        Drawable dr = res.getDrawable(targetSource);
        if (dr != null) {
            // setCompoundDrawables needs bounds already set on the drawable, so they are set first
            // from its minimum size; without them the drawable would not show at its size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            // Passing null for top, right and bottom clears any drawables already set in those
            // positions.
            targetTextview.setCompoundDrawables(dr, null, null, null);
        }
    }

    public static void changeRightDrawable(Context context, int targetSource, TextView targetTextview) {
        Resources res = context.getResources();
        Drawable dr = res.getDrawable(targetSource);
        if (dr != null) {
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            targetTextview.setCompoundDrawables(null, null, dr, null);
        }
    }
}
