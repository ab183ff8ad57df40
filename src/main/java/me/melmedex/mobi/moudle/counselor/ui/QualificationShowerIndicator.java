/*
 * Keeps a PagerIndicator in step with a ViewPager: it takes its size from the adapter and then
 * marks each page the pager selects.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import org.rentatra.framework.view.PagerIndicator;

/**
 * A PagerIndicator that follows the pages of a ViewPager.
 */
public class QualificationShowerIndicator extends PagerIndicator {

    public QualificationShowerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // The pager must have its adapter set first, or getAdapter() is null and this throws; the
        // count is read once, so later pages are not counted.
        setItemCount(pager.getAdapter().getCount());
        setItemAsSelected(pager.getCurrentItem());
        // Each call adds one more listener, and none is removed.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setItemAsSelected(position);
            }
        });
    }
}
