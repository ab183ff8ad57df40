package me.melmedex.mobi.moudle.charge.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import me.melmedex.mobi.moudle.charge.adapter.QjProduct;

/**
 * Stand-in for the Alipay payment SDK: no payment is made; pay answers the handler (what 1) with
 * the SDK's "cancelled" result, so the screens see an unpaid order.
 */
public class AliPayHelper {

    /** The key and notify URL sign real orders; the stand-in signs none. */
    public static void init(String privateKey, String notifyUrl) {
    }

    public static void pay(Activity activity, QjProduct product, Handler handler) {
        Message msg = handler.obtainMessage(1, "resultStatus={6001};memo={unpaid};result={}");
        handler.sendMessage(msg);
    }
}
