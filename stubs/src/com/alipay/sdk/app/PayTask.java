// Stand-in for the Alipay SDK's payment call: there is no Alipay cashier here, so nothing is paid. Like the SDK,
// pay blocks (it must run off the main thread) and answers "resultStatus={..};memo={..};result={..}": 4000 for
// an order that carries no RSA signature, else 6001 (the user left the cashier), never 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("PayTask.pay on the main thread");
        Log.i("msp", orderInfo);
        return orderInfo.matches(".*&sign=\"[^\"]+\"&sign_type=\"RSA\"") ? "resultStatus={6001};memo={用户中途取消};result={}" : "resultStatus={4000};memo={订单参数错误};result={}";
    }
}
