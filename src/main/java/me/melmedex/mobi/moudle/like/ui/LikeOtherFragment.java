/*
 * Shows a paged, pull-to-refresh list of users fetched from /user/likedme for the current account.
 * A header pull reloads page 1 and replaces the rows; a footer pull fetches the next page and
 * appends it. The page field holds the last page requested and is stepped back when a footer load
 * fails. An empty or failed first load hides the list behind null_view, and tapping that view
 * starts a new header refresh. Tapping a row opens UserDetailActivity for that user.
 */
package me.melmedex.mobi.moudle.like.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

public class LikeOtherFragment extends QjFragment {

	/**
	 * Assigned in onAttach, before onActivityCreated uses it for the adapter and the requests.
	 */
	Context mContext;
	@InjectView(R.id.like_pulltorefreshview)
	PullToRefreshView like_pulltorefreshview;
	@InjectView(R.id.like_list)
	ListView like_list;

	@InjectView(R.id.null_view)
	ImageView null_view;
	NearbyAdapter adapter;
	/**
	 * Last page requested, counted from 1; a header pull sets it back to 1.
	 */
	int page = 1;

	@Override
	protected void initActionBar(BaseActivity activity) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.like_list, container, false);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Views are injected in onCreateView and mContext is set in onAttach, both before this
		// point. init must run before initEvent because the first refresh fills the adapter.
		super.onActivityCreated(savedInstanceState);
		init();
		initEvent();
	}

	private void init() {

		adapter = new NearbyAdapter(mContext);
		like_list.setAdapter(adapter);
	}

	/**
	 * The page parameter shadows the field, so the error path reaches the field through
	 * LikeOtherFragment.this. isHead is true for a header pull and false for a footer pull.
	 */
	private void loadData(final int page, final Boolean isHead) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("page", page);

		Net.with(mContext).fetch(SystemConfig.BASEURL + "/user/likedme", map,
				new TypeToken<QjResult<List<QJUser>>>() {

				}, new QJNetUICallback<QjResult<List<QJUser>>>(mContext) {
					@Override
					public void onCompleted(Exception e,
							QjResult<List<QJUser>> result) {
						super.onCompleted(e, result);
						// Ends both refresh indicators, so it does not matter which pull started
						// the request.
						like_pulltorefreshview.onFooterRefreshComplete();
						like_pulltorefreshview.onHeaderRefreshComplete();

					}

					@Override
					public void onSuccess(QjResult<List<QJUser>> result) {
						if (isResultEmpty(result)) {
							// An empty footer page leaves the current rows unchanged; only an
							// empty first load switches to the no-data image.
							if (isHead) {
								like_list.setVisibility(View.GONE);
								null_view.setImageResource(R.drawable.data_null);
								null_view.setVisibility(View.VISIBLE);
							}
						} else {
							// A header reload clears the old rows before adding page 1, so a
							// refresh replaces the list instead of duplicating it; later pages
							// append.
							if (page == 1 && adapter != null
									&& adapter.getCount() > 0) {
								adapter.clear();
							}
							like_list.setVisibility(View.VISIBLE);
							null_view.setVisibility(View.GONE);
							NoViewUtil.hideNullBgView(like_pulltorefreshview);
							List<QJUser> qjlist = result.getResults();
							for (QJUser qj : qjlist) {
								qj.setLastLoginTime(String.valueOf(qj.getVisitDate()));
								qj.setIsInterView("1");
								adapter.add(qj);
							}
							adapter.notifyDataSetChanged();
							like_pulltorefreshview.onHeaderRefreshComplete();
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<QJUser>> result) {

						super.onError(e, result);
						// For a failed footer load, the page steps back so the next footer pull
						// requests the same page again. For example, if page 4 fails, page returns
						// to 3 and the next pull asks for 4. The list stays visible.
						if (!isHead) {
							LikeOtherFragment.this.page--;
							return;
						}
						// A failed header load hides the list and shows the no-data background,
						// which retries when tapped.
						like_list.setVisibility(View.GONE);
						null_view
								.setImageResource(R.drawable.common_no_data_bg);
						null_view.setVisibility(View.VISIBLE);

					}
				});
	}

	private void initEvent() {

		like_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						page++;
						loadData(page, false);
					}
				});
		like_pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						page = 1;
						loadData(page, true);
					}
				});

		null_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				like_pulltorefreshview.headerRefreshing();

			}
		});

		// Runs after both listeners are registered, so the header listener is already in place
		// when the first refresh begins.
		like_pulltorefreshview.headerRefreshing();
		like_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				QJUser user = adapter.getItem(position);

				Bundle params = new Bundle();
				params.putInt("CU_USER_ID",
						Integer.valueOf(QJAccountUtil.getUserId(context)));
				params.putInt("USER_ID", Integer.valueOf(user.getUserid()));

				IntentHelper.getInstance(mContext).gotoActivity(
						UserDetailActivity.class, params);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking; onPageStart here pairs with onPageEnd in onPause.
		MobclickAgent.onPageStart("LikeOtherFragment");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LikeOtherFragment");
		MobclickAgent.onPause(mContext);
	}
}
