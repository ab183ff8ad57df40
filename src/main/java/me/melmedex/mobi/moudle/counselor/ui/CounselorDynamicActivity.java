/*
 * Shows the posts whose consultant id is the signed-in account's user id as a paged,
 * pull-to-refresh list, and lets the user create a post or open one. onCreate inflates the layout,
 * binds the views, builds the adapter and registers the listeners. Header pulls reload page 1 and
 * footer pulls fetch the next page, both through loadData. The shared page field tracks the last
 * page requested, and the network callback either merges each answer into the adapter or swaps the
 * list for a placeholder image. An OK result from the create screen restarts the list at page 1.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import me.melmedex.mobi.moudle.counselor.adapter.CounselorDynamicAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class CounselorDynamicActivity extends QjActivity {

	@InjectView(R.id.dynamicbyme_pulltorefreshview)
	PullToRefreshView dynamicbyme_pulltorefreshview;
	@InjectView(R.id.dynamicbyme_list)
	ListView dynamicbyme_list;
	@InjectView(R.id.null_view)
	ImageView null_view;
	/**
	 * Holds the loaded posts in page order; a page-1 answer replaces its contents and later pages
	 * append to it.
	 */
	CounselorDynamicAdapter adapter;
	/**
	 * Last page requested: header pulls and a finished post creation set it to 1, footer pulls
	 * raise it, and a failed later page lowers it again.
	 */
	int page = 1;

	/**
	 * Set in onCreate before init(), because the adapter, the network call and the create-post
	 * intent all take it.
	 */
	Activity context;

	@Override
	protected void initActionBar() {
		setActionTitle("我的动态");
		enableActionBackBtn();
		// The right button opens the create screen with request code 1, which onActivityResult
		// matches in order to reload.
		setActionRightBtn(R.drawable.tack_photo1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CounselorCreateDynamicActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result reloads, so a cancelled create leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				page = 1;
				loadData(1, true);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicbymelist_layout);
		// Injection must follow setContentView so the ids resolve, and must come before init() and
		// initEvent(), which use the bound views.
		ButterKnife.inject(this);
		context = this;
		init();
		initEvent();
	}

	private void init() {
		adapter = new CounselorDynamicAdapter(context);
		dynamicbyme_list.setAdapter(adapter);
	}

	/**
	 * The page parameter shadows the field and is sent as-is; isHead marks a page-1 refresh, and
	 * only then may an empty answer show the placeholder.
	 */
	private void loadData(final int page, final Boolean isHead) {

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("consultantid", QJAccountUtil.getAccount().getUserid());

		map.put("userid", QJAccountUtil.getAccount().getUserid());

		map.put("page", page);

		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/consultant/loadevents", map,
						new TypeToken<QjResult<List<NearTucao>>>() {
						},
						new QJNetUICallback<QjResult<List<NearTucao>>>(context) {

							@Override
							public void onCompleted(Exception e,
									QjResult<List<NearTucao>> result) {
								// Both refresh indicators are ended whichever kind of load this
								// was, whether it succeeded or failed.
								super.onCompleted(e, result);
								dynamicbyme_pulltorefreshview
										.onFooterRefreshComplete();
								dynamicbyme_pulltorefreshview
										.onHeaderRefreshComplete();
							}

							@Override
							public void onSuccess(QjResult<List<NearTucao>> result) {
								// An empty later page changes nothing on screen, so the rows
								// already loaded stay.
								if (isResultEmpty(result)) {
									if (isHead) {
										dynamicbyme_list.setVisibility(View.GONE);
										null_view
												.setImageResource(R.drawable.dynamic_no_data);
										null_view.setVisibility(View.VISIBLE);

									}
								} else {
									dynamicbyme_list.setVisibility(View.VISIBLE);
									null_view.setVisibility(View.GONE);
									NoViewUtil
											.hideNullBgView(dynamicbyme_pulltorefreshview);
									List<NearTucao> dynamics = result
											.getResults();
									if (dynamics != null && dynamics.size() != 0) {
										// Page 1 clears the adapter first so a refresh replaces
										// rows instead of duplicating them: with 10 rows from page
										// 1 and 10 from page 2 showing, a header pull leaves only
										// the new page-1 rows.
										if (page == 1) {
											if (adapter != null
													&& adapter.getCount() > 0)
												adapter.clear();
										}

										for (NearTucao dynamic : dynamics) {
											adapter.add(dynamic);
										}
										adapter.notifyDataSetChanged();
										dynamicbyme_pulltorefreshview
												.onHeaderRefreshComplete();
									}

								}
							}

							@Override
							public void onError(Exception e,
									QjResult<List<NearTucao>> result) {
								super.onError(e, result);
								// A failed later page is requested again on the next footer pull.
								if (!isHead && CounselorDynamicActivity.this.page == page) {
									// Example: a footer pull raises the field from 2 to 3; if page
									// 3 fails the field drops back to 2, and the next pull asks
									// for 3 again. If a header pull has meanwhile reset the field
									// to 1, the values differ and nothing is rolled back.
									CounselorDynamicActivity.this.page = page - 1;
								}
								// Swaps in the error image over any empty-data image and shows it
								// without hiding the list.
								null_view.setVisibility(View.GONE);
								null_view
										.setImageResource(R.drawable.common_no_data_bg);
								null_view.setVisibility(View.VISIBLE);
							}

						});

	}

	private void initEvent() {

		dynamicbyme_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						page++;
						loadData(page, false);
					}
				});
		dynamicbyme_pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						page = 1;
						loadData(page, true);
					}
				});
		// Both listeners are registered before this call, so the header refresh it begins runs the
		// page-1 load.
		dynamicbyme_pulltorefreshview.headerRefreshing();

		// Tapping the placeholder retries by starting the same header refresh.
		null_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dynamicbyme_pulltorefreshview.headerRefreshing();
			}

		});

		dynamicbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				NearTucao dynamic = adapter.getItem(position);

				Bundle params = new Bundle();

				// The detail screen takes the post id as an int, so the string id must parse as a
				// decimal integer, or parseInt throws NumberFormatException.
				params.putInt("eventid", Integer.parseInt(dynamic.getId()));

				IntentHelper.getInstance(context).gotoActivity(
						DynamicDetailByMeActivity.class, params);
			}

		});

	}
}
