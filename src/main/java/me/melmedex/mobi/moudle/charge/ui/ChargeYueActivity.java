/*
 * Lets the user top up an account balance: it loads balance products into a spinner, lets the user
 * pick WeChat or Alipay, and starts the chosen payment. onCreate binds the views and wires the
 * listeners, then sends two requests. The product request fills the spinner and sets product. The
 * Alipay settings request either enables the pay button and sets up AliPayHelper, or closes the
 * screen when its result is empty. The pay button reads the shared product and PAY_TYPE; Alipay
 * outcomes come back as messages to mHandler.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.charge.adapter.QjProduct;
import me.melmedex.mobi.moudle.charge.logic.AliPayHelper;
import me.melmedex.mobi.moudle.charge.logic.WechatPayHelper;
import me.melmedex.mobi.moudle.charge.util.Result;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class ChargeYueActivity extends QjActivity implements View.OnClickListener {
	@InjectView(R.id.store_text)
	Spinner store_sp;
	/**
	 * Set to this in onCreate before any request is sent; the network callbacks and the handler
	 * use it for toasts and string lookups.
	 */
	Context context;
	@InjectView(R.id.wx_pay_layout)
	LinearLayout wx_pay_layout;
	@InjectView(R.id.radio_wx)
	RadioButton radio_wx;

	@InjectView(R.id.zfb_pay_layout)
	LinearLayout zfb_pay_layout;
	@InjectView(R.id.radio_zfb)
	RadioButton radio_zfb;
	@InjectView(R.id.pay_more_layout)
	LinearLayout pay_more_layout;
	@InjectView(R.id.charg_confirm_pay)
	TextView charg_confirm_pay;
	@InjectView(R.id.count_pay)
	TextView count_pay;
	/**
	 * Selected payment method: 0 for WeChat, which is the default when no row is tapped, and 1 for
	 * Alipay.
	 */
	int PAY_TYPE = 0;
	/**
	 * Spinner labels, one per product in the same order, so a spinner position also indexes
	 * products.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * The product the pay button charges; it is null until the products load, which is why onClick
	 * checks it.
	 */
	QjProduct product;
	List<QjProduct> products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_yue);
		context = this;
		// Views must be injected before initView, which attaches listeners to them.
		ButterKnife.inject(this);
		initView();
		// The two requests run concurrently, and either may finish first.
		getProducts();
		initPayEnvironment();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("ChargeYueActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChargeYueActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("充值余额");
	}

	/**
	 * Fills the spinner from products and selects the first entry. It reads index 0 before the
	 * loop, so the list needs at least one entry.
	 */
	private void setCharge(final List<QjProduct> products) {
		product = products.get(0);

		for (int i = 0; i < products.size(); i++) {
			// Example: a product price of 50 gives the label "余额充值：50 元".
			arrayList.add("余额充值：" + products.get(i).getPrice() + " 元");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayList) {
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				return super.getDropDownView(position, convertView, parent);
			}
		};
		// 设置下拉菜单的样式
		adapter.setDropDownViewResource(R.layout.spinner_checked_text);
		// 设置下拉菜单数据源
		store_sp.setAdapter(adapter);
		store_sp.setSelection(0, true);
		// Colours the shown text for the initial selection; onItemSelected repeats this for later
		// choices.
		TextView selectedText = (TextView) store_sp.getSelectedView();
		selectedText.setTextColor(getResources().getColor(R.color.black555555)); // 设置颜色
		// The total starts at the first product's price, matching the default selection.
		count_pay.setText("￥" + product.getPrice());

		store_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes products directly because arrayList was built in the same
				// order.
				product = products.get(position);
				count_pay.setText("￥" + product.getPrice());
				// 设置选中项的字体颜色
				TextView tx = (TextView) view;
				tx.setTextColor(ChargeYueActivity.this.getResources().getColor(
						R.color.black555555));
				store_sp.setSelection(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * The radio buttons are made unclickable so taps go to their row layouts, where onClick keeps
	 * both buttons and PAY_TYPE in step.
	 */
	void initView() {
		wx_pay_layout.setOnClickListener(this);
		radio_wx.setClickable(false);
		zfb_pay_layout.setOnClickListener(this);
		radio_zfb.setClickable(false);
		pay_more_layout.setOnClickListener(this);
		charg_confirm_pay.setOnClickListener(this);
		// Starts disabled; initPayEnvironment enables it once the Alipay settings arrive.
		charg_confirm_pay.setEnabled(false);
		charg_confirm_pay.setOnTouchListener(pressFadeListener);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.store_text:
			view.setOnTouchListener(pressFadeListener);
			break;
		case R.id.wx_pay_layout:
			PAY_TYPE = 0;
			radio_wx.setChecked(true);
			radio_zfb.setChecked(false);
			break;
		case R.id.zfb_pay_layout:
			PAY_TYPE = 1;
			radio_wx.setChecked(false);
			radio_zfb.setChecked(true);
			break;
		case R.id.pay_more_layout:
			// Shows the Alipay row and hides the row that revealed it.
			zfb_pay_layout.setVisibility(View.VISIBLE);
			pay_more_layout.setVisibility(View.GONE);
			break;
		case R.id.charg_confirm_pay:
			// Disables the button for five seconds (5 * 1000 ms) to absorb repeated taps. The
			// delayed task re-enables it even when the null check below returns early.
			charg_confirm_pay.setEnabled(false);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					charg_confirm_pay.setEnabled(true);
				}
			}, 5 * 1000);
			if (product == null) {
				ToastUtil.showToast(context,
						context.getString(R.string.service_err));
				return;
			}
			// For 0, WeChat settings are fetched before payment starts. For 1, payment is handed
			// to AliPayHelper, which reports back through mHandler.
			switch (PAY_TYPE) {
			case 0:
				getWXappInfo(context, product);
				break;
			case 1:
				AliPayHelper.pay(this, product, mHandler);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Fades the view to 10% opacity on press and back to full on release. Returning false leaves
	 * the event to the view, so its clicks still fire.
	 */
	View.OnTouchListener pressFadeListener = new View.OnTouchListener() {
		public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
			switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				paramView.animate().alpha(0.1f);
				break;

			case MotionEvent.ACTION_UP:
				paramView.animate().alpha(1);
				break;

			}
			return false;
		}
	};

	/**
	 * Requests the product list with type=android. A non-empty result is stored and shown by
	 * setCharge; an empty one shows a service error and leaves product null.
	 */
	public void getProducts() {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", "android");
		Net.with(context).fetch(SystemConfig.BASEURL + "/balance/products", map,
				new TypeToken<QjResult<List<QjProduct>>>() {
				},
				new QJNetUICallback<QjResult<List<QjProduct>>>(context) {

					@Override
					public void onSuccess(QjResult<List<QjProduct>> result) {
						if (isResultEmpty(result)) {
							ToastUtil.showToast(
									context,
									context.getString(R.string.service_err));
						} else {
							products = result.getResults();
							setCharge(products);
						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<QjProduct>> result) {
						super.onCompleted(e, result);
					}

				});
	}

	/**
	 * Static, so it uses only its arguments and no activity fields. It shows a loading dialog and
	 * sends the user id with an MD5 token of CHARGEPRE plus the user id. The returned app_id and
	 * api_key set up WechatPayHelper, which then starts payment for mproduct.
	 */
	public static void getWXappInfo(final Context context,
			final QjProduct mproduct) {
		LoadingDialog.getInstance(context).show(
				context.getString(R.string.wx_loading));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE
				+ QJAccountUtil.getAccount().getUserid()));
		Net.with(context)
				.fetch(SystemConfig.BASEURL
						+ "/balance/getWechatPayPrivateKey",
						map,
						new TypeToken<QjResult<HashMap<String, Object>>>() {
						},
						new QJNetUICallback<QjResult<HashMap<String, Object>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<HashMap<String, Object>> result) {
								if (isResultEmpty(result)) {
									ToastUtil.showToast(context, "支付环境异常");
								} else {
									String app_id = STextUtils
											.getStrWithNoEmpty(result
													.getResults().get("app_id"));
									String api_key = STextUtils
											.getStrWithNoEmpty(result
													.getResults().get(
															"api_key"));
									WechatPayHelper.init(context, app_id,
											api_key);
									WechatPayHelper.payBalance(mproduct);

								}
							}

							@Override
							public void onError(Exception e,
									QjResult<HashMap<String, Object>> result) {
								super.onError(e, result);
								// A failed request shows the same message as an empty result.
								ToastUtil.showToast(context, "支付环境异常");
							}

							@Override
							public void onCompleted(Exception e,
									QjResult<HashMap<String, Object>> result) {
								super.onCompleted(e, result);
							}
						});
	}

	/**
	 * Fetches the Alipay settings with the same user id and token as getWXappInfo. An empty result
	 * keeps the pay button disabled and closes the screen. Otherwise the button is enabled and
	 * AliPayHelper gets priveryKey and notifyUrl for later payments.
	 */
	private void initPayEnvironment() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE
				+ QJAccountUtil.getAccount().getUserid()));
		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/balance/getAlipayPrivateKey",
						map,
						new TypeToken<QjResult<HashMap<String, Object>>>() {
						},
						new QJNetUICallback<QjResult<HashMap<String, Object>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<HashMap<String, Object>> result) {
								if (isResultEmpty(result)) {
									charg_confirm_pay.setEnabled(false);
									ToastUtil.showToast(context, "支付环境异常");
									finish();
								} else {
									charg_confirm_pay.setEnabled(true);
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

	/**
	 * Passed to AliPayHelper.pay and also used for the pay button's delay. Message what 1 carries
	 * a payment result string; what 2 carries an availability flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// Result parses the raw string; only resultStatus is read here.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT)
							.show();
					// On success, update listeners are told of the Alipay recharge, RESULT_OK goes
					// back to the caller, and the screen closes.
					QJUpdateListenerManager.getInstance().notifyUpdate(
							QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS, null);
					setResult(RESULT_OK);
					finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就判断为支付失败
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			case 2: {
				// msg.obj is turned into text before parsing. Anything other than "true" in any
				// letter case, including a null object (which becomes "null"), shows the
				// unavailable toast.
				if (!Boolean.valueOf(String.valueOf(msg.obj))) {
					Toast.makeText(context, "您当前支付宝支付不可用", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public void onBackPressed() {
		super.onBackPressed();
	}
}
