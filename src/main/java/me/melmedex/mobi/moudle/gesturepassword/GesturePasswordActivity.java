/*
 * Lock screen that asks for the saved gesture before the user may go on. onCreate reads the stored
 * hash from LockUtil and places a ContentView drawing pad in gesture_container. Each finished
 * gesture reaches the callback, which hashes it with Utils.Md5String and compares it to that
 * stored value. A match opens QJMainActivity and closes when the intent carried fromStart, or
 * simply closes otherwise; a mismatch only shows a toast, so the user can draw again. The
 * forget-password link leads to LoginActivity.
 */
package me.melmedex.mobi.moudle.gesturepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.LockUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.gesturepassword.view.ContentView;
import me.melmedex.mobi.widget.gesturepassword.view.Drawl;

import org.rentatra.framework.network.Net;

public class GesturePasswordActivity extends QjActivity {

	ContentView content;
	String password = null;
	private Context context;
	/**
	 * Read from the "fromStart" extra; it stays false when the intent has no extras.
	 */
	private boolean fromStart = false;
	@InjectView(R.id.user_avatar)
	RoundedImageView user_avatar;
	@InjectView(R.id.gesture_container)
	FrameLayout gesture_container;
	@InjectView(R.id.forget_password)
	TextView forget_password;

	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_layout);
		context = this;
		ButterKnife.inject(this);
		Log.e("---------------", "-----------------");
		if (getIntent().getExtras() != null) {
			fromStart = getIntent().getExtras().getBoolean("fromStart");
		}
		// Holds the MD5 hash written by the setting screen, not the raw gesture. Null means no
		// gesture has been set, so the user goes straight to the main screen.
		password = LockUtil.getPwd(context);
		if (password == null) {
			startActivity(new Intent(context, QJMainActivity.class));
			finish();
		}
		content = new ContentView(this, new Drawl.GestureCallBack() {
			@Override
			public void onResult(String result) {
				String gestureHash = Utils.Md5String(result);
				if (gestureHash.equals(password)) {
					if (fromStart) {
						startActivity(new Intent(context, QJMainActivity.class));
						finish();
					}else{
						finish();
					}
				} else {
					ToastUtil.showToast(context, "手势密码错误，请重试");
				}
			}
		});
		content.setParentView(gesture_container);
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, LoginActivity.class));
				finish();
			}
		});
		Net.displayImage(QJAccountUtil.getAccount().getAvatar(), user_avatar, R.drawable.default_avatar);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Consuming back keeps the user from leaving without a correct gesture or the
			// forget-password route.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
