/*
 * Feeds a ViewPager one page per picture URL, creating each page's fragment on demand from the URL
 * at that position.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One QualificationShowerFragment per picture URL.
 */
public class QualificationShowerAdapter extends FragmentStatePagerAdapter {

    private final List<String> pics = new ArrayList<String>();

    public QualificationShowerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addAll(List<String> list) {
        // Appends only; nothing clears the list, so calling twice with the same URLs shows each of
        // them twice.
        pics.addAll(list);
        // Tells the pager the count changed; ViewPager throws if the adapter's count changes
        // without this notification.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return QualificationShowerFragment.newInstance(pics.get(position));
    }

    @Override
    public int getCount() {
        return pics.size();
    }
}
