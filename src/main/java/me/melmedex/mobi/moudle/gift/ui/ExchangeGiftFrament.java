/*
 * Lists the user's gifts in a three-column grid loaded page by page from /shop/userGifts, and lets
 * one be exchanged through a dialog. Pull-to-refresh and load-more both go through loadData, whose
 * success handler rebuilds receivedGiftList, pads it with blank gifts and hands the whole list to
 * the adapter via notifyStoreGiftData. Tapping a cell stores the gift and fills a dialog whose
 * quantity controls share the num, giftCount and price fields with the click listener. Confirming
 * posts to /shop/giftExchange; changeGiftCount then lowers or removes that gift locally, and the
 * returned score is saved to preferences.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.gift.adapter.GiftStreAdapter;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ExchangeGiftFrament extends QjFragment implements
		AdapterView.OnItemClickListener {
	Context context;
	RentaTraRefreshLayout refreshview;
	GridView gridView;

	GiftStreAdapter receiveGiftAdapter;
	/**
	 * The page requested by the next loadData; onRefresh sets it to 1, and onLoad raises it before
	 * fetching.
	 */
	int page = 1;
	/**
	 * Holds every loaded page, padding included. A refresh starts it over. onItemClick and
	 * changeGiftCount index into it by position.
	 */
	List<Gift> receivedGiftList;
	AlertDialog myDialog;
	TextView count ,gift_price;
	/**
	 * num is the quantity picked in the open dialog, giftCount its upper bound (the count owned
	 * when the dialog opened), and price the unit price; initDialogView sets all three and the
	 * click listener reads them.
	 */
	int num,giftCount, price;
	SharePrefenceUitl sharedPreferences;
	/**
	 * The gift last tapped; the confirm button reads its id, so it must stay the one shown in the
	 * dialog.
	 */
	Gift gift;
	/**
	 * Builds a three-column grid over a GiftStreAdapter, then calls event(), so the first load is
	 * requested as soon as the view exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = getActivity();
		View views = LayoutInflater.from(context).inflate(
				R.layout.fragment_gift_gridview, null);
		gridView = (GridView) views.findViewById(R.id.gridview);
		refreshview = (RentaTraRefreshLayout) views.findViewById(R.id.refreshview);
		gridView.setBackgroundResource(R.drawable.gift_all_bg);
		gridView.setNumColumns(3);
		receiveGiftAdapter = new GiftStreAdapter(context);
		gridView.setAdapter(receiveGiftAdapter);
		gridView.setOnItemClickListener(this);
		sharedPreferences = SharePrefenceUitl.getInstance(getActivity());
		event();
		return views;
	}

	private void event() {
		refreshview.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadData(true);
			}

			@Override
			public void onLoad() {
				page++;
				loadData(false);
			}
		});
		refreshview.startRefresh();
	}

	/**
	 * isHead tells a refresh (true) from a load-more (false); it decides both whether the list
	 * starts over and which indicator onCompleted stops. The request carries the saved userid and
	 * the current page.
	 */
	private void loadData(final boolean isHead) {
		LoadingDialog.getInstance(context).show("loading data...");
		final String url = SystemConfig.BASEURL + "/shop/userGifts";
		HashMap<String, Object> map = new HashMap<String, Object>();
		String userid = ((String) SharePrefenceUitl.getInstance(context).get(
				"userid"));
		map.put("userid", userid);
		map.put("page", page);		
		Net.with(this)
				.fetch(url, map,
						new TypeToken<QjResult<List<Gift>>>() {
						},
						new QJNetUICallback<QjResult<List<Gift>>>(context) {

							@Override
							public void onSuccess(QjResult<List<Gift>> result,
									String url) {
								super.onSuccess(result, url);
								// A refresh starts the list over. Load-more appends to it, after
								// dropping the padding of the pages before.
								if (isHead || receivedGiftList == null) {
									receivedGiftList = new ArrayList<Gift>();
								}
								// Example: a first page of 4 gifts gets 2 blank cells, making 6. A
								// next page of 3 first strips those 2, leaving 4, then grows to 7,
								// and 7 % 3 == 1 adds 2 more for 9. Blanks are told apart only by
								// a null name, so a real gift with no name at the end is stripped
								// too.
								while (!receivedGiftList.isEmpty() && receivedGiftList.get(receivedGiftList.size() - 1).getName() == null) {
									receivedGiftList.remove(receivedGiftList.size() - 1);
								}
								// A null result adds nothing, so the padding below still runs.
								if (result.getResults() != null) {
									receivedGiftList.addAll(result.getResults());
								}
								// 补齐空礼物, 使每行填满三格
								if (receivedGiftList.size() % 3 == 1) {
									receivedGiftList.add(new Gift());
									receivedGiftList.add(new Gift());
								} else if (receivedGiftList.size() % 3 == 2) {
									receivedGiftList.add(new Gift());
								}
								notifyStoreGiftData(receivedGiftList);
							}

							@Override
							public void onCompleted(Exception e,
									QjResult<List<Gift>> result) {
								super.onCompleted(e, result);
								// The same isHead flag picks which indicator to stop, refresh or
								// load-more.
								if (isHead) {
									refreshview.finishRefresh();
								} else {
									refreshview.finishLoading();
								}
							}

							@Override
							public void onError(Exception e,
									QjResult<List<Gift>> result) {
								super.onError(e, result);
							}
						});
	}

	@Override
	protected void initActionBar(BaseActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Positions match receivedGiftList because notifyStoreGiftData hands the adapter that list
		// in order; a padding cell yields a blank Gift here as well.
		gift = receivedGiftList.get(position);
		  showAlertDialog(gift);
	}
	
	private void showAlertDialog(Gift gift) {
		// 通过dialog来兑换礼物
		myDialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, which would replace a view set earlier.
		myDialog.show();
		Window window = myDialog.getWindow();
		// 设置window的内容页面,布局文件
		window.setContentView(initDialogView(gift));
	}
	
	/**
	 * Starts the quantity at the whole owned count and caps it there: with num "5" and price "20",
	 * count shows 5 and the total shows 100.
	 */
	private View initDialogView(Gift gift) {// 加载礼物兑换视图
		// 加载内容
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_exchange_gift, null);
		ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);
		TextView gift_name = (TextView) view.findViewById(R.id.gift_name);
		Net.displayImage(gift.getImage(), gift_image, R.drawable.default_gift);
		gift_name.setText(gift.getName());
		ImageView jian = (ImageView) view.findViewById(R.id.jian);
		jian.setOnClickListener(onClickListener);
		ImageView jia = (ImageView) view.findViewById(R.id.jia);
		jia.setOnClickListener(onClickListener);
		gift_price = (TextView) view.findViewById(R.id.gift_price);
		count = (TextView) view.findViewById(R.id.count);
		count.setText(gift.getNum());
		num = StringUtils.convertToInt(gift.getNum());
		giftCount = num;
		price = StringUtils.convertToInt(gift.getPrice());
		gift_price.setText(""+num * price);
		TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
		TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(onClickListener);
		confirm_btn.setOnClickListener(onClickListener);
		
		return view;
	}
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jia: // 数量加
				num++;
				// jia stops at giftCount and jian at 1, so with 5 owned the quantity stays within
				// 1..5 and the total stays price times it.
				if (num > giftCount)
					num = giftCount;
				setPrice(num);
				break;
			case R.id.jian: // 数量减
				num--;
				if (num < 1)
					num = 1;
				setPrice(num);
				break;
			case R.id.confirm_btn: // 兑换
				// The dialog closes before the request is sent, and num goes out as a string.
				myDialog.dismiss();
				reChangeScoreLoading(gift.getId() ,""+num);
				break;
			case R.id.cancel_btn: // 取消兑换
				myDialog.dismiss();
			}

		}
	}; // 设置兑换面板事件监听

	/**
	 * The parameter shadows the num field; callers pass that field's value, so the two agree.
	 */
	void setPrice(int num) {
		count.setText(""+num);
		gift_price.setText(""+price*num);
	}
	
	/**
	 * Sends userid, giftId and num. On success the local list is adjusted using the same id and
	 * count, and then the score from the reply is saved as text under "score".
	 */
	private void reChangeScoreLoading(final String id ,final String num) {
		LoadingDialog.getInstance(context).show("loading data...");
		final String url = SystemConfig.BASEURL + "/shop/giftExchange";
		HashMap<String, Object> map = new HashMap<String, Object>();
		String userid = ((String) SharePrefenceUitl.getInstance(context).get(
				"userid"));
		map.put("userid", userid);
		map.put("giftId", id);
		map.put("num", num);	
		Net.with(this)
				.fetch(url,
						map,
						new TypeToken<QjResult>() {
						},
						new QJNetUICallback<QjResult>(
								context) {

							@Override
							public void onSuccess(
									QjResult result, String url) {
								super.onSuccess(result, url);
								Log.e("score", ""+result.toString());
								changeGiftCount(id ,num);  //刷新数据
								int score = result.getScore();
								sharedPreferences.save("score", ""+score);
							
							}

							@Override
							public void onCompleted(Exception e,
									QjResult result) {
								super.onCompleted(e, result);
						
							}

							@Override
							public void onError(Exception e,
									QjResult result) {
								super.onError(e, result);
							}
						});
	}
	
	void changeGiftCount(String id ,String exchangedCount) {  //更新本地礼物数量
		// Only the first gift with this id is changed. With 5 owned and 2 exchanged, the gift
		// stays at index i showing 3; with 2 owned and 2 exchanged, it is removed and later cells
		// move up one place.
		int exchanged = StringUtils.convertToInt(exchangedCount);
		if (receivedGiftList != null) {
			for (int i = 0; i < receivedGiftList.size(); i++) {
				Gift gift = receivedGiftList.get(i);
				if (id.equals(gift.getId())) {  //判断礼物id
								int owned =  StringUtils.convertToInt(gift.getNum());	
								if((owned-exchanged)>0) {
									// Removing and re-adding at i keeps the gift in the same grid
									// cell.
									receivedGiftList.remove(gift);  //更新礼物
									gift.setNum(""+(owned - exchanged));
									receivedGiftList.add(i, gift); // 更新要显示的礼物信息				
									notifyStoreGiftData(receivedGiftList);   // 刷新要显示的礼物数据
								}else {
									receivedGiftList.remove(gift);
									notifyStoreGiftData(receivedGiftList);
								}
								return;
						}
				}
			}
		}
	
	/**
	 * ArrayAdapter keeps its own list, so after every change it is cleared and refilled from
	 * Giftes; null leaves the grid empty.
	 */
	void notifyStoreGiftData(List<Gift> Giftes) {

		receiveGiftAdapter.clear();
		if (Giftes == null) {							
			receiveGiftAdapter.notifyDataSetChanged();
			
		} else {
			receiveGiftAdapter.addAll(Giftes);
			receiveGiftAdapter.notifyDataSetChanged();			
		}
	}
}
