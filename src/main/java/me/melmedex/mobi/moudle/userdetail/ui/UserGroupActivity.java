/*
 * Lists the groups of a user from "/social/mygroups", paged through a pull-to-refresh view whose
 * header reloads page 1 and whose footer loads the next page. onCreate injects the views, init()
 * creates the adapter, and initEvent() attaches the listeners and then starts the first header
 * refresh. An empty first page or any error swaps the list for a placeholder image; tapping that
 * image starts the refresh again. Tapping a group opens its details, and the plus button opens
 * group creation, or login when the account check fails.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.ui.GroupCreatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class UserGroupActivity extends QjActivity {
	@InjectView(R.id.groupbyme_pulltorefreshview)
	PullToRefreshView groupbyme_pulltorefreshview;
	@InjectView(R.id.groupbyme_list)
	ListView groupbyme_list;
	@InjectView(R.id.null_view)
	ImageView null_view;

	@InjectView(R.id.group_listheader)
	LinearLayout group_listheader;

	NearGroupSmallAdapter adapter;

	private Context context;

	/**
	 * Set to 1 when a first page replaces items already in the adapter.
	 */
	int mpage = 1;
	/**
	 * Shared page counter; loadData gets its value as a parameter, so the error callback compares
	 * the two.
	 */
	int page = 1;
	String userid;

	@Override
	protected void initActionBar() {
		setActionTitle("TA的群组");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.near_activity_plus, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without a valid login the user is sent to the login screen, and the return keeps
				// group creation from opening.
				if (!QJAccountUtil.checkAuth()) {
					ToastUtil.showToast(UserGroupActivity.this, "请登录");
					IntentHelper.getInstance(UserGroupActivity.this)
							.gotoActivity(LoginActivity.class);
					return;
				}
				IntentHelper.getInstance(UserGroupActivity.this).gotoActivity(
						GroupCreatActivity.class);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbyme_list);
		// Must run before any view field is used, including group_listheader just below.
		ButterKnife.inject(this);
		context = this;
		
		Bundle bundle=getIntent().getExtras();
		userid = bundle.getString("userid");

		// Both branches hide the header; the "isMy" extra only changes the title.
		if (bundle.getString("isMy") != null) {
			setActionTitle("我的群组");
			group_listheader.setVisibility(View.GONE);
		} else {
			group_listheader.setVisibility(View.GONE);
		}

		init();
		initEvent();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void init() {
		adapter = new NearGroupSmallAdapter(this);
		groupbyme_list.setAdapter(adapter);
	}

	private void loadData(int page, final Boolean isHead) {
		String url = SystemConfig.BASEURL + "/social/mygroups";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("page", page);
		Net.with(this).fetch(url, map,
				new TypeToken<QjResult<List<NearGroup>>>() {
				},
				new QJNetUICallback<QjResult<List<NearGroup>>>(this) {
					@Override
					public void onSuccess(QjResult<List<NearGroup>> result) {
						// An empty result on a header refresh shows the no-data image; on a footer
						// load the current list is left as it is.
						if (isResultEmpty(result)) {
							if (isHead) {
								groupbyme_list.setVisibility(View.GONE);
								null_view
										.setImageResource(R.drawable.group_no_data);
								null_view.setVisibility(View.VISIBLE);
							}
							return;
						} else {
							groupbyme_list.setVisibility(View.VISIBLE);
							null_view.setVisibility(View.GONE);
							NoViewUtil.hideNullBgView(groupbyme_pulltorefreshview);
						}

						List<NearGroup> list = result.getResults();

						// A first page clears what the adapter holds so a refresh replaces earlier
						// pages instead of appending to them.
						if (page == 1 && adapter != null
								&& adapter.getCount() > 0) {
							mpage = page;
							adapter.clear();
						}
						for (NearGroup ng : list) {
							adapter.add(ng);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Exception e,
							QjResult<List<NearGroup>> result) {
						super.onError(e, result);
						// Rolls back only if the field still holds the failed page: a failed page
						// 3 sets page to 2, but if a header refresh has reset it to 1 meanwhile, 1
						// differs from 3 and nothing changes.
						if (!isHead && UserGroupActivity.this.page == page) {
							UserGroupActivity.this.page--;
						}
						// Any error, header or footer, hides the list and shows the generic
						// no-data image.
						groupbyme_list.setVisibility(View.GONE);
						null_view
								.setImageResource(R.drawable.common_no_data_bg);
						null_view.setVisibility(View.VISIBLE);
					};

					@Override
					public void onCompleted(Exception e,
							QjResult<List<NearGroup>> result) {
						super.onCompleted(e, result);
						// Both indicators are ended because the callback does not track whether
						// the header or the footer started the load.
						groupbyme_pulltorefreshview.onFooterRefreshComplete();
						groupbyme_pulltorefreshview.onHeaderRefreshComplete();
					};

				});
	}

	private void initEvent() {
		groupbyme_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						page++;
						loadData(page, false);
					}
				});
		groupbyme_pulltorefreshview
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
				// Starts a header refresh, which reloads page 1 through the listener set above.
				groupbyme_pulltorefreshview.headerRefreshing();
			}
		});
		// Starts the first load only after both refresh listeners are attached.
		groupbyme_pulltorefreshview.headerRefreshing();
		// 群体项的点击的 进入详情
		groupbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NearGroup nearGroup = (NearGroup) parent.getAdapter().getItem(
						position);
				Bundle bundle = new Bundle();
				// The id goes through its string form into an int, so parseInt throws
				// NumberFormatException if that string is not an int.
				bundle.putInt("groupId",
						Integer.parseInt(String.valueOf(nearGroup.getId())));
				IntentHelper.getInstance(UserGroupActivity.this).gotoActivity(
						GroupDetailsActivitys.class, bundle);

			}
		});
	}

}
