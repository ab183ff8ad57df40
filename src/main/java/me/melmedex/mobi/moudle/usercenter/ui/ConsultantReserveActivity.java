/*
 * Shows the signed-in user's reservation orders in a paged, pull-to-refresh list. onCreate sets
 * the layout and binds the views, then init attaches the adapter and the refresh listener and
 * starts a refresh. Each refresh or load-more sends page and userid to
 * /consultant/loadReserveOrders. The callback then replaces or extends the adapter's rows, while
 * onError and onCompleted keep page in step with the rows actually shown.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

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
import me.melmedex.mobi.moudle.usercenter.adapter.ConsultantReserveAdapter;
import me.melmedex.mobi.moudle.usercenter.bean.ConsultantReserve;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ConsultantReserveActivity extends QjActivity {

	@InjectView(R.id.reserve_refresh_layout) RentaTraRefreshLayout reserveRefreshLayout;
	@InjectView(R.id.reserve_listview) ListView reserveListview;
	
	ConsultantReserveAdapter adapter;
	
	/**
	 * Page of the last request, counted from 1. A refresh resets it to 1, a load-more increments
	 * it before the request, and a failed load-more decrements it again.
	 */
	private int page = 1;
	@Override
	protected void initActionBar() {
		setActionTitle("预约单");
		enableActionBackBtn();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultant_reserve_layout);
		// Must follow setContentView, because the injected ids are looked up in the content view.
		ButterKnife.inject(this);
		init();
	}
	
	private void init(){
		adapter = new ConsultantReserveAdapter(this);
		reserveListview.setAdapter(adapter);
		reserveRefreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onLoad() {
				// Incremented before the request: with pages 1 and 2 shown this asks for page 3,
				// and if that fails page returns to 2, so the next pull asks for 3 again.
				page++;
				loadData(false);
			}
			
			@Override
			public void onRefresh() {
				page = 1;
				loadData(true);
			}
		});
		// Called after the listener is installed, so any onRefresh this triggers already has its
		// handler in place.
		reserveRefreshLayout.startRefresh();
	}
	
	private void loadData(final boolean isRefresh){
		String userid = QJAccountUtil.getUserId(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page",page);
		params.put("userid", userid);
		// The TypeToken carries the generic type QjResult<List<ConsultantReserve>> into parsing,
		// which a plain class literal cannot express.
		Net.with(this).fetch(SystemConfig.BASEURL+"/consultant/loadReserveOrders", params, new TypeToken<QjResult<List<ConsultantReserve>>>(){}, new QJNetUICallback<QjResult<List<ConsultantReserve>>>(this) {
			@Override
			public void onSuccess(QjResult<List<ConsultantReserve>> result) {
				// An empty result keeps the rows already shown, except on a refresh, which empties
				// the list. Both indicators are stopped in either mode.
				if(isResultEmpty(result)){
					if(isRefresh){
						adapter.clear();
					}
					reserveRefreshLayout.finishRefresh();
					reserveRefreshLayout.finishLoading();
				}else{
				    List<ConsultantReserve> data = result.getResults();
			    	if(isRefresh){
			    		adapter.clear();
			    	}
			    	adapter.addAll(data);
			    	adapter.notifyDataSetChanged();
			    	reserveRefreshLayout.finishRefresh();
					reserveRefreshLayout.finishLoading();
				}
			}

			@Override
			public void onError(Exception e, QjResult<List<ConsultantReserve>> result) {
				super.onError(e, result);
				// A refresh keeps page at 1; only a load-more undoes its increment.
				if (!isRefresh) {
					page--;
				}
			}

			@Override
			public void onCompleted(Exception e, QjResult<List<ConsultantReserve>> result) {
				super.onCompleted(e, result);
				// A failure or an error answer reaches no onSuccess: the indicators stop here too,
				// and an error answer, which reaches no onError either, steps a load-more's page back.
				if (!isRefresh && e == null && result != null && result.errorCode() != 0) {
					page--;
				}
				reserveRefreshLayout.finishRefresh();
				reserveRefreshLayout.finishLoading();
			}
		});
	}
	
}
