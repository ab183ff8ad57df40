package me.melmedex.mobi.moudle.advice.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows one line of a list at a time and flips to the next every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void startWithList(List<String> list) {
        stopFlipping();
        removeAllViews();
        for (String s : list) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv);
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
