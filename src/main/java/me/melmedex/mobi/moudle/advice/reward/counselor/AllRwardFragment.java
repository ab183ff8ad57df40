/*
 * Shows a paged, pull-to-refresh list of reward orders for the order type passed in the fragment
 * arguments. onCreateView builds the list, wires refresh, load-more and row taps, then loads the
 * first page. loadData picks an endpoint from the account's consultant flag and the type, sends
 * the page (and the user id except for type two), and fills the adapter from the callback. The
 * page field is shared between the refresh listener and the callbacks, which roll it back when a
 * load-more returns nothing or fails.
 */
package me.melmedex.mobi.moudle.advice.reward.counselor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.RewardAdapter;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.moudle.advice.reward.RewardDetailsActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 悬赏订单列表，按类型加载不同的订单
 */
public class AllRwardFragment extends Fragment {
	private RewardAdapter adapter;
	private ListView sb_list;
	private RentaTraRefreshLayout sb_ptv;
	private Context context;
	/**
	 * Current 1-based page number; onLoad raises it before the request and the callbacks lower it
	 * again when that page yields nothing.
	 */
	int page = 1;
	/**
	 * Stays -1 when no arguments were given, in which case loadData sends no request at all.
	 */
	private int type = -1;
	/**
	 * The type decides both the endpoint for consultants and whether the user id is sent.
	 */
	public static final int REWARD_FRAGMENT_TYPE_ONE = 1;
	public static final int REWARD_FRAGMENT_TYPE_TWO = 2;
	public static final int REWARD_FRAGMENT_TYPE_THREE = 3;

	/**
	 * The type travels in the arguments Bundle under "type" and is read back in onCreate.
	 */
	public static AllRwardFragment newInstance(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		AllRwardFragment instance = new AllRwardFragment();
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.activity_tab_sub, container,
				false);
		// The context must be set before initView, because the adapter is built with it.
		context = getActivity();
		initView(rootView);
		initEvent();
		// The first page is loaded as a head load, so a successful result replaces any rows.
		loadData(true);
		return rootView;
	}

	void initView(View rootView) {
		adapter = new RewardAdapter(context);
		sb_ptv = (RentaTraRefreshLayout) rootView.findViewById(R.id.sb_ptv);
		sb_list = (ListView) rootView.findViewById(R.id.sb_list);
		sb_list.setAdapter(adapter);
	}

	private void initEvent() {
		sb_ptv.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onLoad() {
				// The page is bumped before fetching. For example, if page 3 comes back empty or
				// fails, the callback returns it to 2, so the next load-more asks for 3 again.
				page++;
				loadData(false);
			}

			@Override
			public void onRefresh() {
				page = 1;
				loadData(true);
			}
		});
		sb_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// Rows come from the adapter as NewReward, and their id is handed on under
				// "orderid".
				NewReward reward = (NewReward) adapterView.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("orderid", reward.getId());
				IntentHelper.getInstance(context).
						gotoActivity(RewardDetailsActivity.class,bundle);
			}
		});
	}

	/**
	 * isHead true means reload page 1 and replace the rows; false means append the next page.
	 */
	private void loadData(final boolean isHead) {
		if (type != -1) {
			// Non-consultants always use this path. For consultants, type three maps to the
			// history orders and every other type to the available orders; for example, a
			// consultant with type two gets loadAvailableOrder.
			String url = "/consultant/loadMyOrders_v2";
		// 是否是咨询师，1为咨询师
			if ("1".equals(QJAccountUtil.getAccount().getIsConsultant()))
			{
				url = "/consultant/loadAvailableOrder";
				if (REWARD_FRAGMENT_TYPE_THREE == type) {
					url = "/consultant/loadHistoryOrder";
				}
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("page", page);
			// Types one and three send the user id; type two requests without it.
			if (type != REWARD_FRAGMENT_TYPE_TWO) {
				map.put("userid", QJAccountUtil.getAccount().getUserid());

			}

			// The anonymous TypeToken subclass keeps the full generic type so Gson can build the
			// list of NewReward.
			TypeToken<QjResult<List<NewReward>>> resultType = new TypeToken<QjResult<List<NewReward>>>() {
			};

			QJNetUICallback<QjResult<List<NewReward>>> callback = new QJNetUICallback<QjResult<List<NewReward>>>(
					context) {

				@Override
				public void onSuccess(QjResult<List<NewReward>> result) {
					sb_list.setVisibility(View.VISIBLE);
					boolean isEmpty = isResultEmpty(result);
					// A null or empty result returns early; a refresh clears the current rows
					// first, and a load-more steps the page back.
					if (result.getResults() == null | isEmpty) {
						if (isHead) {
							adapter.clear();
							adapter.notifyDataSetChanged();
						} else {
							page--;
						}
						return;
					}
					List<NewReward> list = result.getResults();
					if (isHead) {
						// Rows are cleared only on a head load, so a load-more appends after the
						// existing rows.
						adapter.clear();
					}
					adapter.addAll(list);
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onCompleted(Exception e,
										QjResult<List<NewReward>> result) {
					super.onCompleted(e, result);
					// Stops whichever indicator matches this request: the refresh spinner for a
					// head load, the footer loader otherwise.
					if (isHead) {
						sb_ptv.finishRefresh();
					} else {
						sb_ptv.finishLoading();
					}
					Log.e("onCompleted", "" + result);
				}

				@Override
				public void onError(Exception e,
									QjResult<List<NewReward>> result) {
					super.onError(e, result);
					// A first-page error hides the whole list; a load-more error keeps the rows.
					if (isHead) {
						sb_list.setVisibility(View.GONE);
					} else {
						page--;
					}
				}
			};
			// The full URL is the configured base plus the path chosen above.
			Net.with(context).fetch(SystemConfig.BASEURL + url, map, resultType,
									callback);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
}
