/*
 * First step of password recovery: the user enters a login name, which is sent to the
 * verify-username endpoint. The reply decides the route. Error code 10201 moves on: to the
 * SMS-code screen when the name is a mobile number, and to the email screen otherwise. Other codes
 * show a toast. Both next screens are started with request code 5, and when either returns
 * RESULT_OK this screen finishes too, while onResume and onPause report page views and time to
 * Umeng analytics.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * @TODO:忘记密码第一步
 */
public class ForGetPassWordActivity extends QjActivity {

    // 忘记密码(登陆名)
    @InjectView(R.id.forgetpassword_username)
    EditText forgetpassword_username;

    /**
     * Button that starts the verify-username request; its listener is set in initEvent.
     */
    @InjectView(R.id.forgetpassword_nextsubmit)
    Button forgetpassword_nextsubmit;

    /**
     * @TODO:初始化ActionBar
     */
    @Override
    protected void initActionBar() {
        setActionTitle("忘记密码");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswrod_layout);
        // Must follow setContentView so the views exist, and must come before initEvent, which
        // uses the injected fields.
        ButterKnife.inject(this);
        initEvent();
    }

    private void initEvent() {
        forgetpassword_nextsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty login name sends nothing and only shows the prompt toast in the else
                // branch.
                if (forgetpassword_username.getText() != null
                        && !"".equals(forgetpassword_username.getText().toString())) {
                    // The loading dialog is dismissed in the routing branches below and in
                    // onError.
                    LoadingDialog.getInstance(ForGetPassWordActivity.this).show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("username", forgetpassword_username.getText().toString());
                    Net.with(ForGetPassWordActivity.this).fetch(SystemConfig.BASEURL + "/user/verifyusername", map,
                            new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(ForGetPassWordActivity.this) {

                                @Override
                                public void onSuccess(QjResult<Object> result) {

                                }

                                @Override
                                public void onCompleted(Exception e, QjResult<Object> result) {
                                    // A null result is left to the base callback's onCompleted
                                    // handling.
                                    if (result == null) {
                                        super.onCompleted(e, result);
                                    } else if (result.getErrorCode() == 10201) {
                                        if (checkPhone(forgetpassword_username.getText().toString()) == true) {
                                            Intent intent = new Intent(ForGetPassWordActivity.this,
                                                    ForGetPassWordNextActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("tel", forgetpassword_username.getText().toString());
                                            intent.putExtras(bundle);
                                            LoadingDialog.getInstance(ForGetPassWordActivity.this).dismiss();
                                            // Request code 5 is the one onActivityResult checks,
                                            // so a RESULT_OK from either next screen closes this
                                            // first step.
                                            startActivityForResult(intent, 5);
                                        } else {

                                            Intent intent = new Intent(ForGetPassWordActivity.this,
                                                    ForGetPasswordEmailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("email", forgetpassword_username.getText().toString());
                                            intent.putExtras(bundle);
                                            LoadingDialog.getInstance(ForGetPassWordActivity.this).dismiss();
                                            startActivityForResult(intent, 5);
                                        }
                                    } else {
                                        LoadingDialog.getInstance(ForGetPassWordActivity.this).dismiss();
                                        // Error code 0 gets a fixed 'user name does not exist'
                                        // message; any other code shows the server's error string.
                                        if (result.getErrorCode() == 0) {
                                            ToastUtil.showToast(ForGetPassWordActivity.this, "该用户名不存在");
                                        } else {
                                            ToastUtil.showToast(ForGetPassWordActivity.this, result.getErrorStr());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Exception e, QjResult<Object> result) {
                                    super.onError(e, result);
                                    LoadingDialog.getInstance(ForGetPassWordActivity.this).dismiss();
                                }

                            });
                } else {
                    ToastUtil.showToast(ForGetPassWordActivity.this, "请输入您的登录名");
                }
            }
        });

    }

    /**
     * Only RESULT_OK for request code 5 closes this screen; backing out of a next screen leaves it
     * open so another name can be tried.
     */
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5) {
            ForGetPassWordActivity.this.finish();
        }
    };

    private boolean checkPhone(String phoneString) {
        // matches() needs the whole string to fit: a 1, then a digit from 3 to 9, then nine
        // digits, 11 in all. 13912345678 passes; 12912345678 fails on its second digit, and a
        // 10-digit number fails on length.
        String regex = "[1][3-9]\\d{9}";
        if (phoneString.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must equal the one given to onPageEnd in onPause so Umeng can pair
        // the start and end of the visit.
        MobclickAgent.onPageStart("ForgetPasswordActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
