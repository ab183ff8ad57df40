/*
 * Shows a paged list of one consultant's radio programs, whose consultant id comes from the
 * launching intent. Pull-to-refresh resets the page to 0, clears the adapter and reloads.
 * Load-more fetches the next page and appends it. onStop stops any radio playing through the
 * adapter.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.FmRadio;
import me.melmedex.mobi.moudle.counselor.adapter.FMRadioAdapter;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class CounselorRadioListActivity extends QjActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counselor_radio_list);
		ButterKnife.inject(this);
		// Read once. If the extra is absent, null is sent as the consultantId parameter.
		consultantId = getIntent().getStringExtra("consultantId");
		adapter = new FMRadioAdapter(this);
		radioList.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onRefresh() {
				page = 0;
				adapter.clear();
				loadData();
			}

			@Override
			public void onLoad() {
				loadData();
			}
		});
		refreshLayout.startRefresh();
	}
	
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("微电台");
		
	}
	
	@InjectView(R.id.radio_list)
	ListView radioList;
	@InjectView(R.id.refresh_layout)
	RentaTraRefreshLayout refreshLayout;

	int page = 0;

	private void loadData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getUserId(this));
		params.put("consultantId", consultantId);
		// Captured as final so that the callback commits exactly the page it asked for. For
		// example, page 0 requests 1, and on success page becomes 1, so the next load requests 2.
		final int requestPage = page + 1;
		params.put("page", requestPage);
		Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/loadFMPrograms", params, new TypeToken<QjResult<List<FmRadio>>>() {
		}, new QJNetUICallback<QjResult<List<FmRadio>>>(this) {

			@Override
			public void onSuccess(QjResult<List<FmRadio>> result) {
				// An empty result leaves the page unchanged, so the next load asks for the same
				// page again. Both finish calls run whichever mode started the load.
				if (isResultEmpty(result)) {
					refreshLayout.finishRefresh();
					refreshLayout.finishLoading();
				} else {
					page = requestPage;
					adapter.addAll(result.getResults());
					adapter.notifyDataSetChanged();
					refreshLayout.finishRefresh();
					refreshLayout.finishLoading();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback when the screen is no longer visible.
		if (adapter != null) {
			adapter.stopRadio();
		}
	}

	FMRadioAdapter adapter;
	String consultantId;
}
