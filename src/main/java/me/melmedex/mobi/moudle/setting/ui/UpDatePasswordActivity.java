/*
 * Lets a user change their password: the screen takes a phone number, the old password and a new
 * password typed twice, checks them locally, then posts them to the server's update-password
 * endpoint. onCreate sets the layout and injects the widgets before it wires the submit button,
 * because the button's handler reads those fields. A success response shows a confirmation toast
 * and closes the screen. Page and session timing go to the analytics agent in onResume and
 * onPause.
 */
package me.melmedex.mobi.moudle.setting.ui;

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

import org.rentatra.framework.network.Net;

public class UpDatePasswordActivity extends QjActivity {

    @InjectView(R.id.update_username)
    EditText update_username;
    @InjectView(R.id.update_password1)
    EditText update_password1;
    @InjectView(R.id.update_password2)
    EditText update_password2;
    @InjectView(R.id.update_password3)
    EditText update_password3;
    @InjectView(R.id.update_passwordsubmit)
    Button update_passwordsubmit;

    @Override
    protected void initActionBar() {
        setActionTitle("修改密码");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepassword_layout);
        // Must follow setContentView, since the fields are looked up in the inflated layout;
        // without it initEvent would dereference a null button.
        ButterKnife.inject(this);
        initEvent();
    }

    private void initEvent() {
        update_passwordsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first empty field, so a tap shows one
                // toast at most; e.g. an empty phone number with everything else filled shows just
                // the phone prompt.
                if (update_username.getText() == null
                        || "".equals(update_username.getText().toString())) {
                    ToastUtil.showToast(UpDatePasswordActivity.this, "请输入手机号");
                    return;
                }
                if (update_password1.getText() == null
                        || "".equals(update_password1.getText().toString())) {
                    ToastUtil.showToast(UpDatePasswordActivity.this, "请输入旧密码");
                    return;
                }
                if (update_password2.getText() == null
                        || "".equals(update_password2.getText().toString())) {
                    ToastUtil.showToast(UpDatePasswordActivity.this, "请输入新密码");
                    return;
                }
                if (update_password3.getText() == null
                        || "".equals(update_password3.getText().toString())) {
                    ToastUtil.showToast(UpDatePasswordActivity.this, "请输入确认密码");
                    return;
                }
                // Compared only after both boxes are known to be non-empty; the match is exact, so
                // a trailing space in one box fails it.
                if (!update_password2.getText().toString()
                        .equals(update_password3.getText().toString())) {
                    ToastUtil.showToast(UpDatePasswordActivity.this, "两次密码输入不正确");
                    return;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("username", update_username.getText().toString());
                map.put("oldpwd", update_password1.getText().toString());
                // The two new-password boxes are equal at this point, so the confirm box gives the
                // same value as the first.
                map.put("newpwd", update_password3.getText().toString());

                Net.with(UpDatePasswordActivity.this).fetch(SystemConfig.BASEURL + "/user/updatepwd", map,
                        new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(UpDatePasswordActivity.this) {

                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                ToastUtil.showToast(UpDatePasswordActivity.this, "已成功修改密码");
                                UpDatePasswordActivity.this.finish();
                            }

                        });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpDatePasswordActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpDatePasswordActivity"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
