/*
 * Shows the signed-in user's past psychology tests as a paged list with pull-to-refresh, and opens
 * the details screen for a tapped entry. ButterKnife.inject binds both views before initListView
 * and initEvent use them, so that order in onCreate is required. A refresh asks for page 1 and
 * replaces the rows, while a load-more asks for the next page and appends to them. Each request
 * ends by stopping whichever spinner, refresh or load-more, started it.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.psychology.adapter.PsychHistoryListAdapter;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestHistory;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class PsychTestHistoryListActivity extends QjActivity implements
		AdapterView.OnItemClickListener {
	@Override
	protected void initActionBar() {
		setActionTitle("我的测试");
		enableActionBackBtn();
		changeActionLeftText("");
	}

	protected Context context;
	PsychHistoryListAdapter listAdapter;
	@InjectView(R.id.psych_prv)
	RentaTraRefreshLayout psych_prv;
	@InjectView(R.id.psych_list)
	ListView psych_list;
	int page = 1;
	/**
	 * Holds only the last page received, not the full list shown.
	 */
	List<PsychTestHistory> histories = new ArrayList<PsychTestHistory>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psychtest_list);
		ButterKnife.inject(this);
		context = this;
		initListView();
		initEvent();
	}

	void initListView() {
		listAdapter = new PsychHistoryListAdapter(context);
		psych_list.setAdapter(listAdapter);
		psych_list.setOnItemClickListener(this);
	}

	private void initEvent() {
		psych_prv.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onLoad() {
				// page is raised before the request. A failed load steps it back, but an empty one
				// keeps it raised, so the next load-more asks for the following page.
				page++;
				loadListViewData(false);
			}

			@Override
			public void onRefresh() {
				page = 1;
				loadListViewData(true);
			}
		});
		LoadingDialog.getInstance(context).show("正在加载历史数据...");
		// Starting the refresh on open loads page 1, and its completion closes the refresh state.
		psych_prv.startRefresh();
	}

	private void loadListViewData(final boolean isHead) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Each request sends the account's userid and the current page.
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("page", page);
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/psychology/loadexamhistory", map,
				new TypeToken<QjResult<List<PsychTestHistory>>>() {
				}, new QJNetUICallback<QjResult<List<PsychTestHistory>>>(
						context) {
					@Override
					public void onSuccess(
							QjResult<List<PsychTestHistory>> result) {
						super.onSuccess(result);
						if (!isResultEmpty(result)) {
							histories = result.getResults();
							// A refresh clears the old rows before adding page 1. A load-more
							// appends to the existing rows.
							if (isHead) {
								listAdapter.clear();
							}
							listAdapter.addAll(histories);
							listAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<PsychTestHistory>> result) {
						super.onError(e, result);
						// Only a failed load-more steps page back. A refresh keeps page at 1.
						if (!isHead) {
							page--;
						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<PsychTestHistory>> result) {
						super.onCompleted(e, result);
						// isHead tells which spinner this request started: the refresh one or the
						// load-more one.
						if (isHead) {
							psych_prv.finishRefresh();
						} else {
							psych_prv.finishLoading();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		PsychTestHistory ps = (PsychTestHistory) adapterView.getAdapter()
				.getItem(position);
		Bundle bundle = new Bundle();
		// IsHistory true, together with the stored result fields, lets the details screen show
		// this past test.
		bundle.putBoolean("IsHistory", true);
		bundle.putString("id", ps.getId());
		bundle.putString("icon", ps.getIcon());
		bundle.putString("resultId", ps.getResultId());
		bundle.putString("title", ps.getTitle());
		bundle.putString("attendCnt", ps.getAttendCnt());
		bundle.putString("catg", ps.getCatg());
		bundle.putString("percent", ps.getPercent());
		bundle.putString("result", ps.getResult());
		bundle.putString("examDt", ps.getExamDt());
		IntentHelper.getInstance(context).gotoActivity(
				PsychTestDetailsActivity.class, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
