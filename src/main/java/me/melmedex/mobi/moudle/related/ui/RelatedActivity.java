/*
 * Screen listing events related to the signed-in user, loaded page by page from the
 * /social/aboutme endpoint into a RelatedAdapter. onCreate injects the views, zeroes a saved
 * per-user count and reads whether the screen was opened from a notification. It then builds the
 * adapter before wiring the refresh listener, because loading writes into the adapter. A refresh
 * reloads page 1 and replaces the rows, while a load fetches the next page and appends it; the
 * page field is shared by the listener and the network callbacks.
 */
package me.melmedex.mobi.moudle.related.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.related.adapter.RelatedAdapter;
import me.melmedex.mobi.moudle.related.bean.Related;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class RelatedActivity extends QjActivity {

	@InjectView(R.id.related_pulltorefreshview)
	RentaTraRefreshLayout related_pulltorefreshview;

	@InjectView(R.id.related_list)
	ListView related_list;
	RelatedAdapter adapter;
	Context context;
	int page = 1;
	boolean isNotification = false;

	@Override
	protected void initActionBar() {
		setActionTitle("与我相关");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.related_list);
		ButterKnife.inject(this);
		context = this;
		// The key ends with the account's user id, so each account keeps its own count, and
		// opening this screen sets it to 0.
		SharePrefenceUitl.getInstance(context).save("relativenums" + QJAccountUtil.getAccount().getUserid(), 0);
		isNotification = getIntent().getBooleanExtra("IsNotification", false);
		init();
		initEvent();
	}

	@Override
	public void onBackPressed() {
		Log.e("onBackPressed",isNotification + "");
		// When opened from a notification, back starts the main activity with
		// FLAG_ACTIVITY_CLEAR_TOP and finishes this screen instead of going back normally.
		if (isNotification) {
			Intent intent = new Intent(this, QJMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	private void init() {
		adapter = new RelatedAdapter(context);
		related_list.setAdapter(adapter);
	}

	private void initEvent() {

		related_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {

			public void onLoad() {
				// The page advances before the request and is stepped back on error, not on empty
				// results, so after an empty page the next load asks for the following one.
				page++;
				loadData(page, false);
			}

			public void onRefresh() {
				page = 1;
				loadData(1, true);
			}
		});

		related_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}

		});

		// No other code here asks for the first page; this call comes only after both listeners
		// are set.
		related_pulltorefreshview.startRefresh();
	}

	/**
	 * The page parameter shadows the field, which lets the error callback tell whether it belongs
	 * to the latest request.
	 */
	private void loadData(final int page, final Boolean isRefresh) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("page", page);

		Net.with(context).fetch(SystemConfig.BASEURL + "/social/aboutme", map, new TypeToken<QjResult<List<Related>>>() {
		}, new QJNetUICallback<QjResult<List<Related>>>(context) {

			@Override
			public void onSuccess(QjResult<List<Related>> result) {
				if (!isResultEmpty(result)) {
					List<Related> nalist = result.getResults();
					// Rows are cleared only when a refresh brings data, so an empty refresh result
					// keeps the old rows.
					if (isRefresh && (adapter != null && adapter.getCount() > 0)) {
						adapter.clear();
					}
					adapter.addAll(nalist);
					adapter.notifyDataSetChanged();
				}
				// Both indicators are closed whichever action started the request.
				related_pulltorefreshview.finishRefresh();
				related_pulltorefreshview.finishLoading();

			}

			@Override
			public void onError(Exception e, QjResult<List<Related>> result) {
				super.onError(e, result);
				// Only a failed load steps the page back, and only if no later request has moved
				// it. A failed load of page 3 with the field still at 3 returns it to 2, while a
				// refresh that has reset it to 1 is left alone.
				if (!isRefresh && RelatedActivity.this.page == page) {
					RelatedActivity.this.page--;
				}
				related_pulltorefreshview.finishRefresh();
				related_pulltorefreshview.finishLoading();

			}
		});

	}

}
