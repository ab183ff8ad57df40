/*
 * Shows a paged list of encyclopedia entries fetched from the server, with pull-to-refresh and
 * load-more handled through the refresh layout. Pull-to-refresh sets page back to 1 and asks
 * loadListDate to clear the adapter, while load-more increments page and appends. The page counter
 * is shared between the refresh listener and the network callback. The callback rolls it back when
 * a load-more returns nothing or fails. Tapping a row opens the detail screen with that entry's
 * id, and tapping the empty-state image starts a refresh again.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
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
import me.melmedex.mobi.moudle.advice.adapter.HomeInfoAdapter;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaEntity;
import me.melmedex.mobi.moudle.encyclopedia.ui.EncyclopediaDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class InformationListActivity extends QjActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("资讯");

	}

	@InjectView(R.id.advice_list)
	ListView advice_list;
	@InjectView(R.id.advice__prv)
	RentaTraRefreshLayout advice__prv;
	@InjectView(R.id.advice_nullview)
	ImageView advice_nullview;
	
	Context context;

	HomeInfoAdapter homeInfoAdapter;
	/**
	 * The 1-based page last requested; loadListDate sends it as the "page" parameter.
	 */
	int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_layout);
		context = this;
		// Must run after setContentView so the injected fields find their views, and before the
		// adapter and listeners touch them.
		ButterKnife.inject(this);
		homeInfoAdapter = new HomeInfoAdapter(context);
		advice_list.setAdapter(homeInfoAdapter);
		initEvent();
	}

	private void initEvent() {
		advice__prv.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onLoad() {
				page++;
				loadListDate(false);
			}

			@Override
			public void onRefresh() {
				page = 1;
				loadListDate(true);
			}
		});
		// Starts loading as soon as the screen opens.
		advice__prv.startRefresh();
		advice_nullview.setOnClickListener(onClickListener);
		advice_list.setOnItemClickListener(this);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.advice_nullview:
				advice__prv.startRefresh();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle b = new Bundle();
		// The cast holds because loadListDate only ever adds EncyclopediaEntity items to the
		// adapter.
		b.putString("ency_id", ((EncyclopediaEntity) parent.getAdapter().getItem(position)).getId());
		IntentHelper.getInstance(context).gotoActivity(EncyclopediaDetailActivity.class, b);
	}
	
	/**
	 * isNeedClear is true for a refresh, which replaces the list, and false for a load-more, which
	 * appends to it. For example, after two load-mores the request carries page 3.
	 */
	private void loadListDate(final boolean isNeedClear) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("page", page);
		String url = SystemConfig.BASEURL + "/psychology/loadency";
		TypeToken<QjResult<List<EncyclopediaEntity>>> typeToken = new TypeToken<QjResult<List<EncyclopediaEntity>>>() {
		};
		Net.with(this).fetch(url, map, typeToken, new QJNetUICallback<QjResult<List<EncyclopediaEntity>>>(context) {

			@Override
			public void onSuccess(QjResult<List<EncyclopediaEntity>> result, String url) {
				// If a load-more comes back empty, the increment is undone so the next load-more
				// asks for the same page again. For example, an empty page 3 sets page back to 2.
				// On a refresh, page stays 1 and the old items remain.
				if(isResultEmpty(result)){
					if (!isNeedClear) {
						page--;
					}
					return;
				}
				// Clearing only after a non-empty success keeps the old list visible when a
				// refresh fails or returns nothing.
				if (isNeedClear) {
					homeInfoAdapter.clear();
					
				}
				List<EncyclopediaEntity> list = result.getResults();
				if(list != null){
					homeInfoAdapter.addAll(list);
					homeInfoAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onSuccess(QjResult<List<EncyclopediaEntity>> result) {
				super.onSuccess(result);
			}

			@Override
			public void onError(Exception e, QjResult<List<EncyclopediaEntity>> result) {
				super.onError(e, result);
				// Uses the same rollback as the empty case, so a failed page is requested again on
				// the next load-more.
				if (!isNeedClear) {
					page--;
				}
			}

			@Override
			public void onCompleted(Exception e, QjResult<List<EncyclopediaEntity>> result) {
				// 网络回调时的收尾处理
				super.onCompleted(e, result);
				
				// Stops whichever indicator this request belongs to, using the same flag that
				// chose between clearing and appending.
				if (isNeedClear) {
					advice__prv.finishRefresh();
				} else {
					advice__prv.finishLoading();
				}
			}
		});
	}
}
