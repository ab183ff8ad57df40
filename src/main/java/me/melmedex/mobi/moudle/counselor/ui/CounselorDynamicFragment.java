/*
 * Shows one counselor's posts as a paged, pull-to-refresh list inside a fragment whose action bar
 * is hidden. newInstanc stores the counselor id in the arguments. onCreateView inflates and binds
 * the views, and onActivityCreated reads the id back, builds the adapter and registers the
 * listeners that drive loadData. The page field returns to 1 on header pulls and advances on
 * footer pulls, and the network callback fills the adapter or shows a placeholder image.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.counselor.adapter.CounselorDynamicAdapter;
import me.melmedex.mobi.moudle.neardynamic.bean.NearTucao;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

public class CounselorDynamicFragment extends QjFragment {

	/**
	 * The id goes into the arguments bundle, where onActivityCreated expects to find it.
	 */
	public static CounselorDynamicFragment newInstanc(String counselorId) {
		CounselorDynamicFragment instance = new CounselorDynamicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("counselorId", counselorId);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	protected void initActionBar(BaseActivity activity) {
		hideActionBar(activity);

	}

	@InjectView(R.id.counselordynamic_pulltorefreshview)
	PullToRefreshView counselordynamic_pulltorefreshview;
	@InjectView(R.id.counselordynamic_list)
	ListView counselordynamic_list;
	@InjectView(R.id.null_view)
	ImageView null_view;

	/**
	 * Sent as consultantid, so the list shows this counselor's posts, while userid still carries
	 * the signed-in account.
	 */
	String counselorId;

	CounselorDynamicAdapter adapter;

	/**
	 * Last page requested: header pulls reset it to 1, footer pulls raise it, and a failed later
	 * page lowers it.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Inflated with no parent; the returned view becomes the fragment's view and is the source
		// ButterKnife searches.
		View v = inflater
				.inflate(R.layout.counselordynamic_fragment, null);

		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read after the views exist and before init() and initEvent(), so the first load already
		// sends the id.
		counselorId = getArguments().getString("counselorId");
		init();
		initEvent();
	}

	/**
	 * 分页加载咨询师动态
	 * 
	 */
	private void loadData(final int page, final Boolean isHead) {

		// The page argument shadows the field; isHead marks a page-1 refresh, and only then may an
		// empty answer show the placeholder.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("consultantid", counselorId);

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
								// Both indicators end after every request, whether it succeeded or
								// failed.
								super.onCompleted(e, result);
								counselordynamic_pulltorefreshview
										.onFooterRefreshComplete();
								counselordynamic_pulltorefreshview
										.onHeaderRefreshComplete();
							}

							@Override
							public void onSuccess(QjResult<List<NearTucao>> result) {
								// On an empty later page nothing changes, so the rows already
								// loaded stay.
								if (isResultEmpty(result)) {
									if (isHead) {
										counselordynamic_list
												.setVisibility(View.GONE);
										null_view
												.setImageResource(R.drawable.data_null);
										null_view.setVisibility(View.VISIBLE);
									}
								} else {
									counselordynamic_list
											.setVisibility(View.VISIBLE);
									null_view.setVisibility(View.GONE);
									NoViewUtil
											.hideNullBgView(counselordynamic_pulltorefreshview);
									List<NearTucao> dynamics = result
											.getResults();
									if (dynamics != null && dynamics.size() != 0) {
										// A page-1 answer clears the old rows before appending, so
										// a refresh returning 8 posts leaves exactly 8 rows, while
										// page 2 adds to them.
										if (page == 1) {
											if (adapter != null
													&& adapter.getCount() > 0)
												adapter.clear();
										}

										for (NearTucao dynamic : dynamics) {
											adapter.add(dynamic);
										}
										adapter.notifyDataSetChanged();
										counselordynamic_pulltorefreshview
												.onHeaderRefreshComplete();
									}

								}
							}

							@Override
							public void onError(Exception e,
									QjResult<List<NearTucao>> result) {
								super.onError(e, result);
								// Rolls the field back only if no newer pull has moved it: if page
								// 4 fails with the field still at 4, it drops to 3, and the next
								// footer pull asks for 4 again.
								if (!isHead
										&& CounselorDynamicFragment.this.page == page) {
									CounselorDynamicFragment.this.page--;
								}
								// Shows the error image whatever the list currently holds.
								null_view.setVisibility(View.GONE);
								null_view
										.setImageResource(R.drawable.common_no_data_bg);
								null_view.setVisibility(View.VISIBLE);
							}

						});

	}

	/**
	 * 初始化
	 */
	private void init() {
		// Built from the host activity, which exists by the time onActivityCreated runs.
		adapter = new CounselorDynamicAdapter(getActivity());
		counselordynamic_list.setAdapter(adapter);

	}

	private void initEvent() {

		counselordynamic_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						page++;
						loadData(page, false);
					}
				});
		counselordynamic_pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						page = 1;
						loadData(page, true);
					}
				});
		// The listeners are set first, so the header refresh started here reaches loadData(1,
		// true).
		counselordynamic_pulltorefreshview.headerRefreshing();

		// Tapping the placeholder retries through the same header refresh.
		null_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counselordynamic_pulltorefreshview.headerRefreshing();
			}

		});

	}
}
