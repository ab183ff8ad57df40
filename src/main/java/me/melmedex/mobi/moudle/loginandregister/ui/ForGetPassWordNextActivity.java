/*
 * Second step of password recovery by phone: it shows the number received from the first step,
 * lets the user ask for an SMS code and submit the code typed in. The resend button calls the
 * retrieve-password endpoint with type mobile and then locks itself behind a 60-second countdown.
 * Submitting sends the number and code to the confirm endpoint, and on success starts the reset
 * screen with request code 56, passing both values along. When that screen returns RESULT_OK, this
 * one sets RESULT_OK and finishes, which in turn lets the first step close.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

/**
 * @TODO:短信验证码忘记密码
 */
public class ForGetPassWordNextActivity extends QjActivity {

    // 忘记密码短信的验证码
    @InjectView(R.id.forgetpasswordnext_verifycode)
    EditText forgetpasswordnext_verifycode;

    // 忘记密码下一步提交数据
    @InjectView(R.id.forgetpasswordnext_submit)
    Button forgetpasswordnext_submit;

    // 手机号
    @InjectView(R.id.forgetpasswordnext_tel)
    TextView forgetpasswordnext_tel;

    /**
     * Resend button; it is also where the countdown text is shown.
     */
    @InjectView(R.id.forgetpasswordnext_time)
    Button forgetpasswordnext_time;

    String tel; // 手机号

    /**
     * Filled from the 'content' entry of the resend reply.
     */
    String code; // 获取到的验证码

    /**
     * @TODO:初始化ActionBar
     */
    @Override
    protected void initActionBar() {
        setActionTitle("找回密码");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordnext_layout);
        ButterKnife.inject(this);
        // getExtras() must be non-null, so this screen expects to be started with the 'tel' extra
        // that the first step puts in.
        tel = getIntent().getExtras().getString("tel");
        forgetpasswordnext_tel.setText(tel);
        initEvent();
    }

    private void initEvent() {
        forgetpasswordnext_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code field only shows a prompt toast; no request is sent.
                if (forgetpasswordnext_verifycode.getText().toString() != null
                        && !"".equals(forgetpasswordnext_verifycode.getText().toString())) {
                    LoadingDialog.getInstance(ForGetPassWordNextActivity.this).show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tel", tel);
                    map.put("verifycode", forgetpasswordnext_verifycode.getText().toString());
                    // The server checks the pair of tel and verifycode; onSuccess hands the same
                    // number and the typed code to the reset screen, which sends them again with
                    // the new password.
                    Net.with(ForGetPassWordNextActivity.this).fetch(SystemConfig.BASEURL + "/com/confirmverifycode",
                            map, new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(ForGetPassWordNextActivity.this) {

                                @Override
                                public void onSuccess(QjResult<Object> result) {

                                    Intent intent = new Intent(ForGetPassWordNextActivity.this,
                                            ForGetPasswordMobileActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tel", tel);
                                    bundle.putString("code", forgetpasswordnext_verifycode.getText().toString());
                                    intent.putExtras(bundle);
                                    // 56 is the request code that onActivityResult below waits
                                    // for.
                                    startActivityForResult(intent, 56);
                                }
                            });
                } else {
                    ToastUtil.showToast(ForGetPassWordNextActivity.this, "请输入验证码");
                }
            }
        });
        forgetpasswordnext_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getInstance(ForGetPassWordNextActivity.this).show();
                HashMap<String, Object> map = new HashMap<>();
                // The phone number goes in the username slot, and type mobile selects the SMS
                // route of this endpoint, which the email screen calls with type email.
                map.put("username", tel);
                map.put("type", "mobile");
                Net.with(ForGetPassWordNextActivity.this).fetch(SystemConfig.BASEURL + "/user/retrievepwd", map,
                        new TypeToken<QjResult<HashMap<String, Object>>>() {
                        }, new QJNetUICallback<QjResult<HashMap<String, Object>>>(ForGetPassWordNextActivity.this) {

                            @Override
                            public void onSuccess(QjResult<HashMap<String, Object>> result) {
                                HashMap<String, Object> resultMap = new HashMap<>();
                                resultMap = result.getResults();
                                // String.valueOf turns a missing or null 'content' entry into the
                                // text null rather than throwing.
                                code = String.valueOf(resultMap.get("content"));
                                // The button is made unclickable and recoloured for the countdown,
                                // so no second request can start until onFinish.
                                forgetpasswordnext_time.setClickable(false);
                                forgetpasswordnext_time.setBackgroundResource(R.drawable.time_check_bg);
                                forgetpasswordnext_time.setTextColor(getResources().getColor(R.color.text_red));

                                // Runs 60000 ms with a tick every 1000 ms; the label shows whole
                                // seconds left by integer division, so 42800 ms left shows 42.
                                new CountDownTimer(60000, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                        forgetpasswordnext_time.setText("客官稍等" + millisUntilFinished / 1000);
                                    }

                                    public void onFinish() {
                                        // Restores the text, clickability, background and black
                                        // text so the user can request a code again.
                                        forgetpasswordnext_time.setText("点击重新获取验证码");
                                        forgetpasswordnext_time.setClickable(true);
                                        forgetpasswordnext_time.setBackgroundResource(R.drawable.countdown_bg);
                                        forgetpasswordnext_time.setTextColor(getResources().getColor(R.color.black));
                                    }
                                }.start();
                            }

                        });

            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK up makes ForGetPassWordActivity, waiting on request code 5, finish as
        // well, so the whole chain closes after a reset.
        if (resultCode == RESULT_OK && requestCode == 56) {
            setResult(RESULT_OK);
            ForGetPassWordNextActivity.this.finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Same page name as onPageEnd in onPause, so start and end pair up.
        MobclickAgent.onPageStart("ForgetPasswordNextActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPasswordNextActivity");
        MobclickAgent.onPause(this);
    }

}
