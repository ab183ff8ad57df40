// Stand-in for zhy's PercentRelativeLayout: no percent attributes are declared here, so it lays out
// as the RelativeLayout it extends.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
