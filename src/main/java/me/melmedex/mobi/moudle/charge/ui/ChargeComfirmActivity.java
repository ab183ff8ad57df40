/*
 * Confirms a recharge and pays through Alipay. onCreate disables the Alipay button and asks the
 * server for the Alipay key and notify URL; once they arrive, the screen is filled from the
 * account and from the product passed in by ChargeAcitivity, the key goes to AliPayHelper, and the
 * button is enabled. A tap disables it again and starts AliPayHelper.pay with mHandler, which
 * turns result messages into toasts and enables the button again.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.charge.adapter.QjProduct;
import me.melmedex.mobi.moudle.charge.logic.AliPayHelper;
import me.melmedex.mobi.moudle.charge.util.Result;
import me.melmedex.mobi.moudle.score.ui.ScoreActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class ChargeComfirmActivity extends QjActivity {
	@InjectView(R.id.charge_name)
	TextView charge_name;
	@InjectView(R.id.charge_balance)
	TextView charge_balance;
	@InjectView(R.id.charge_product_name)
	TextView charge_product_name;
	@InjectView(R.id.charge_product_price)
	TextView charge_product_price;
	@InjectView(R.id.charge_zhifubao)
	ImageButton charge_zhifubao;
	@InjectView(R.id.charge_weixin)
	ImageButton charge_weixin;

	private Context context;

	QjProduct product;

	private boolean isZhifubaoOk = false;

	/**
	 * Created on the UI thread, so the view updates below run there whatever thread sends the
	 * message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 支付结果
			case 1: {
				charge_zhifubao.setClickable(true);
				// msg.obj must be the raw result string that Result parses; only resultStatus is
				// used.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				charge_zhifubao.setClickable(true);
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ChargeComfirmActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// Only on success is the user sent on to ScoreActivity.
					IntentHelper.getInstance(context).gotoActivity(
							ScoreActivity.class);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			// 支付环境检查结果
			case 2: {

				// Boolean.valueOf is true only for the text "true" in any case, so a null obj,
				// read as "null", counts as unavailable.
				if (Boolean.valueOf(String.valueOf(msg.obj))) {
					isZhifubaoOk = true;
					charge_zhifubao.setClickable(true);
					break;
				}
				Toast.makeText(context, "您当前支付宝支付不可用",
						Toast.LENGTH_SHORT).show();
				charge_zhifubao.setClickable(false);
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("充值");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chargeconfirm_layout);
		ButterKnife.inject(this);
		// Kept disabled until the environment check succeeds, so no payment can start before
		// AliPayHelper is initialised.
		charge_zhifubao.setClickable(false);

		context = this;
		initPayEnvironment();
	}

	private void initPayEnvironment() {
		LoadingDialog.getInstance(context).show("正在检测支付环境...");

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		// The token is the MD5 of CHARGEPRE followed by the user id, and it is sent beside the
		// user id.
		String token = SystemConfig.CHARGEPRE
				+ QJAccountUtil.getAccount().getUserid();
		map.put("token", Utils.Md5String(token));

		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/shop/getAlipayPrivateKey_v2",
						map,
						new TypeToken<QjResult<HashMap<String, Object>>>() {

						},
						new QJNetUICallback<QjResult<HashMap<String, Object>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<HashMap<String, Object>> result) {
								// An empty result closes the screen, because Alipay cannot be set
								// up without the key.
								if (isResultEmpty(result)) {
									ToastUtil.showToast(context, "支付环境异常");
									finish();
								} else {
									// initEvent runs before the button is enabled and reads the
									// intent product; if that is missing it calls finish, which
									// only schedules the close, so the lines below still run.
									initEvent();
									charge_zhifubao.setClickable(true);
									String priveryKey = STextUtils
											.getStrWithNoEmpty(result
													.getResults().get(
															"priveryKey"));
									String notifyUrl = STextUtils
											.getStrWithNoEmpty(result
													.getResults().get(
															"notifyUrl"));
									AliPayHelper.init(priveryKey, notifyUrl);
								}
							}

						});
	}

	private void initEvent() {
		product = (QjProduct) getIntent().getSerializableExtra("product");
		charge_name.setText(QJAccountUtil.getAccount().getNickname());
		charge_balance.setText(QJAccountUtil.getAccount().getScore());
		if (product != null) {
			charge_product_name.setText(product.getName());
			charge_product_price.setText(product.getPrice());
		} else {
			ToastUtil.showToast(context, "商品选择异常，请重试.");
			finish();
		}

		charge_zhifubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot start another payment; the result
				// message in mHandler enables it again.
				charge_zhifubao.setClickable(false);
				AliPayHelper.pay(ChargeComfirmActivity.this, product, mHandler);
			}
		});

		charge_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
