/*
 * Shows the recharge screen: a header with the user's nickname and balance above a list of
 * products fetched from the server. Tapping a product's price opens ChargeComfirmActivity with
 * that product in the intent extras.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import me.melmedex.mobi.moudle.charge.adapter.ChargeListAdapter;
import me.melmedex.mobi.moudle.charge.adapter.QjProduct;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class ChargeAcitivity extends QjActivity {
	@InjectView(R.id.charge_list)
	ListView charge_list;
	private Context context;
	private ChargeListAdapter adapter;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("充值");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_layout);
		// Must precede initView, which uses charge_list; initView in turn creates the adapter that
		// loadData's callback fills.
		ButterKnife.inject(this);
		context = this;

		initView();

		loadData();
	}

	private void loadData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Sends type=android as the only request parameter.
		map.put("type", "android");
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/shop/products",
						map,
						new TypeToken<QjResult<List<QjProduct>>>() {

						},
						new QJNetUICallback<QjResult<List<QjProduct>>>(context) {

							@Override
							public void onSuccess(
									QjResult<List<QjProduct>> result) {
								// Products are appended, so the adapter keeps any earlier entries;
								// nothing changes when the result is empty.
								if (!isResultEmpty(result)) {
									for (QjProduct product : result
											.getResults())
										adapter.add(product);
									adapter.notifyDataSetChanged();
								}
							}

						});
	}

	private void initView() {
		View header = LayoutInflater.from(context).inflate(
				R.layout.charge_list_head, null);
		TextView nameView = (TextView) header.findViewById(R.id.charge_name);
		nameView.setText(QJAccountUtil.getAccount().getNickname());
		TextView balanceView = (TextView) header.findViewById(R.id.charge_balance);
		balanceView.setText(QJAccountUtil.getAccount().getScore());

		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		charge_list.addHeaderView(header);

		adapter = new ChargeListAdapter(context);
		adapter.setOnPriceClick(new ChargeListAdapter.onPriceClick() {

			@Override
			public void onClick(QjProduct qjProduct) {
				// The toast shows the price as the number of coins bought, e.g. price 6 gives
				// "获取心币6个".
				ToastUtil.showToast(context, "获取心币"
						+ qjProduct.getPrice() + "个");
				Bundle bundle = new Bundle();
				// The key "product" is where ChargeComfirmActivity's initEvent reads the selection
				// back.
				bundle.putSerializable("product", qjProduct);
				IntentHelper.getInstance(context).gotoActivity(
						ChargeComfirmActivity.class, bundle);
			}
		});
		charge_list.setAdapter(adapter);

	}
}
