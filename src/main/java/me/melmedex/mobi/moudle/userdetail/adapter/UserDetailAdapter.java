/*
 * Supplies the three fixed pages of a user profile pager: info, album and dynamics, built from the
 * same user. Each page fragment is created in getItem and stored by page position in a shared map
 * of scroll holders. A scroll listener handed in through setTabHolderScrollingContent is attached
 * to each fragment as it is created. Callers read that map back through getScrollTabHolders to
 * reach the pages that exist.
 */
package me.melmedex.mobi.moudle.userdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.moudle.userdetail.other.ScrollTabHolder;
import me.melmedex.mobi.moudle.userdetail.ui.ScrollTabHolderFragment;
import me.melmedex.mobi.moudle.userdetail.ui.UserAblumnFragment;
import me.melmedex.mobi.moudle.userdetail.ui.UserDynamicFragment;
import me.melmedex.mobi.moudle.userdetail.ui.UserInfosDetailFragment;

public class UserDetailAdapter extends FragmentPagerAdapter {

	private ScrollTabHolder mListener;
	/**
	 * Maps page position to its fragment as a ScrollTabHolder; it fills only as getItem runs for
	 * each page.
	 */
	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();

	private QJUser user;

	public UserDetailAdapter(FragmentManager fm, QJUser user) {

		super(fm);
		this.user = user;
	}

	@Override
	public Fragment getItem(int position) {

		// Positions outside 0 to 2 return null, but getCount limits the pager to those three.
		ScrollTabHolderFragment fragment = null;
		switch (position) {
		case 0:
			fragment = (ScrollTabHolderFragment) UserInfosDetailFragment.newInstance(position,
					user);
			// Stores the fragment before the listener is set, so the map holds the page even when
			// no listener is present yet.
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			break;

		case 1:
			// The user id string is parsed to an Integer, so it must be numeric or Integer.valueOf
			// throws NumberFormatException.
			fragment = (ScrollTabHolderFragment) UserAblumnFragment.newInstance(position,
					Integer.valueOf(user.getUserid()));
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			break;
		case 2:
			fragment = (ScrollTabHolderFragment) UserDynamicFragment.newInstance(position,
					Integer.valueOf(user.getUserid()));
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {

		return 3;
	}

	/**
	 * The listener only reaches fragments created after this call, so it must be set before the
	 * pager first asks for pages.
	 */
	public void setTabHolderScrollingContent(ScrollTabHolder listener) {

		mListener = listener;
	}

	/**
	 * Returns the adapter's own map, not a copy, so entries added later by getItem are visible to
	 * the caller.
	 */
	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {

		return mScrollTabHolders;
	}

}
