/*
 * Screen for buying coins: it lists products from the server, switches to a pay panel for the
 * product the user taps, and starts a WeChat Pay or Alipay payment. onCreate injects the views,
 * initView fills in the cached profile and wires the listeners, and showList loads the products.
 * On the first load, the end of the product request triggers initPayEnvironment, which fetches the
 * Alipay settings and either enables the confirm button or closes the screen. The selected product
 * and PAY_TYPE are shared between the list click and the confirm click. Alipay outcomes arrive
 * through mHandler, and recharge success notifications arrive through onUpdate.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.charge.adapter.ProductAdapter;
import me.melmedex.mobi.moudle.charge.adapter.QjProduct;
import me.melmedex.mobi.moudle.charge.logic.AliPayHelper;
import me.melmedex.mobi.moudle.charge.logic.WechatPayHelper;
import me.melmedex.mobi.moudle.charge.util.Result;
import me.melmedex.mobi.moudle.score.bean.Score;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class TopUpActivity extends QjActivity implements View.OnClickListener{
	
	
	@InjectView(R.id.layout_list) LinearLayout layout_list;
	@InjectView(R.id.pay_layout) LinearLayout pay_layout;
	SharePrefenceUitl sharePrefenceUitl;
	@InjectView(R.id.text_account_value) TextView text_account_value;
	@InjectView(R.id.text_score_value) TextView text_score_value;//心积分
	@InjectView(R.id.list_view) ListView list_view;//列表
	ProductAdapter productAdapter;
	@InjectView(R.id.store_text) TextView store_text;
	@InjectView(R.id.pay_btn) TextView pay_btn;//充值金额
	@InjectView(R.id.wx_pay_layout) LinearLayout wx_pay_layout;
	@InjectView(R.id.radio_wx) RadioButton radio_wx;
	@InjectView(R.id.zfb_pay_layout) LinearLayout zfb_pay_layout;
	@InjectView(R.id.radio_zfb) RadioButton radio_zfb;
	@InjectView(R.id.pay_more_layout) LinearLayout pay_more_layout;
	@InjectView(R.id.charg_confirm_pay) TextView charg_confirm_pay ;
	@InjectView(R.id.count_pay) TextView count_pay;
	String account_value,score_value,nickname;
	private List<QjProduct> productList;
	private Context context;
	private QjProduct product;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		context = this;
		// Injection has to follow setContentView because the views are looked up in that layout,
		// and initView has to follow injection because it uses the injected fields.
		ButterKnife.inject(this);
		initView();
		showList();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name here pairs with onPageEnd in onPause, so both calls must use the same
		// string.
		MobclickAgent.onPageStart("TopUpActivity");
		MobclickAgent.onResume(this);	
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopUpActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("充值心币");
	}
	
	/**
	 * Hides the product list and shows the pay panel, with the same price in two places, for
	 * example "￥6" in both count_pay and pay_btn for a price of 6.
	 */
	void showPay(QjProduct product){
		pay_layout.setVisibility(View.VISIBLE);
		layout_list.setVisibility(View.GONE);
		store_text.setText(product.getName());
		count_pay.setText("￥" + product.getPrice());
		pay_btn.setText("￥" + product.getPrice());
	}
	
	/**
	 * Also used by onBackPressed to return from the pay panel to the list.
	 */
	void showList(){
		pay_layout.setVisibility(View.GONE);
		layout_list.setVisibility(View.VISIBLE);
		loadData();
	}
	

	void initView(){
		sharePrefenceUitl = SharePrefenceUitl.getInstance(this);
		// The stored values are cast to String, so each key must hold a String or be absent.
		account_value = (String) sharePrefenceUitl.get("userid");
		score_value = (String) sharePrefenceUitl.get("score");
		nickname = (String) sharePrefenceUitl.get("nickname");
		
		
		text_account_value.setText(nickname);
		text_score_value.setText(score_value);
		
		productAdapter = new ProductAdapter(this);
		list_view.setAdapter(productAdapter);
		
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The tapped product is kept in a field because the confirm click reads it later,
				// not this listener.
				product = (QjProduct) adapterView.getAdapter().getItem(position);
				showPay(product);
			}
		});
		
		wx_pay_layout.setOnClickListener(this);
		// The radio buttons ignore taps, so a choice can only be made through the row layouts,
		// which keeps PAY_TYPE and the checked states in step in onClick.
		radio_wx.setClickable(false);
		zfb_pay_layout.setOnClickListener(this);
		radio_zfb.setClickable(false);
		pay_more_layout.setOnClickListener(this);
		charg_confirm_pay.setOnClickListener(this);
		// Confirm stays disabled until initPayEnvironment gets a non-empty result.
		charg_confirm_pay.setEnabled(false);
		
	}
	// 0 = WeChat Pay, 1 = Alipay
	int PAY_TYPE = 0;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
			// The Alipay row is hidden until the "more" row is tapped, and then it takes that
			// row's place.
			zfb_pay_layout.setVisibility(View.VISIBLE);
			pay_more_layout.setVisibility(View.GONE);
			break;
			
		case R.id.charg_confirm_pay:
			
			// Disabling confirm for 5000 ms blocks repeated taps from starting several payments.
			// The posted Runnable then re-enables the button on its own.
			charg_confirm_pay.setEnabled(false);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					charg_confirm_pay.setEnabled(true);
				}
			}, 5000);
			
			//友盟统计
			Map<String,String> map=new HashMap<String,String>();
			// The analytics event records the pay type as "0" or "1", and the product's string
			// form as the fee.
			map.put("action", PAY_TYPE+"");
			map.put("fee", product+"");
			MobclickAgent.onEvent(context,"charge",map);

			switch (PAY_TYPE) {
			case 0:
				getWXappInfo(context, product);
				break;
			case 1:
				// mHandler is handed over together with the product. Its case 1 parses an Alipay
				// result string, and its case 2 reports whether Alipay is available.
				AliPayHelper.pay(this, product,mHandler);
				break;
				

			default:
				break;
			}
			break;

	
		}
	}
	
	@Override
	public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
		// Only the two recharge success types are acted on. The score refresh request starts
		// first, then the screen closes.
		if(QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS.equals(type) || QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_WEIXIN_SUCCESS.equals(type)){
			refreshActionScore();
			finish();
		}
	}
	
	/**
	 * 重新获取积分
	 */
	private void refreshActionScore(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(this));
		// An anonymous TypeToken subclass keeps the generic type QjResult<List<Score>>, so the
		// response can be parsed into it.
		Net.with(this).fetch(SystemConfig.BASEURL + "/user/loadActionScore_v2", map, new TypeToken<QjResult<List<Score>>>() {
		}, new QJNetUICallback<QjResult<List<Score>>>(this) {
			@Override
			public void onSuccess(QjResult<List<Score>> result) {
				if(!isResultEmpty(result)){
					// Score and balance are read from the top level of the result, not from its
					// list, and stored as strings by concatenating them with "".
					QJAccountUtil.getAccount().setScore("" + result.getScore());
					QJAccountUtil.getAccount().setBalance("" + result.getBalance());
					updateScore();
					
				}
			}
			
			@Override
			public void onError(Exception e, QjResult<List<Score>> result) {
				
				super.onError(e, result);
			}
		});
	}
	
	void updateScore() {
		text_score_value.setText(QJAccountUtil.getAccount().getScore());
	}
	
	
	
	/**
	 * Static so that it needs only a Context. It sends the user ID and an MD5 token built from
	 * CHARGEPRE followed by the user ID. It fetches the WeChat app ID and API key, then
	 * initializes WechatPayHelper with them before paying for mproduct. An empty result only shows
	 * a toast, and no payment starts.
	 */
	public static void getWXappInfo(final Context context, final QjProduct mproduct) {
		LoadingDialog.getInstance(context).show(context.getString(R.string.wx_loading));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE + QJAccountUtil.getAccount().getUserid()));
		Net.with(context).fetch(SystemConfig.BASEURL + "/shop/getWechatPayPrivateKey", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
			
			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result) {
				if(isResultEmpty(result)){
					ToastUtil.showToast(context, "支付环境异常");
				}else{
					String app_id = STextUtils.getStrWithNoEmpty(result.getResults().get("app_id"));
					String api_key = STextUtils.getStrWithNoEmpty(result.getResults().get("api_key"));
					WechatPayHelper.init(context, app_id, api_key);
					WechatPayHelper.pay(mproduct);
				}
			}
			
			@Override
			public void onCompleted(Exception e, QjResult<HashMap<String, Object>> result) {
				super.onCompleted(e, result);
			}
			
		});
	}
	
	
	private void loadData() {
		// The cached list is reused after the first successful load. The adapter is cleared before
		// addAll so that items are not duplicated.
		if(productList != null){
			productAdapter.clear();
			productAdapter.addAll(productList);
			productAdapter.notifyDataSetChanged();
		}else{
			LoadingDialog.getInstance(context).show("正在加载数据...");
			String url = SystemConfig.BASEURL + "/shop/products";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "android");
			Net.with(this).fetch(url, map, new TypeToken<QjResult<List<QjProduct>>>() {
			}, new QJNetUICallback<QjResult<List<QjProduct>>>(this) {

				@Override
				public void onSuccess(QjResult<List<QjProduct>> result, String url) {
					super.onSuccess(result, url);
					Log.e("result", result.toString());
					// Storing the list here makes it the cache that later showList calls reuse.
					productList = result.getResults();
					productAdapter.clear();
					productAdapter.addAll(productList);
					productAdapter.notifyDataSetChanged();
				}

				@Override
				public void onCompleted(Exception e, QjResult<List<QjProduct>> result) {
					super.onCompleted(e, result);
					// Because this sits only in the network path, the payment environment is
					// checked on the first load and not when the cached list is shown again.
					initPayEnvironment();
				}

				@Override
				public void onError(
						Exception e,
						QjResult<List<QjProduct>> result) {
					super.onError(e, result);
				}
			});	
		}
	}
	
	
	/**
	 * 初始化支付环境
	 */
	private void initPayEnvironment() {
		LoadingDialog.getInstance(context).show("正在检测支付环境...");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		// The token uses the same MD5 recipe as getWXappInfo.
		map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE + QJAccountUtil.getAccount().getUserid()));
		Net.with(context).fetch(SystemConfig.BASEURL + "/shop/getAlipayPrivateKey_v2", map, new TypeToken<QjResult<HashMap<String, Object>>>() {
		}, new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
			@Override
			public void onSuccess(QjResult<HashMap<String, Object>> result) {
				// With an empty result the screen is closed, because no payment method can be
				// prepared without these settings. A non-empty result enables confirm and passes
				// the key and notify URL to AliPayHelper.
				if(isResultEmpty(result)){
					charg_confirm_pay.setEnabled(false);
					ToastUtil.showToast(TopUpActivity.this.context, "支付环境异常");
					finish();
				}else{
					charg_confirm_pay.setEnabled(true);
					String priveryKey = STextUtils.getStrWithNoEmpty(result.getResults().get("priveryKey"));
					String notifyUrl = STextUtils.getStrWithNoEmpty(result.getResults().get("notifyUrl"));
					AliPayHelper.init(priveryKey,notifyUrl);
				}
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// Back on the pay panel returns to the list and reloads it. In every other state the
		// normal back behavior applies.
		if(pay_layout.isShown()){
			showList();
		}else if(layout_list.isShown()){
			super.onBackPressed();
		}else{
			super.onBackPressed();
		}
	}
	
	
	
	/**
	 * Created during field initialization on the main thread, so its messages are handled on the
	 * UI thread. The same handler also runs the 5-second re-enable Runnable posted in onClick.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For case 1, msg.obj must be a String, which Result parses to get resultStatus.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS, null);
					Log.d(TAG, "Payment: 支付宝支付成功!");
					// RESULT_OK is set before finish so that a caller that started this screen for
					// a result sees the success.
					setResult(RESULT_OK);
					finish();
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值视为支付失败
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				// Boolean.valueOf gives true only for the text "true", ignoring case, so a null
				// obj or any other value shows the "not available" toast.
				if (!Boolean.valueOf(String.valueOf(msg.obj))) {
					Toast.makeText(context, "您当前支付宝支付不可用", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

}
