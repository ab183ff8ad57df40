/*
 * Lists MyComment records for the current account in a pull-to-refresh ListView backed by a
 * BeenCommentAdapter, using the same "/consultant/loadmycomments" request and paging rules as
 * BeCommentedFragment. onCreateView inflates the layout, builds the adapter, attaches the pull
 * listeners and fires a head load of page 1. Header pulls reload page 1 and replace the rows;
 * footer pulls increment page and append. The page field is raised before a footer request and
 * lowered again by the callbacks when that request is empty or fails, keeping it equal to the last
 * page that actually loaded.
 */
package me.melmedex.mobi.moudle.usercenter.ui.mycomment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.usercenter.adapter.BeenCommentAdapter;
import me.melmedex.mobi.moudle.usercenter.bean.MyComment;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class BeenCommentedFragment extends Fragment {

	/**
	 * Cleared in onDestroy only if it still refers to the instance being destroyed, so a
	 * replacement created in the meantime survives.
	 */
	public static BeenCommentedFragment instance;

	/**
	 * Returns one shared instance until that instance is destroyed; every later call until then gets
	 * the same object, along with its page counter and adapter.
	 */
	public static BeenCommentedFragment newInstance() {
		if (instance == null) {
			instance = new BeenCommentedFragment();
		}
		return instance;
	}

	private BeenCommentAdapter adapter;
	private ListView sb_list;
	private PullToRefreshView sb_ptv;
	private Context context;
	/**
	 * Page number sent with the next request; starts at 1 and is shared by both pull listeners and
	 * the network callbacks.
	 */
	int page = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.activity_tab_sub, container,
				false);
		context = getActivity();
		initView(rootView);
		initEvent();
		// The first load is a head load, so page is set to 1 and the adapter is cleared.
		page = 1;
		loadData(true);
		return rootView;
	}

	void initView(View rootView) {
		adapter = new BeenCommentAdapter(context);
		sb_ptv = (PullToRefreshView) rootView.findViewById(R.id.sb_ptv);
		sb_list = (ListView) rootView.findViewById(R.id.sb_list);
		sb_list.setAdapter(adapter);
	}

	private void initEvent() {
		// Any pending header or footer indicator is ended before listeners are set.
		sb_ptv.onHeaderRefreshComplete();
		sb_ptv.onFooterRefreshComplete();
		sb_ptv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				page++;
				loadData(false);
			}
		});
		sb_ptv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				loadData(true);
			}
		});
		sb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * When isHead is true the adapter is emptied before the new rows are added; otherwise the rows
	 * are appended. The request carries the current page value, so callers set page first.
	 */
	private void loadData(final boolean isHead) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("page", page);
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/consultant/loadmycomments", map,
						new TypeToken<QjResult<List<MyComment>>>() {
						},
						new QJNetUICallback<QjResult<List<MyComment>>>(context) {
							@Override
							public void onSuccess(
									QjResult<List<MyComment>> result) {
								// An empty footer result reverses the earlier page++: from page 4
								// back to 3, so the next footer pull retries page 4.
								if (!isHead && isResultEmpty(result)) {
									page--;
								}
								if (!isResultEmpty(result)) {
									List<MyComment> list = result.getResults();
									// With a null list nothing changes, and a head load then keeps
									// the previous rows.
									if (list != null) {
										if (isHead) {
											adapter.clear();
										}
										adapter.addAll(list);
										adapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void onCompleted(Exception e,
									QjResult<List<MyComment>> result) {
								super.onCompleted(e, result);
								// Closes both indicators regardless of which gesture triggered the
								// load.
								sb_ptv.onHeaderRefreshComplete();
								sb_ptv.onFooterRefreshComplete();
							}

							@Override
							public void onError(Exception e,
									QjResult<List<MyComment>> result) {
								super.onError(e, result);
								// A failed head load keeps page at 1; only a failed footer load
								// steps it back.
								if (!isHead) {
									page--;
								}
							}
						});
	}
}
