package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of the chat screens, resized when the soft keyboard opens and closes.
 */
public class MonitorSizeChangeLinearLayout extends LinearLayout {

    public MonitorSizeChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
