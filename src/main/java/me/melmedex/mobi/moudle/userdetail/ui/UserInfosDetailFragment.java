/*
 * Shows one user's detail entries as a list in a tab that shares a scrolling header with other
 * tabs. newInstance keeps a single static instance per user id and passes the user and tab
 * position as arguments, which onCreate reads. onCreateView inflates the layout, injects the list
 * and adds a placeholder header row; onActivityCreated sets the adapter and makes this fragment
 * the scroll listener. Scroll events go to the inherited mScrollTabHolder along with the tab
 * position, and adjustScroll lets the list be positioned from outside. onDestroy drops the cached
 * instance if it is this one.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.moudle.userdetail.adapter.UserDetailInfosAdapter;

public class UserInfosDetailFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

	private static final String POSITION = "position";
	private static final String USERID = "userid";

	@InjectView(R.id.infosdetail_listview)
	ListView infosdetail_listview;

	private ArrayList<String> mListItems;
	private int mPosition;
	private int userId;

	private QJUser user;

	/**
	 * User id of the cached instance; newInstance compares the requested user against it to decide
	 * whether to rebuild.
	 */
	private static int olduserId = 0;

	private Context context;

	public static UserInfosDetailFragment instance;

	/**
	 * Returns one shared static instance and rebuilds it when the user id changes or the cached
	 * instance has been destroyed. For the same user, a new position or user object is ignored.
	 * The user id must parse as an int.
	 */
	public static Fragment newInstance(int position, QJUser user) {
		if (instance == null
				|| olduserId != Integer.valueOf(user.getUserid())) {

			instance = new UserInfosDetailFragment();
			Bundle b = new Bundle();
			b.putSerializable("user", user);
			b.putInt(POSITION, position);
			instance.setArguments(b);

			olduserId = Integer.valueOf(user.getUserid());
		}
		return instance;
	}

	public UserInfosDetailFragment() {
		mListItems = new ArrayList<String>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.user = (QJUser) getArguments().getSerializable("user");
		this.mPosition = getArguments().getInt(POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.userinfosdetail_layout, null);
		ButterKnife.inject(this, v);
		
		// Inflated against the list but not attached, then added as a header, so position 0 is the
		// placeholder and data rows start at 1.
		View placeHolderView = inflater.inflate(
				R.layout.view_header_placeholder, infosdetail_listview, false);
		infosdetail_listview.addHeaderView(placeHolderView);
		
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The context comes from the hosting activity and is released again in onDestroy.
		this.context = getActivity();

		infosdetail_listview.setOnScrollListener(this);

		infosdetail_listview.setAdapter(new UserDetailInfosAdapter(context, user));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded only when a holder has been set; mPosition tells it which tab scrolled.
		if (mScrollTabHolder != null)
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, mPosition);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// With scrollHeight 0 and the first data row already at the top or past it, the list is
		// left where it is.
		if (scrollHeight == 0
				&& infosdetail_listview.getFirstVisiblePosition() >= 1) {
			return;
		}

		// Puts data row 1 scrollHeight pixels below the top, e.g. 120 places it 120 px down, under
		// the shared header.
		infosdetail_listview.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the cache only if it still points here, so destroying an older fragment leaves a
		// newer cached one in place.
		if (instance == this) {
			instance = null;
		}
		this.context = null;
	}

}
