/*
 * Builds an order string, signs it, and runs the pay call on a new thread, then posts the raw
 * answer to the caller's handler as a message with what = 1. init must run first, because
 * getOrderInfo and sign read the static key and notify URL that it sets. Result can parse the
 * answer posted to the handler.
 */
package me.melmedex.mobi.moudle.charge.logic;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;

import me.melmedex.mobi.moudle.charge.adapter.QjProduct;

public class AliPayHelper {

	private static String PRIVATE_KEY = "";
	private static String NOTIFY_URL = "";

	public static void init(String privateKey, String notifyUrl) {
		PRIVATE_KEY = privateKey;
		NOTIFY_URL = notifyUrl;
	}

	public static void pay(final Activity activity, final QjProduct product, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The product name fills both subject and body, and the price string goes in as
				// total_fee without any formatting.
				String orderInfo = getOrderInfo(product.getName(), product.getName(), product.getPrice());
				String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
				// PayTask.pay blocks until the payment flow returns, which is why this call runs
				// on a separate thread.
				String result = new PayTask(activity).pay(payInfo, true);
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}).start();
	}

	private static String getOrderInfo(String subject, String body, String price) {
		// The trade number is a random UUID with its dashes removed, which leaves 32 hex
		// characters, so each call creates a new order id.
		return "out_trade_no=\"" + UUID.randomUUID().toString().replace("-", "") + "\""
				+ "&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + NOTIFY_URL + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** RSA (SHA1) signature of the order with the key from init, Base64 and URL-encoded; empty when the key signs nothing. */
	private static String sign(String content) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
