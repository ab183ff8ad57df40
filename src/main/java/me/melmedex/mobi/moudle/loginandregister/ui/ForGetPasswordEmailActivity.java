/*
 * Email branch of password recovery: it shows the address from the first step and asks the
 * retrieve-password endpoint, with type email, to send a message there. The first request fires as
 * soon as the screen opens, and each success locks the send button for 60 seconds behind a
 * countdown. The close button returns RESULT_OK, which ends the first step as well.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;

import org.rentatra.framework.network.Net;

/**
 * @TODO:忘记密码email
 */
public class ForGetPasswordEmailActivity extends QjActivity {

    @InjectView(R.id.email)
    TextView email_name;

    @InjectView(R.id.call_api)
    Button call_api;

    @InjectView(R.id.forget_close)
    Button forget_close;

    /**
     * Held in a field so onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;

    /**
     * @TODO:初始化ActionBar
     */
    @Override
    protected void initActionBar() {
        setActionTitle("忘记密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordemail_layout);
        ButterKnife.inject(this);
        // Requires the starting intent to carry extras; the 'email' value is shown here and later
        // sent as the username.
        String email = getIntent().getExtras().getString("email");
        email_name.setText(email);
        close();
        initEvent();
    }

    private void close() {
        forget_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK matches what ForGetPassWordActivity checks for request code 5, so that
                // screen finishes too.
                setResult(RESULT_OK);
                ForGetPasswordEmailActivity.this.finish();
            }
        });

    }

    private void initEvent() {
        call_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", email_name.getText().toString());
                map.put("type", "email");
                Net.with(ForGetPasswordEmailActivity.this).fetch(SystemConfig.BASEURL + "/user/retrievepwd", map,
                        new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(ForGetPasswordEmailActivity.this) {

                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                // Clickability goes off for the 60000 ms countdown and comes back
                                // on in onFinish; the label shows whole seconds, so 15300 ms left
                                // shows 15.
                                call_api.setClickable(false);
                                countDownTimer = new CountDownTimer(60000, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                        call_api.setText("客官稍等" + millisUntilFinished / 1000);
                                    }

                                    public void onFinish() {
                                        call_api.setText("点击重新获取验证码");
                                        call_api.setClickable(true);
                                    }
                                }.start();
                            }

                        });

            }
        });
        // Must come after setOnClickListener; otherwise the click would have no listener and no
        // email would be requested when the screen opens.
        call_api.performClick();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
