/*
 * Second step of phone registration. The screen shows the phone number handed in, lets the user
 * request an SMS code, and compares what they type against the code the server returned. Once the
 * server confirms that code, it forwards username and password to RegisterActivitysNext. Only a
 * successful generateverifycode call fills code; before that, code is null and any non-empty input
 * fails the local check. The single timer field lets a new request cancel the running 60-second
 * countdown and lets onDestroy stop it. When the next screen answers request 13 with RESULT_OK,
 * this activity returns RESULT_OK and closes.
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
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class VerifyCodeActivity extends QjActivity {
    /**
     * Code returned by the last successful code request; the submit check compares typed input
     * against it.
     */
    String code;
    /**
     * Taken from the "username" extra; it is shown on screen and sent as "tel" in both server
     * calls.
     */
    String username;
    String password;
    @InjectView(R.id.verifycode_phonenumber)
    TextView verifycode_phonenumber;
    @InjectView(R.id.verifycode_edittext)
    EditText verifycode_edittext;
    @InjectView(R.id.verifycode_time)
    Button verifycode_time;
    @InjectView(R.id.verifycode_submit)
    Button verifycode_submit;


    private int recLen = 0;
    /**
     * The countdown currently running on the resend button, or null; kept so it can be cancelled.
     */
    private CountDownTimer timer;

    @Override
    protected void initActionBar() {
        hideActionBar();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifycodes_layout);
        ButterKnife.inject(this);
        // Expects the launching screen to pass "username" and "password" extras.
        Bundle bundle = getIntent().getExtras();
        username = bundle.getString("username");
        password = bundle.getString("password");
        verifycode_phonenumber.setText(username);

        initEvent();

    }

    private void initEvent() {
        verifycode_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("tel", username);
                // Asks the server to send a code to the phone number; the result's code is stored
                // for the local comparison on submit.
                Net.with(VerifyCodeActivity.this).fetch(SystemConfig.BASEURL + "/com/generateverifycode", map, new TypeToken<QjResult<UserBean>>() {
                }, new QJNetUICallback<QjResult<UserBean>>(VerifyCodeActivity.this) {
                    @Override
                    public void onSuccess(QjResult<UserBean> result) {
                        code = result.getResults().getCode();

                        recLen = 0;
                        // Blocks taps on the button for the whole countdown, so no second request
                        // can start before onFinish re-enables it.
                        verifycode_time.setClickable(false);
                        // Stops an earlier countdown so two timers never write to the same button
                        // label.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Runs for 60000 ms and ticks every 1000 ms; the label shows the whole
                        // seconds left, e.g. 42350 ms left gives "客官稍等42".
                        timer = new CountDownTimer(60000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                verifycode_time.setText("客官稍等" + millisUntilFinished / 1000);
                            }

                            @Override
                            public void onFinish() {
                                verifycode_time.setText("重发验证码");
                                verifycode_time.setClickable(true);
                            }
                        }.start();

                    }
                });
            }
        });
        verifycode_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt; no request is sent.
                if (verifycode_edittext.getText().toString() == null || "".equals(verifycode_edittext.getText().toString())) {
                    ToastUtil.showToast(VerifyCodeActivity.this, "请输入验证码");

                } else {
                    // The input must equal the stored code exactly; a mismatch, or no code
                    // requested yet, stops here without a server call.
                    if (!verifycode_edittext.getText().toString().equals(code)) {
                        ToastUtil.showToast(VerifyCodeActivity.this, "验证码输入有误");
                    } else {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("tel", username);
                        map.put("verifycode", verifycode_edittext.getText().toString());
                        // The server confirms the same phone and code pair before the flow moves
                        // on.
                        Net.with(VerifyCodeActivity.this).fetch(SystemConfig.BASEURL + "/com/confirmverifycode", map, new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(VerifyCodeActivity.this) {
                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                Bundle bundle = new Bundle();
                                bundle.putString("username", username);
                                bundle.putString("password", password);
                                Intent intent = new Intent(VerifyCodeActivity.this, RegisterActivitysNext.class);
                                intent.putExtras(bundle);
                                // Request code 13 is the one onActivityResult waits for to close
                                // this screen.
                                startActivityForResult(intent, 13);
                            }
                        });
                    }

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume here pair with the page end and pause calls in onPause.
        MobclickAgent.onPageStart("VerifyCodeActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VerifyCodeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop touching the button after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 13 ends this screen; any other result leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
