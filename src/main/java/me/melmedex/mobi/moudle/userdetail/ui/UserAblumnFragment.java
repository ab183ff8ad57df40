/*
 * Shows a user's photos as a tab page, three photos to a list row, loaded one page at a time.
 * onCreateView binds the views and adds a placeholder header, and onActivityCreated wires the
 * listeners, adapter and footer, then requests the first page. Each non-empty page is added to
 * dataList and regrouped into rows. A footer pull loads the next page, and a tap opens the viewer
 * on all loaded photo URLs.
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

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.userdetail.adapter.UserDetailAblumnAdapter;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class UserAblumnFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

	private static final String POSITION = "position";
	private static final String USERID   = "userid";
	/**
	 * Handed out by newInstance, and cleared in onDestroy only while it still points at this
	 * fragment.
	 */
	public static UserAblumnFragment instance;
	@InjectView(R.id.ablumn_prv)
	PullToRefreshView ablumn_prv;
	@InjectView(R.id.ablum_detail_listview)
	ListView          ablum_detail_listview;
	private static int olduserId = 0;
	private int  mPosition;
	private int  userId;
	private Context          context;
	private UserDetailAblumnAdapter adapter;
	private int              pageIndex     = 1;                    // 翻页
	private ArrayList<String> mListItems    = new ArrayList<String>();
	/**
	 * Rows of up to three photos given to the adapter; rebuilt from dataList after every page.
	 */
	private List<List<QJPhoto>> lists = new ArrayList<List<QJPhoto>>();
	/**
	 * Every photo loaded so far, in order; the single source for both the rows and the viewer's
	 * URL list.
	 */
	private List<QJPhoto> dataList = new ArrayList<QJPhoto>();

	public static Fragment newInstance(int position, int userid) {
		// A new fragment is built when none exists or the user id differs from the last one;
		// otherwise the existing one is returned and the position argument is not applied.
		if (instance == null || olduserId != userid) {
			instance = new UserAblumnFragment();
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
		userId = getArguments().getInt(USERID);
		mPosition = getArguments().getInt(POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.userablumndetail_layout, null);
		ButterKnife.inject(this, v);
		// Inflating against the list with attach false gives the placeholder the list's layout
		// params without adding it; as header it takes position 0, so adjustScroll targets
		// position 1.
		View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, ablum_detail_listview, false);
		ablum_detail_listview.addHeaderView(placeHolderView);
		context = getActivity();
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ablum_detail_listview.setOnScrollListener(this);
		initEvent();
		loadData(pageIndex);
	}

	private void initEvent() {
		adapter = new UserDetailAblumnAdapter(context, lists);
		View view = LayoutInflater.from(context).inflate(R.layout.userdynamicfooter_layout, null);
		ablum_detail_listview.addFooterView(view);
		ablum_detail_listview.setAdapter(adapter);
		ablumn_prv.setHeaderViewVisibility(View.GONE);
		adapter.setAblumItemListener(new UserDetailAblumnAdapter.AblumItemListener() {
			@Override
			public void onImageItemClick(QJPhoto clickedPhoto, int position) {
				// Joins the URLs of every loaded photo, each followed by a comma (photos a and b
				// give "a,b,"), and passes the adapter's position as the starting index.
				StringBuffer sb = new StringBuffer();
				for(QJPhoto photo : dataList){
					sb.append(photo.getPhoto()+",");
				}
				Bundle b = new Bundle();
				b.putInt(PhotoMultiActivity.IMAGE_NOWID, position);
				b.putString(PhotoMultiActivity.IMAGE_URLS, sb.toString());
				IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, b);
			}
		});
		ablumn_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadData(pageIndex);
			}
		});
	}

	private void loadData(int page) {
		if (userId != 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userid", userId);
			map.put("page", page);
			Net.with(context).fetch(SystemConfig.BASEURL + "/user/loadPhotos", map, new TypeToken<QjResult<List<QJPhoto>>>() {
			}, new QJNetUICallback<QjResult<List<QJPhoto>>>(context) {
				@Override
				public void onSuccess(QjResult<List<QJPhoto>> result) {
					// Only a non-empty result advances pageIndex, so an empty or failed load asks
					// for the same page on the next footer pull.
					if (!isResultEmpty(result)) {
						pageIndex++;
						List<QJPhoto> userAblumns = result.getResults();
						handleData(userAblumns);
					}
				}

				@Override
				public void onCompleted(Exception e, QjResult<List<QJPhoto>> result) {
					super.onCompleted(e, result);
					ablumn_prv.onFooterRefreshComplete();
				}

				@Override
				public void onError(Exception e, QjResult<List<QJPhoto>> result) {
					super.onError(e, result);
					ToastUtil.showToast(context, "加载错误，请重试。");
				}
			});
		}
	}

	// regroup all loaded photos into rows of three
	private void handleData(List<QJPhoto> newData) {
		lists.clear();
		dataList.addAll(newData);
		List<QJPhoto> tempList = new ArrayList<QJPhoto>();
		for (int i = 0; i < dataList.size(); i++) {
			// A new row starts at every index divisible by 3, storing the previous row unless it
			// is the first, and the last index stores the current row; 7 photos give rows [0,1,2],
			// [3,4,5], [6].
			if (i % 3 == 0) {
				if (i != 0)
					lists.add(tempList);
				tempList = new ArrayList<QJPhoto>();
			}
			tempList.add(dataList.get(i));
			if (i == dataList.size() - 1)
				lists.add(tempList);
		}
		adapter.setLists(lists);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer instance made for another user keeps its static entry.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollTabHolder != null) mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// When the height is 0 and the list is already past the header, the position is kept;
		// otherwise the first row after the placeholder is placed scrollHeight pixels from the
		// top.
		if (scrollHeight == 0 && ablum_detail_listview.getFirstVisiblePosition() >= 1) {
			return;
		}

		ablum_detail_listview.setSelectionFromTop(1, scrollHeight);
	}
}
