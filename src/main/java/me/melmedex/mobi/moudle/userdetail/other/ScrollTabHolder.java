/*
 * Lets a tab page's list be moved to a given scroll height and report its scroll events tagged
 * with its page position.
 */
package me.melmedex.mobi.moudle.userdetail.other;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
