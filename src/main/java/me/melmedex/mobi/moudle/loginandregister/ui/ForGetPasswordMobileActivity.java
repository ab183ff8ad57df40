/*
 * Last step of phone-based recovery: the user types a new password twice, and if both entries
 * match, it is sent with the phone number and SMS code to the reset endpoint. On success it shows
 * a confirmation toast, sets RESULT_OK and finishes, which lets the SMS-code step and then the
 * first step close in turn.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

/**
 * @TODO:忘记密码 重置密码
 */
public class ForGetPasswordMobileActivity extends QjActivity {

    @InjectView(R.id.moblie_new)
    EditText moblie_new;

    @InjectView(R.id.moblie_news)
    EditText moblie_news;

    @InjectView(R.id.mobile_submit)
    Button mobile_submit;

    String tel; // 手机号

    String code;// 短信验证码

    /**
     * @TODO:初始化ActionBar
     */
    @Override
    protected void initActionBar() {
        setActionTitle("重置密码");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordmobile_layout);
        ButterKnife.inject(this);
        // Both values come from the extras set by ForGetPassWordNextActivity; getExtras()
        // returning null would throw here.
        tel = getIntent().getExtras().getString("tel");
        code = getIntent().getExtras().getString("code");
        initEvent();
    }

    private void initEvent() {
        mobile_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty new password, then empty confirmation, then a
                // mismatch, each with its own toast; only two equal non-empty entries reach the
                // request.
                if (moblie_new.getText().toString() != null && !"".equals(moblie_new.getText().toString())) {
                    if (moblie_news.getText().toString() != null && !"".equals(moblie_news.getText().toString())) {
                        // equals is exact and case-sensitive, so abc and abC count as a mismatch,
                        // and surrounding spaces are not trimmed.
                        if (!moblie_new.getText().toString().equals(moblie_news.getText().toString())) {
                            ToastUtil.showToast(ForGetPasswordMobileActivity.this, "两次密码输入不一致");
                        } else {

                            HashMap<String, Object> map = new HashMap<>();
                            // The phone number is sent as username and the code from the SMS step
                            // as verifycode, next to the new password.
                            map.put("username", tel);
                            map.put("verifycode", code);
                            map.put("newpwd", moblie_new.getText().toString());
                            Net.with(ForGetPasswordMobileActivity.this).fetch(SystemConfig.BASEURL + "/user/resetpwd",
                                    map, new TypeToken<QjResult<Object>>() {
                                    }, new QJNetUICallback<QjResult<Object>>(ForGetPasswordMobileActivity.this) {
                                        @Override
                                        public void onSuccess(QjResult<Object> result) {
                                            ToastUtil.showToast(ForGetPasswordMobileActivity.this, "成功修改密码");
                                            // RESULT_OK must be set before finish so
                                            // ForGetPassWordNextActivity sees it for request code
                                            // 56.
                                            setResult(RESULT_OK);

                                            ForGetPasswordMobileActivity.this.finish();

                                        }
                                    });
                        }
                    } else {
                        ToastUtil.showToast(ForGetPasswordMobileActivity.this, "请输入确认密码");
                    }
                } else {
                    ToastUtil.showToast(ForGetPasswordMobileActivity.this, "请输入新密码");
                }
            }
        });
    }
}
