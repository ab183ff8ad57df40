/*
 * Runs the payment step of a top-up: it shows the amount handed over by the first step, lets the
 * user pick WeChat or Alipay, and on confirm builds a product priced at that amount. Each payment
 * path first asks the server for the provider's configuration, then initialises the matching
 * helper and starts the payment. Alipay results come back through alipayHandler, which shows the
 * outcome and broadcasts a success notification. onUpdate reacts to WeChat or Alipay success
 * notifications by returning RESULT_OK and closing, which lets the first step close as well.
 */
package me.melmedex.mobi.moudle.currency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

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

public class TopupStep2Activity extends QjActivity implements View.OnClickListener,
        QJUpdateListenerManager.IUpdateListener {

    public static final String TAG = "TopupStep2Activity";
    @InjectView(R.id.topup_money)
    TextView topupMoney;
    @InjectView(R.id.topup_payment_wx_layout)
    ViewGroup topupPaymentWxLayout;
    @InjectView(R.id.topup_payment_alipay_layout)
    ViewGroup topupPaymentAlipayLayout;
    @InjectView(R.id.topup_payment_wx_ck)
    CheckBox topupPaymentWxCk;
    @InjectView(R.id.topup_payment_alipay_ck)
    CheckBox topupPaymentAlipayCk;
    @InjectView(R.id.topup_confirm_btn)
    Button topupConfirmBtn;

    // 充值金额
    String money;
    // 支付类型，wx / alipay
    String payType = "wx";

    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_step2_layout);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("付款");
        enableActionBackBtn();
    }

    private void init() {
        // Both extras come from the first step; money is the entered text as typed, so "50" is
        // shown on the label as "50元".
        userid = getIntent().getStringExtra("userid");
        money = getIntent().getStringExtra("money");

        topupMoney.setText(String.format("%s元", money));

        topupPaymentWxLayout.setOnClickListener(this);
        topupPaymentAlipayLayout.setOnClickListener(this);
        topupPaymentWxCk.setOnClickListener(this);
        topupPaymentAlipayCk.setOnClickListener(this);
        topupConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
        // Only the two recharge-success types matter; any other notification type is ignored and
        // the screen stays open.
        if (QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_WEIXIN_SUCCESS.equals(type)
                || QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS.equals(type)) {

            Intent intent = new Intent();

            // The empty intent carries no data; the caller only checks for RESULT_OK under request
            // code 100 before closing itself.
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a row or its checkbox has the same effect, and each branch sets both boxes
            // so that after a click exactly one is checked and it matches payType.
            case R.id.topup_payment_wx_layout:
            case R.id.topup_payment_wx_ck:
                topupPaymentWxCk.setChecked(true);
                topupPaymentAlipayCk.setChecked(false);

                payType = "wx";
                break;

            case R.id.topup_payment_alipay_layout:
            case R.id.topup_payment_alipay_ck:
                topupPaymentWxCk.setChecked(false);
                topupPaymentAlipayCk.setChecked(true);

                payType = "alipay";
                break;

            case R.id.topup_confirm_btn:
                QjProduct product = new QjProduct();
                product.setName("心理咨询服务");
                // The price is the amount string exactly as received from the first step, with no
                // further parsing.
                product.setPrice(money);

                makePayment(product);

                break;
        }

    }

    private void makePayment(QjProduct product) {
        // payType starts as "wx", so confirming without touching either option pays through
        // WeChat.
        if ("wx".equals(payType)) {
            wxpay(product);
        } else if ("alipay".equals(payType)) {
            alipay(product);
        }

    }

    /**
     * Receives Alipay callbacks: what 1 carries the raw payment result string and what 2 carries
     * the availability check result, while other codes are ignored. The no-argument Handler
     * constructor binds it to the looper of the thread that creates the activity.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付结果
                case 1: {
                    // Result parses the raw string passed in msg.obj and exposes its resultStatus
                    // code.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(TopupStep2Activity.this, "支付成功!", Toast.LENGTH_SHORT).show();

                        // This is one of the notification types that onUpdate treats as success,
                        // so when this activity is listening it closes with RESULT_OK.
                        QJUpdateListenerManager.getInstance().notifyUpdate(
                                QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS,
                                null);

                        Log.d(TAG, "支付宝支付成功!");
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending and failed payments only show a toast; no notification is
                            // sent and the screen stays open.
                            Toast.makeText(TopupStep2Activity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(TopupStep2Activity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                // 支付宝可用性检查结果
                case 2: {
                    // Concatenating with "" turns any object, including null, into a string.
                    // "true" in any letter case gives true, while null becomes "null" and, like
                    // any other text, gives false and shows the unavailable toast.
                    Boolean isCheckSuccess = Boolean.valueOf("" + msg.obj);
                    if (!isCheckSuccess) {
                        ToastUtil.showToast(TopupStep2Activity.this, "您当前支付宝不可用");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts an Alipay payment in two stages. First it requests the Alipay key and notify URL from
     * the server. Only if the response has content is AliPayHelper configured and asked to pay,
     * and it reports back through alipayHandler.
     */
    private void alipay(final QjProduct product) {
        LoadingDialog.getInstance(this).show("正在检测支付环境...");

        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        // The token is the MD5 of SystemConfig.CHARGEPRE followed by the current user id, the same
        // pair that wxpay sends.
        map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE + QJAccountUtil.getAccount().getUserid()));

        Net.with(this)
                .fetch(SystemConfig.BASEURL + "/balance/getAlipayPrivateKey", map,
                        new TypeToken<QjResult<HashMap<String, Object>>>() {},
                        new QJNetUICallback<QjResult<HashMap<String, Object>>>(this) {
                            @Override
                            public void onSuccess(QjResult<HashMap<String, Object>> result) {
                                // An empty result stops here with a toast, so the helper is never
                                // configured or called.
                                if (isResultEmpty(result)) {
                                    ToastUtil.showToast(TopupStep2Activity.this, "支付环境异常");
                                } else {
                                    String priveryKey = STextUtils.getStrWithNoEmpty(result.getResults().get("priveryKey"));
                                    String notifyUrl = STextUtils.getStrWithNoEmpty(result.getResults().get("notifyUrl"));
                                    // init runs before pay so that the helper is set up from this
                                    // response before the payment starts.
                                    AliPayHelper.init(priveryKey, notifyUrl);

                                    AliPayHelper.pay(TopupStep2Activity.this, product, alipayHandler);
                                }
                            }
                        }
                );
    }

    /**
     * Mirrors alipay for WeChat, with the same parameters and a different endpoint. The response's
     * app_id and api_key configure WechatPayHelper before payBalance starts the payment. No
     * handler is passed here; in this screen, success arrives only as a
     * TYPE_RECHARGE_WEIXIN_SUCCESS notification in onUpdate.
     */
    private void wxpay(final QjProduct product) {

        LoadingDialog.getInstance(this).show("正在检测支付环境...");

        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("token", Utils.Md5String(SystemConfig.CHARGEPRE + QJAccountUtil.getAccount().getUserid()));
        Net.with(this)
                .fetch(SystemConfig.BASEURL + "/balance/getWechatPayPrivateKey", map,
                        new TypeToken<QjResult<HashMap<String, Object>>>() {},
                        new QJNetUICallback<QjResult<HashMap<String, Object>>>(this) {

                            @Override
                            public void onCompleted(Exception e, QjResult<HashMap<String, Object>> result) {
                                // Adds nothing beyond the base callback's behaviour.
                                super.onCompleted(e, result);

                            }

                            @Override
                            public void onSuccess(QjResult<HashMap<String, Object>> result) {
                                if (isResultEmpty(result)) {
                                    ToastUtil.showToast(TopupStep2Activity.this, "支付环境异常");
                                } else {

                                    String app_id = STextUtils.getStrWithNoEmpty(result.getResults().get("app_id"));
                                    String api_key = STextUtils.getStrWithNoEmpty(result.getResults().get("api_key"));

                                    // Initialisation comes first so the helper is set up from this
                                    // response before payBalance runs.
                                    WechatPayHelper.init(TopupStep2Activity.this, app_id, api_key);
                                    WechatPayHelper.payBalance(product);

                                }

                            }
                        }
                );


    }


}
