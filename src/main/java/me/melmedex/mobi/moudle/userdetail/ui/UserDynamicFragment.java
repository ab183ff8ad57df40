/*
 * Shows a user's events as a tab page, appending each fetched page to a UserDynaMicAdapter.
 * onCreate reads the activity and arguments, onCreateView binds views and adds a placeholder
 * header, and onActivityCreated sets up the adapter and footer, resets the page to 1 and loads it.
 * Footer pulls request the following pages, and scrolling is handled as in the album tab.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.app.Activity;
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

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.userdetail.adapter.UserDynaMicAdapter;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class UserDynamicFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
	private static final String POSITION = "position";
	private static final String USERID   = "userid";
	public static UserDynamicFragment instance;
	@InjectView(R.id.dynamic_listview)
	ListView                       dynamic_listview;
	@InjectView(R.id.dynamic_prv)
	PullToRefreshView              dynamic_prv;
	LayoutInflater                 inflater;
	private static int olduserId = 0;
	private int     mPosition;
	private int     userId;
	/**
	 * Next page to request; set back to 1 in onActivityCreated and raised after each non-empty
	 * result.
	 */
	private int     mPage   = 1;
	private Activity context;
	private UserDynaMicAdapter adapter;

	/**
	 * Shares one static instance in the same way as the album tab. A new one is made for a
	 * different userid or once the shared one has been destroyed.
	 */
	public static Fragment newInstance(int position, int userid) {
		if (instance == null || olduserId != userid) {
			instance = new UserDynamicFragment();
			Bundle b = new Bundle();
			b.putInt(USERID, userid);
			b.putInt(POSITION, position);
			instance.setArguments(b);
			olduserId = userid;
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is stored here because initEvent and loadData both build from it.
		context = getActivity();
		userId = getArguments().getInt(USERID);
		mPosition = getArguments().getInt(POSITION);
	}

	private void initEvent() {
		inflater = LayoutInflater.from(context);
		adapter = new UserDynaMicAdapter(context);
		View view = inflater.inflate(R.layout.userdynamicfooter_layout, null);
		// The footer is added before setAdapter, which older ListView versions require.
		dynamic_listview.addFooterView(view);
		dynamic_listview.setAdapter(adapter);
		dynamic_prv.setHeaderViewVisibility(View.GONE);
		dynamic_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadData(mPage);
			}
		});
	}

	private void loadData(int page) {
		if (userId != 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userid", userId);
			// The current account's id is sent as cuserid alongside the viewed user's id.
			map.put("cuserid", QJAccountUtil.getAccount().getUserid());
			map.put("page", page);
			Net.with(context).fetch(SystemConfig.BASEURL + "/social/individualuserevents", map, new TypeToken<QjResult<List<NearTucao>>>() {
			}, new QJNetUICallback<QjResult<List<NearTucao>>>(context) {
				@Override
				public void onCompleted(Exception e, QjResult<List<NearTucao>> result) {
					super.onCompleted(e, result);
					dynamic_prv.onFooterRefreshComplete();
				}

				@Override
				public void onSuccess(QjResult<List<NearTucao>> result) {
					// An empty result leaves mPage unchanged, so the next pull asks for the same
					// page again.
					if (isResultEmpty(result)) return;
					mPage++;
					// New events are appended after those from earlier pages, then the list is
					// refreshed.
					for (NearTucao dynamic : result.getResults()) {
						adapter.add(dynamic);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.userdymicsdetail_layout, null);
		ButterKnife.inject(this, v);
		// Inflated against the list with attach false, the placeholder gets the list's layout
		// params without being added; as header it takes position 0.
		View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, dynamic_listview, false);
		dynamic_listview.addHeaderView(placeHolderView);

		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dynamic_listview.setOnScrollListener(this);
		initEvent();
		// initEvent has just made an empty adapter, so paging restarts at page 1 to match it.
		mPage = 1;
		loadData(mPage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer instance made for another user is left in place.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwards the scroll, tagged with this tab's position, to the host when one is set.
		if (mScrollTabHolder != null) mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// As in the album tab, a zero height is ignored once the list has scrolled past the
		// header; otherwise row 1 is placed scrollHeight pixels down.
		if (scrollHeight == 0 && dynamic_listview.getFirstVisiblePosition() >= 1) {
			return;
		}

		dynamic_listview.setSelectionFromTop(1, scrollHeight);
	}

}
