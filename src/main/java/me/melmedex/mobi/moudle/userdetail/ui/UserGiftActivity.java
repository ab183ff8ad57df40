/*
 * Shows a paged list of the gifts a user has received, loaded from "/shop/receivedGifts" by userid
 * and page, with a share button in the action bar for the counselor passed in the intent. onCreate
 * reads the extras, builds the adapter, then init() binds it to the list and event() attaches the
 * refresh listener before the first refresh starts. A refresh resets page to 1 and replaces the
 * adapter contents, while a load-more raises page and appends. onCompleted ends whichever
 * indicator was started, and a failed load-more rolls page back.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.userdetail.adapter.UserGiftAdapter;
import me.melmedex.mobi.moudle.userdetail.bean.UserGift;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class UserGiftActivity extends QjActivity implements
		AdapterView.OnItemClickListener {
	Context context;
	String userid;
	RentaTraRefreshLayout gift_prv;
	ListView gift_dream;
	/**
	 * Page number sent with each request: reset to 1 by onRefresh, raised by onLoad, and lowered
	 * again when a load-more fails.
	 */
	int page = 1;
	/**
	 * Results of the last response; a null result becomes an empty list so addAll always receives
	 * a list.
	 */
	List<UserGift> receivedGiftList;
	UserGiftAdapter receiveGiftAdapter;
	String Nickname;

	private Counselor counselor;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("礼物");
		// 分享
		setActionRightBtn(R.drawable.share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareTitle = counselor.getShareTitle();
				String shareContent = counselor.getShareContent();
				String sharePic = counselor.getAvatar();
				String urlPage = "http://console.sharehost.example/consultant/shareProfile?userid="
						+ counselor.getUserid() + "&type=gift";
				// The helper is initialised with this activity on every tap, right before sharing.
				QJUMengHelper.getInstance().init(UserGiftActivity.this);
				QJUMengHelper.getInstance().shareToOther(sharePic, shareContent, urlPage, shareTitle);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_usergift);
		context = this;
		Nickname = getIntent().getStringExtra("Nickname");
		userid = getIntent().getStringExtra("userid");

		counselor = (Counselor) getIntent()
				.getSerializableExtra("counselor");

		// Created before init() because init() hands it to the list view.
		receiveGiftAdapter = new UserGiftAdapter(context, Nickname);
		init();
		event();
		// Without a userid no request can be built, so the activity closes instead of loading;
		// event() has already attached the listener the refresh relies on.
		if (userid != null) {
			gift_prv.startRefresh();
		} else {
			finish();
		}
	}

	private void init() {
		gift_prv = (RentaTraRefreshLayout) findViewById(R.id.gift_prv);
		gift_dream = (ListView) findViewById(R.id.gift_dream);

		// 滚轮
		gift_dream.setVerticalScrollBarEnabled(true);
		// 填充
		gift_dream.setAdapter(receiveGiftAdapter);
		// 点击事件
		gift_dream.setOnItemClickListener(this);
	}

	/**
	 * 事件
	 */
	private void event() {
		// 刷新监听
		gift_prv.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onLoad() {
				// 翻页
				page++;
				loadData(false);
			}

			@Override
			public void onRefresh() {
				// 从第1页刷
				page = 1;
				loadData(true);
			}
		});
	}

	/**
	 * IsHead is true for a refresh, which replaces the list, and false for a load-more, which
	 * appends; the page sent is whatever the field holds at call time.
	 */
	private void loadData(final boolean IsHead) {
		LoadingDialog.getInstance(context).show("loading data...");
		String url = SystemConfig.BASEURL + "/shop/receivedGifts";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("page", page);
		Net.with(this).fetch(url, map,
				new TypeToken<QjResult<List<UserGift>>>() {
				}, new QJNetUICallback<QjResult<List<UserGift>>>(context) {

					@Override
					public void onSuccess(QjResult<List<UserGift>> result,
							String url) {
						super.onSuccess(result, url);
						receivedGiftList = result.getResults();
						if (receivedGiftList == null) {
							receivedGiftList = new ArrayList<UserGift>();
						}
						// Clearing only on a refresh means a refresh after loading pages 1 to 3
						// leaves just page 1 in the list.
						if (IsHead) {
							receiveGiftAdapter.clear();
						}
						receiveGiftAdapter.addAll(receivedGiftList);
						receiveGiftAdapter.notifyDataSetChanged();
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<UserGift>> result) {
						super.onCompleted(e, result);
						// Ends the indicator that matches the kind of load, whether the request
						// succeeded or failed.
						if (IsHead) {
							gift_prv.finishRefresh();
						} else {
							gift_prv.finishLoading();
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<UserGift>> result) {
						super.onError(e, result);
						// Undoes the increment from onLoad, e.g. a failed page 3 sets page back to
						// 2 so the next load-more asks for page 3 again; a refresh stays at 1.
						if (!IsHead) {
							page--;
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}
}
