/*
 * Shows a switch that turns the gesture-password lock on or off, and a row that opens the password
 * setting screen. Both are backed by LockUtil's stored status flag and password, and the row is
 * visible only while the switch is on. Turning the switch on with no stored password first sends
 * the user to set one. The flag is set only when that screen returns RESULT_OK, and any other
 * result flips the switch back off.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.gesturepassword.GesturePasswordSettingAcitivity;
import me.melmedex.mobi.utils.LockUtil;

/***
 * 手势密码管理页面
 *
 */
public class GestureManagerActivity extends QjActivity {

    @InjectView(R.id.password_switch)
    CheckBox password_switch;
    @InjectView(R.id.update_password)
    LinearLayout update_password;
    /**
     * Holds the activity itself so the inner listeners can pass it as a Context.
     */
    private Context context;

    @Override
    protected void initActionBar() {
        this.setActionTitle("手势密码管理");
        this.enableActionBackBtn();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturemanager_layout);
        ButterKnife.inject(this);
        context = this;
        initView();
    }

    private void initView() {
        //获取当前手势密码开启状态和密码
        if (LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
            password_switch.setChecked(true);
            update_password.setVisibility(View.VISIBLE);
        } else {
            password_switch.setChecked(false);
            update_password.setVisibility(View.GONE);
        }

        password_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    LockUtil.setPwdStatus(context, false);
                    update_password.setVisibility(View.GONE);
                } else {
                    update_password.setVisibility(View.VISIBLE);
                    if (LockUtil.getPwd(context).length() <= 0) {
                        Intent intent = new Intent(context, GesturePasswordSettingAcitivity.class);
                        // onActivityResult matches request code 100. The flag stays off until that
                        // result arrives.
                        startActivityForResult(intent, 100);
                    } else {
                        LockUtil.setPwdStatus(context, true);
                    }
                }
            }
        });

        update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GesturePasswordSettingAcitivity.class);
                // This screen is started without a result, so changing the password leaves the
                // status flag untouched.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            LockUtil.setPwdStatus(context, true);
            password_switch.setChecked(true);
        } else if (requestCode == 100) {
            // Unchecking here changes the state, which fires the switch listener; the listener
            // stores the flag as off and hides the update row.
            password_switch.setChecked(false);
        }
    }
}
