/*
 * Builds a banner from a pager filling the frame and a translucent bottom bar with a one-line
 * title and a dot indicator. A page change listener keeps the title and filled dot in step with
 * the pager and, in loop mode, jumps from an end copy to the page it copies once scrolling stops.
 * Auto cycling is one self-reposting runnable on this view's message queue, started and stopped by
 * startAutoCycle and stopAutoCycle.
 */
package org.rentatra.framework.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner: a pager of pages that turns to the next page every duration while cycling, with a
 * bottom bar holding the page's title and a dot per page. In loop mode the adapter has an extra
 * page at each end (a copy of the last and of the first page), and reaching one jumps to the page
 * it copies, so the pages wrap around.
 */
public class AdView extends FrameLayout {
    private final BannerPager pager;
    private final LinearLayout bottomView;
    private final TextView titleView;
    private final PagerIndicator indicator;
    private boolean loop;
    private boolean cycling;
    private long duration = 3000;

    /**
     * Turns one page ahead with a smooth scroll, then posts itself again, so it keeps ticking even
     * with no adapter or a single page until stopAutoCycle removes it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int item = pager.getCurrentItem() + 1;
                // Past the last page it goes back to 0; in loop mode the last page is the copy of
                // the first, which the idle jump then swaps for page 1.
                pager.setCurrentItem(item < adapter.getCount() ? item : 0);
            }
            postDelayed(this, duration);
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomView = new LinearLayout(context);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        bottomView.setBackgroundColor(0x33000000);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setSingleLine();
        bottomView.addView(titleView);
        indicator = new PagerIndicator(context);
        bottomView.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
                // The jump waits for the idle state so it never cuts into a running scroll.
                if (loop && state == ViewPager.SCROLL_STATE_IDLE && count > 2) {
                    int item = pager.getCurrentItem();
                    if (item == 0 || item == count - 1) {
                        // Without animation, page 0 (copy of the last) goes to count - 2 and count
                        // - 1 (copy of the first) goes to 1; with 3 real pages, count 5: 0 becomes
                        // 3, 4 becomes 1.
                        pager.setCurrentItem(item == 0 ? count - 2 : 1, false);
                    }
                }
            }
        });
    }

    private void showPage(int position) {
        PagerAdapter adapter = pager.getAdapter();
        CharSequence title = adapter == null ? null : adapter.getPageTitle(position);
        titleView.setText(title == null ? "" : title);
        int count = adapter == null ? 0 : adapter.getCount();
        // Maps the pager position to a dot index: in loop mode page 0 shows the last dot, the end
        // copy the first, and the others shift down by one; count 5: 0 gives 2, 2 gives 1, 4 gives
        // 0.
        indicator.setItemAsSelected(!loop ? position : position == 0 ? count - 3 : position == count - 1 ? 0 : position - 1);
    }

    public void setAdapter(PagerAdapter adapter) {
        setAdapter(adapter, false);
    }

    /**
     * loop: the adapter has the two extra end pages; the first real page is shown.
     */
    public void setAdapter(PagerAdapter adapter, boolean loop) {
        // Loop mode needs more than two pages, the two copies plus at least one real page;
        // otherwise the adapter is treated as plain.
        this.loop = loop && adapter.getCount() > 2;
        pager.setAdapter(adapter);
        indicator.setItemCount(this.loop ? adapter.getCount() - 2 : adapter.getCount());
        int first = this.loop ? 1 : 0;
        pager.setCurrentItem(first, false);
        showPage(first);
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void startAutoCycle() {
        // Removing first keeps at most one pending turn, so repeated starts don't turn pages
        // faster.
        stopAutoCycle();
        cycling = true;
        postDelayed(next, duration);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(next);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Restarting applies the new duration at once; the next turn then comes a full duration
        // later.
        if (cycling) {
            startAutoCycle();
        }
    }

    /**
     * false: the pages don't follow the finger; they still take clicks and turn by themselves.
     */
    public void setmCanScroll(boolean canScroll) {
        pager.canScroll = canScroll;
    }

    public void setIndicatorGravity(int gravity) {
        ((LinearLayout.LayoutParams) indicator.getLayoutParams()).gravity = gravity;
        indicator.requestLayout();
    }

    public void setTitleViewVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setBottomViewVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    private static class BannerPager extends ViewPager {
        boolean canScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Refusing here leaves touches to the pages, so their clicks still work.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
