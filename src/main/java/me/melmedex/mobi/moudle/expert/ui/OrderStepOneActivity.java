/*
 * First of two reservation steps. It collects a phone number and a verification code, and asks the
 * server to send a code. Once the server accepts the pair, it opens OrderStepTwoActivity with the
 * mobile number and consultant id. onClick reads both text fields on every click and routes by
 * button id. A successful generateVerifyCode starts a 60-second countdown that blocks the send
 * button, and onDestroy cancels that countdown. nextStep finishes this screen after starting the
 * next one.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.utils.MsgDialog;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.network.Net;

/**
 * 预约界面输入手机号和验证码的界面
 */
public class OrderStepOneActivity extends QjActivity implements View.OnClickListener {


    @InjectView(R.id.phone_no_txt)
    TextView phoneNoTxt;
    @InjectView(R.id.verifycode_txt)
    TextView verifycodeTxt;

    @InjectView(R.id.verifycode_btn)
    Button verifycodeBtn;
    @InjectView(R.id.next_btn)
    Button nextBtn;

    /**
     * Read from the "expertid" extra and passed on to step two under "consultantId".
     */
    String consultantId;

    /**
     * Kept in a field so onDestroy can stop the ticks from updating the button after the activity
     * is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // The field is null when no code request has succeeded yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_step_one);
        ButterKnife.inject(this);

        verifycodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        consultantId = getIntent().getStringExtra("expertid");
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("预约专家(1/2)");
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on each click, whichever button was pressed.
        String mobile = phoneNoTxt.getText().toString();
        String verifycode = verifycodeTxt.getText().toString();
        switch (view.getId()) {
            case R.id.verifycode_btn:
                //校验手机号是否为空
                if (StringUtils.isEmpty(mobile.trim())) {
                    MsgDialog.getInstance(this).show("请输入手机号码");
                } else {
                    generateVerifyCode(mobile.trim());
                }
                break;
            case R.id.next_btn:
                // Both missing-field messages are collected so that one dialog reports them
                // together. If both fields are empty, the two messages are shown on separate
                // lines.
                String err_msg = "";
                if (StringUtils.isEmpty(mobile.trim())) {
                    err_msg += "请输入手机号\n";
                }
                if (StringUtils.isEmpty(verifycode.trim())) {
                    err_msg += "请输入验证码";
                }
                if (!StringUtils.isEmpty(err_msg)) {
                    MsgDialog.getInstance(this).show(err_msg);
                } else {
                    nextStep(mobile.trim(), verifycode.trim());
                }
                break;
        }
    }


    private void generateVerifyCode(String mobile) {
        String url = SystemConfig.BASEURL + "/consultant/generateVerifyCode";

        Map<String, Object> params = new HashMap<>();
        params.put("tel", mobile.trim());
        Net.with(this).fetch(url, params, new TypeToken<QjResult<Map<String, Object>>>() {
                }, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
                    @Override
                    public void onSuccess(QjResult<Map<String, Object>> result) {
                        // The countdown runs 60,000 ms in 1,000 ms steps. onTick shows the whole
                        // seconds left, for example 42,500 ms shows 42, and keeps the button
                        // unclickable. onFinish restores the button's text and color and makes it
                        // clickable again.
                        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                verifycodeBtn.setClickable(false);
                                verifycodeBtn.setTextColor(getResources().getColor(R.color.red));
                                verifycodeBtn.setText(" 客官稍等" + millisUntilFinished / 1000 + " ");
                            }

                            public void onFinish() {
                                verifycodeBtn.setText("重发验证码");
                                verifycodeBtn.setTextColor(getResources().getColor(R.color.gray_6a));
                                verifycodeBtn.setClickable(true);
                            }
                        }.start();
                    }
                }
        );
    }


    /**
     * Asks the server to check the phone and code pair. Only on success does it move on to step
     * two.
     */
    private void nextStep(final String mobile, String verifyCode) {
        String url = SystemConfig.BASEURL + "/consultant/reserveVerifyCode";

        Map<String, Object> params = new HashMap<>();
        params.put("tel", mobile);
        params.put("verify_code", verifyCode);
        Net.with(this).fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
                }, new QJNetUICallback<QjResult<Map<String, String>>>(this) {
                    @Override
                    public void onSuccess(QjResult<Map<String, String>> result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile",mobile);
                        bundle.putString("consultantId",consultantId);
                        IntentHelper.getInstance(OrderStepOneActivity.this).gotoActivity(OrderStepTwoActivity.class,bundle);
                        // This screen finishes, so going back from step two does not return to the
                        // code entry.
                        finish();
                    }
                }

        );
    }
}
