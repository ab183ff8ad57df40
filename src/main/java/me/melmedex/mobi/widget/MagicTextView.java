package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The gift count text of the live radio gift bar.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
