// Stand-in for the pull-to-refresh library's ViewPager wrapper: a frame holding the ViewPager that
// it hands out (the app sets no refresh listener on it).
package com.handmark.pulltorefresh.library.extras.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToRefreshViewPager extends FrameLayout {
    private final ViewPager pager;

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getRefreshableView() {
        return pager;
    }
}
