/*
 * Login screen that prefills the user name from shared preferences, plus the password when the
 * remember box was ticked last time. It sends the name and an MD5 hash of name plus password to
 * the login endpoint. On success it caches the user, starts the message service, stops the live
 * radio, notifies listeners and returns a result to the caller. onCreate binds the views before
 * init reads preferences and before initEvent wires the submit and forgot-password buttons. Each
 * submit writes the username, userpassword and usercheck keys, and the next launch reads them
 * back.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class UserLoginActivity extends QjActivity {

    @InjectView(R.id.login_usernams)
    EditText login_usernams;

    @InjectView(R.id.login_password)
    EditText login_password;

    @InjectView(R.id.login_forget_password)
    TextView login_forget_password;

    @InjectView(R.id.login_submit)
    Button login_submit;

    @InjectView(R.id.login_checkbox)
    CheckBox login_checkbox;

    /**
     * Preference store read by init and written by the submit listener; it is assigned in init, so
     * it exists before any click arrives.
     */
    SharePrefenceUitl mUitl;


    @Override
    protected void initActionBar() {
        // The login screen is shown with no action bar.
        hideActionBar();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlogin_layout);
        ButterKnife.inject(this);
        login_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Anti-aliasing is switched on for the underlined link text.
        login_forget_password.getPaint().setAntiAlias(true);
        init();
        initEvent();


    }

    private void init() {

        mUitl = SharePrefenceUitl.getInstance(this);
        // A usercheck of true restores both name and password and ticks the box, and false
        // restores only the name. Any other stored value leaves the fields empty.
        if ((String.valueOf(mUitl.get("usercheck")) != null) && (String.valueOf(mUitl.get("usercheck")).equals("true"))) {
            login_usernams.setText(String.valueOf(mUitl.get("username")));
            login_password.setText(String.valueOf(mUitl.get("userpassword")));
            login_checkbox.setChecked(true);
        } else if ((String.valueOf(mUitl.get("usercheck")) != null) && (String.valueOf(mUitl.get("usercheck")).equals("false"))) {
            login_usernams.setText(String.valueOf(mUitl.get("username")));

        }
    }


    private void initEvent() {

        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the name, then the password. An empty field shows a toast and returns
                // before anything is saved or sent.
                if ((login_usernams.getText() != null) && (!login_usernams.getText().toString().equals(""))) {
                    if ((login_password.getText() != null) && (!login_password.getText().toString().equals(""))) {
                        // The remember choice is saved before the request goes out, so it persists
                        // even if login fails. Leaving the box unticked overwrites the stored
                        // password with an empty string.
                        if (login_checkbox.isChecked()) {
                            mUitl.save("username", login_usernams.getText().toString());
                            mUitl.save("userpassword", login_password.getText().toString());
                            mUitl.save("usercheck", "true");
                        } else if (!login_checkbox.isChecked()) {
                            mUitl.save("username", login_usernams.getText().toString());
                            mUitl.save("userpassword", "");
                            mUitl.save("usercheck", "false");
                        }
                        LoadingDialog.getInstance(getActivity()).show();
                        // The hash input is the name immediately followed by the password: name a
                        // with password b hashes the string ab. Only this hash is sent as the
                        // password.
                        String md5str = String.valueOf(login_usernams.getText().toString() + login_password.getText().toString());
                        String md5code = Utils.Md5String(md5str);
                        Map params = new HashMap();
                        params.put("username", login_usernams.getText().toString());
                        params.put("password", md5code);
                        Net.with(UserLoginActivity.this).fetch(SystemConfig.BASEURL + "/user/login", params, new TypeToken<QjResult<UserBean>>() {
                        }, new QJNetUICallback<QjResult<UserBean>>(UserLoginActivity.this) {

                            @Override
                            public void onSuccess(QjResult<UserBean> result) {


                                ToastUtil.showToast(UserLoginActivity.this, "登录成功");
                                Intent intent = new Intent();
                                intent.putExtra("isLogin", true);
                                // The caller receives RESULT_OK with isLogin set to true in its
                                // result intent.
                                setResult(RESULT_OK, intent);
                                // The returned user goes to the account cache and starts the
                                // message service before listeners hear of the login.
                                QJAccountUtil.cacheUserInfo(UserLoginActivity.this, result.getResults());
                                ((QJApplication) getApplication()).startMsgService(result.getResults());
                                RadioManager.getInstance().stopQCloudLive();

                                LoadingDialog.getInstance(getActivity()).dismiss();
                                // Listeners registered with the update manager get a login-success
                                // notice with no payload.
                                QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS, null);
                                finish();

                            }



                            @Override
                            public void onError(Exception e, QjResult<UserBean> result) {
                                // The base callback's error handling runs first. The dismissal
                                // here keeps the loading dialog from staying up after a failed
                                // login.
                                super.onError(e, result);
                                LoadingDialog.getInstance(getActivity()).dismiss();
                            }

                        });

                    } else {
                        ToastUtil.showToast(UserLoginActivity.this, "请输入密码");
                        return;

                    }
                } else {
                    ToastUtil.showToast(UserLoginActivity.this, "请输入登录名");
                    return;
                }
            }
        });

        login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IntentHelper.getInstance(UserLoginActivity.this).gotoActivity(ForGetPassWordActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause use the same page name, so the analytics SDK can pair each start
        // with its end.
        MobclickAgent.onPageStart("UserLoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLoginActivity");
        MobclickAgent.onPause(this);
    }
}
