/*
 * Shows the user's call record history in a pull-to-refresh list, with views found by findViewById
 * instead of injection. onCreate sets the layout, then initView wires the back button, adapter and
 * list and starts a refresh. initEvent installs the listener that maps a pull-down to page 1 and a
 * pull-up to the next page. loadHistoryData posts userid and page to /consultant/avCallRecords,
 * adds the results to the adapter and stops the indicator of whichever mode made the request.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.usercenter.adapter.CounselHistoryListAdapter;
import me.melmedex.mobi.moudle.usercenter.bean.ClorHistory;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class CounselHistoryActivity extends QjActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	TextView back_white;
	ListView history_list;
	RentaTraRefreshLayout pullToRefreshView;
	Context context;
	CounselHistoryListAdapter historyListAdapter;
	/**
	 * Page of the last request, counted from 1, shared by the refresh listener, onClick and the
	 * network callbacks.
	 */
	int page = 1;
	/**
	 * Holds only the most recent non-empty page returned, not all the rows shown.
	 */
	List<ClorHistory> clorHistoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_counselor_history);
		context = this;
		initView();
		initEvent();
	}

	private void initView() {
		back_white = (TextView) this.findViewById(R.id.back_white);
		back_white.setOnClickListener(this);
		historyListAdapter = new CounselHistoryListAdapter(context);
		pullToRefreshView = (RentaTraRefreshLayout) this.findViewById(R.id.pulltorefreshview);
		history_list = (ListView) this.findViewById(R.id.history_list);
		history_list.setAdapter(historyListAdapter);
		history_list.setOnItemClickListener(this);
		pullToRefreshView.startRefresh();

	}

	@Override
	public void onClick(View v) {
		// back_white is the view given this listener in initView; the null_view case reloads page
		// 1 as a refresh.
		switch (v.getId()) {
		case R.id.null_view:
			page = 1;
			loadHistoryData(true);
			break;
		case R.id.back_white:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	private void initEvent() {
		pullToRefreshView.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadHistoryData(true);
			}

			@Override
			public void onLoad() {
				page++;
				loadHistoryData(false);
			}
		});
	}

	@Override
	protected void initActionBar() {
		this.hideActionBar();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * When isHead is true the request is a refresh: rows are replaced and finishRefresh is called.
	 * When it is false the request is a load-more: rows are appended and finishLoading is called.
	 */
	private void loadHistoryData(final Boolean isHead) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("page", page);
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/avCallRecords", map, new TypeToken<QjResult<List<ClorHistory>>>() {
		}, new QJNetUICallback<QjResult<List<ClorHistory>>>(context) {

			@Override
			public void onCompleted(Exception e, QjResult<List<ClorHistory>> result) {
				super.onCompleted(e, result);
				if (isHead) {
					pullToRefreshView.finishRefresh();
				} else {
					pullToRefreshView.finishLoading();
				}

			}

			@Override
			public void onSuccess(QjResult<List<ClorHistory>> result) {
				// An empty answer leaves the rows already shown in place, on a refresh as well.
				if (isResultEmpty(result)) {

				} else {
					clorHistoryList = result.getResults();

					// A null list is skipped, so addAll is never passed null.
					if (clorHistoryList != null) {
						if (isHead) {
							historyListAdapter.clear();
						}
						historyListAdapter.addAll(clorHistoryList);
						historyListAdapter.notifyDataSetChanged();
					}

				}
			}

			@Override
			public void onError(Exception e, QjResult<List<ClorHistory>> result) {
				super.onError(e, result);
				// Only a load-more steps back: if page 4 fails, page returns to 3, so the next
				// pull-up requests 4 again.
				if (!isHead) {
					page--;
				}
			}
		});
	}

}
