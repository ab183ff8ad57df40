/*
 * Lets the user bind a new mobile number by first requesting a verification code and then
 * submitting the number with that code. onClick trims both inputs and checks the ones the clicked
 * button needs. The get-code button then starts a 60-second countdown on itself and requests a
 * code, and the confirm button sends the binding request. A successful binding returns the new
 * number to the caller as the "newTel" extra and closes the screen. The countdown timer is created
 * on first use, reused for later taps, and cancelled in onDestroy.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.app.Activity;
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

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class WebcallChangeMobileActivity extends QjActivity implements
		View.OnClickListener {

	@InjectView(R.id.change_mobile_no)
	EditText changeMobileNo;
	@InjectView(R.id.change_verifycode)
	EditText changeVerifycode;
	@InjectView(R.id.change_generate_btn)
	Button changeGenerateBtn;
	@InjectView(R.id.change_confirm_btn)
	Button changeConfirmBtn;

	@Override
	protected void initActionBar() {
		setActionTitle("更换手机号");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webcall_change_mobile_layout);
		ButterKnife.inject(this);
		init();
	}

	private void init() {
		changeGenerateBtn.setOnClickListener(this);
		changeConfirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read for either button, but the get-code path uses only tel.
		String tel = changeMobileNo.getText().toString().trim();
		String verifyCode = changeVerifycode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.change_generate_btn:
			if (StringUtils.isEmpty(tel)) {
				ToastUtil.showToast(this, "请输入手机号");
				break;
			}
			// Reusing one timer means a repeated tap restarts the same countdown instead of
			// running several that all write to the button.
			if (mCountTimer == null) {
				// The timer runs 60 * 1000 ms in total and ticks every 1000 ms. When it ends, the
				// button text becomes txt_getMsgCode_validate.
				mCountTimer = new MyCountTimer(60 * 1000, 1000, changeGenerateBtn, R.string.txt_getMsgCode_validate);
			}
			// The countdown runs whether or not the code request succeeds.
			mCountTimer.start();
			generateVerifyCode(tel);
			break;
		case R.id.change_confirm_btn:
			if (StringUtils.isEmpty(tel)) {
				ToastUtil.showToast(this, "请输入手机号");
				break;
			}
			if (StringUtils.isEmpty(verifyCode)) {
				ToastUtil.showToast(this, "请输入验证码");
				break;
			}
			changeTel(tel, verifyCode);
			break;
		}
	}

	private void generateVerifyCode(String tel) {
		String url = SystemConfig.BASEURL + "/consultant/mobileBindingVerifyCode";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tel", tel);
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				super.onSuccess(result);
			}
		});
	}
	
	/**
	 * tel is final because the callback returns it to the caller as "newTel".
	 */
	private void changeTel(final String tel, String verifyCode) {
		String url = SystemConfig.BASEURL + "/consultant/mobileBinding";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getUserId(this));
		params.put("tel", tel);
		params.put("verifyCode", verifyCode);
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				super.onSuccess(result);
				ToastUtil.showToast(WebcallChangeMobileActivity.this, result.getErrorStr());
				Intent i = new Intent();
				i.putExtra("newTel", tel);
				// The caller gets RESULT_OK with the new number only on success; otherwise the
				// screen stays open.
				WebcallChangeMobileActivity.this.setResult(Activity.RESULT_OK, i);
				WebcallChangeMobileActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer so it does not keep updating the button after the screen is gone.
		if (mCountTimer != null) {
			mCountTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Stays null until the first get-code tap that has a non-empty number.
	 */
	private MyCountTimer mCountTimer;

	/**
	 * Drives a countdown on a text view. Each tick disables the view and shows the remaining whole
	 * seconds, and onFinish re-enables it and shows the end string. A colour is applied only when
	 * its value is above zero.
	 */
	public class MyCountTimer extends CountDownTimer {
		/**
		 * Only the two- and one-argument constructors use this value; the click handler passes 60
		 * * 1000 through the four-argument constructor instead.
		 */
		public static final int TIME_COUNT = 61000;// 时间防止从61s开始显示（以倒计时60s为例子）
		private TextView btn;
		private int timingColor;// 计时时的文字颜色,传0则不设置
		private int normalColor;// 正常时的文字颜色,传0则不设置
		private int endStrRid;

		/**
		 * 参数 总毫秒数、间隔毫秒数、按钮、计时结束时显示的字符串资源id
		 * 
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 * 
		 */
		public MyCountTimer(long millisInFuture, long countDownInterval,
				TextView btn, int endStrRid) {
			super(millisInFuture, countDownInterval);
			this.btn = btn;
			this.endStrRid = endStrRid;
		}

		/**
		 * 参数 按钮、计时结束时显示的字符串资源id
		 * 使用默认的时间,61秒,间隔1秒
		 * 
		 */
		public MyCountTimer(TextView btn, int endStrRid) {
			super(MyCountTimer.TIME_COUNT, 1000);
			this.btn = btn;
			this.endStrRid = endStrRid;
		}

		/**
		 * 参数 按钮 使用默认的时间,61秒,间隔1秒
		 * 结束时使用默认的字符串资源 txt_getMsgCode_validate
		 */
		public MyCountTimer(TextView btn) {
			super(MyCountTimer.TIME_COUNT, 1000);
			this.btn = btn;
			endStrRid = R.string.txt_getMsgCode_validate;
		}

		/**
		 * Takes the one-argument defaults, TIME_COUNT and txt_getMsgCode_validate, and adds the
		 * two colours.
		 */
		public MyCountTimer(TextView tv_varify, int normalColor, int timeColor) {
			this(tv_varify);
			this.normalColor = normalColor;
			this.timingColor = timeColor;
		}

		@Override
		public void onFinish() {
			if (normalColor > 0)
				btn.setTextColor(normalColor);
			btn.setText(endStrRid);
			btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (timingColor > 0)
				btn.setTextColor(timingColor);
			btn.setEnabled(false);
			// Integer division floors the remaining time, so 59400 ms shows as "59s".
			btn.setText((millisUntilFinished / 1000) + "s");
		}
	}
}
