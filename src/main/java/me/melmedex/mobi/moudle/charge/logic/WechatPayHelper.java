/*
 * Starts WeChat Pay in two steps: pay or payBalance posts the user id, product name and price in
 * fen to the server, and the order map it returns (appid, mch_id, prepay_id) feeds makePayment,
 * which builds, signs and sends a PayReq through the WeChat SDK. All state is static and shared by
 * both flows, so init must run first; until then context and api are null and API_KEY is empty.
 * The two entry points differ only in the order endpoint they call.
 */
package me.melmedex.mobi.moudle.charge.logic;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.charge.adapter.QjProduct;
import me.melmedex.mobi.moudle.charge.util.MD5;
import me.melmedex.mobi.moudle.chat.bean.KeyValue;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class WechatPayHelper {

	private static final String TAG = "zhy";
	/**
	 * Set by init and used there to create the SDK handle; the app id placed in each payment
	 * request comes from the server response instead.
	 */
	public static String APP_ID = "";
	/**
	 * Secret appended as the last key=value pair before hashing in genAppSign.
	 */
	private static String API_KEY = "";

	private static Context context;

	private static IWXAPI api;

	public static void init(Context contexts, String appId, String apiKey) {
		context = contexts;
		APP_ID = appId;
		API_KEY = apiKey;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
	}

	/**
	 * Places an order on the shop endpoint; the result arrives later in the callback, and the
	 * method itself returns at once.
	 */
	public static void pay(final QjProduct product) {
		LoadingDialog.getInstance(context).show(
				context.getString(R.string.wx_loading));
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("userid", QJAccountUtil.getUserId(context));
		params.put("body", product.getName());
		//微信是按分为单位结算的
		params.put("tot_price", StringUtils.convertToInt(product.getPrice())*100);

		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/shop/wechatPayOrder", params,
						new TypeToken<QjResult<Map<String, String>>>() {

						},
						new QJNetUICallback<QjResult<Map<String, String>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<Map<String, String>> result) {
								super.onSuccess(result);
								// Reads the three fields the server order must carry; a missing
								// key reaches PayReq as null.
								String appId = result.getResults().get("appid");
								String mchId = result.getResults().get("mch_id");
								String prepayId = result.getResults().get(
										"prepay_id");
								makePayment(appId, mchId, prepayId);
							}

							@Override
							public void onError(
									Exception e,
									QjResult<Map<String, String>> otherResult) {
								super.onError(e, otherResult);
								ToastUtil.showToast(WechatPayHelper.context, "支付异常，重新再试...");
							}
						});

	}

	/**
	 * 购买心币
	 */
	public static void payBalance(final QjProduct product) {
		// Same flow as pay, but the order is created on the balance endpoint.
		LoadingDialog.getInstance(context).show(
				context.getString(R.string.wx_loading));
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("userid", QJAccountUtil.getUserId(context));
		params.put("body", product.getName());
		// 微信是按分为单位结算的
		params.put("tot_price", StringUtils.convertToInt(product.getPrice())
				* 100);

		Net.with(context)
				.fetch(SystemConfig.BASEURL + "/balance/wechatPayOrder",
						params,
						new TypeToken<QjResult<Map<String, String>>>() {

						},
						new QJNetUICallback<QjResult<Map<String, String>>>(
								context) {

							@Override
							public void onSuccess(
									QjResult<Map<String, String>> result) {
								super.onSuccess(result);
								String appId = result.getResults().get("appid");
								String mchId = result.getResults().get("mch_id");
								String prepayId = result.getResults().get(
										"prepay_id");
								makePayment(appId, mchId, prepayId);
							}

							@Override
							public void onError(
									Exception e,
									QjResult<Map<String, String>> otherResult) {
								super.onError(e, otherResult);
								ToastUtil.showToast(WechatPayHelper.context, "支付异常，重新再试...");
							}
						});

	}

	private static void makePayment(String appId, String mchId, String prepayId) {

		PayReq req = new PayReq();
		
		req.appId = appId;
		req.partnerId = mchId;
		req.prepayId = prepayId;
		// Fixed package value the WeChat app protocol expects for app payments; it is also one of
		// the signed fields.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		// Keys are added in ascending order because genAppSign joins them as given, without
		// sorting; they are the lowercase names that enter the signature, not the PayReq field
		// names.
		List<KeyValue> signParams = new LinkedList<KeyValue>();
		signParams.add(new KeyValue("appid", req.appId));
		signParams.add(new KeyValue("noncestr", req.nonceStr));
		signParams.add(new KeyValue("package", req.packageValue));
		signParams.add(new KeyValue("partnerid", req.partnerId));
		signParams.add(new KeyValue("prepayid", req.prepayId));
		signParams.add(new KeyValue("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);
		
		// Registers the app id before sendReq hands the request to the WeChat app; no payment
		// result comes back through this method.
		api.registerApp(appId);
		ToastUtil.showToast(context, "正在跳转微信支付...",Toast.LENGTH_LONG );

		api.sendReq(req);
	}

	private static String genNonceStr() {
		// Hashes the decimal text of a random int from 0 to 9999, such as "42", to form the nonce.
		return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000))
				.getBytes());
	}

	private static long genTimeStamp() {
		// Seconds, truncated: 12345678 ms gives 12345.
		return System.currentTimeMillis() / 1000;
	}

	private static String genAppSign(List<KeyValue> params) {
		// Builds "appid=A&noncestr=N&...&timestamp=T&key=K", with each pair followed by '&' and
		// the key last, then takes its MD5 in upper case.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getKey());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(API_KEY);
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		return appSign;
	}

}
