package me.melmedex.mobi.moudle.userdetail.ui;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import me.melmedex.mobi.moudle.userdetail.other.ScrollTabHolder;

/**
 * Base of the user-detail tab pages: keeps the listener that the pages report their scrolling to.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}
}
