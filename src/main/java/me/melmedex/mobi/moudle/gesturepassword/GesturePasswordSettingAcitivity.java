/*
 * Screen for setting a new gesture, which must be drawn twice the same way. init places a
 * ContentView pad in gesture_container and handles each finished gesture in its callback, with
 * enterNums tracking the step. The first valid gesture is kept in password and the prompt changes;
 * the second is compared with it. A match stores the MD5 hash through LockUtil, the value the lock
 * screen compares against, then returns RESULT_OK and closes. A mismatch resets to the first step.
 */
package me.melmedex.mobi.moudle.gesturepassword;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.LockUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.gesturepassword.view.ContentView;
import me.melmedex.mobi.widget.gesturepassword.view.Drawl;

import org.rentatra.framework.network.Net;

public class GesturePasswordSettingAcitivity extends QjActivity {

	ContentView content;
	String password = null;
	private Context context;
	@InjectView(R.id.user_avatar)
	RoundedImageView user_avatar;
	@InjectView(R.id.gesture_container)
	FrameLayout gesture_container;
	@InjectView(R.id.forget_password)
	TextView forget_password;
	@InjectView(R.id.password_guider)
	TextView password_guider;
	/**
	 * 0 while waiting for the first drawing, 1 while waiting for the confirmation.
	 */
	private int enterNums = 0;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		changeActionLeftText("返回");
		setActionTitle(getResources().getString(R.string.lable_gesture_password_setting));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_layout);
		context = this;
		ButterKnife.inject(this);
		password_guider.setText("请输入新的手势密码:");
		Net.displayImage(QJAccountUtil.getAccount().getAvatar(), user_avatar, R.drawable.default_avatar);
		init();
	}

	private void init() {
		// Hidden here because the shared layout also serves the lock screen, where this link leads
		// to login.
		forget_password.setVisibility(View.GONE);
		content = new ContentView(this, new Drawl.GestureCallBack() {
			@Override
			public void onResult(String result) {
				// Short gestures are rejected before enterNums changes, so a result of length 3
				// leaves the step as it was.
				if (result.length() < 4) {
					ToastUtil.showToast(context, "长度过短，请重试");
				} else {
					if (enterNums == 0) {
						password = result;
						enterNums = 1;
						password_guider.setText("请再次输入新的手势密码:");
					} else {
						if (password.equals(result)) {
							ToastUtil.showToast(context, "设置成功");
							LockUtil.setPwdToDisk(context, Utils.Md5String(password));
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							enterNums = 0;
							ToastUtil.showToast(context, "两次输入不一致，请重试");
							password_guider.setText("请输入新的手势密码:");
						}

					}
				}
			}
		});
		content.setParentView(gesture_container);
	}
}
