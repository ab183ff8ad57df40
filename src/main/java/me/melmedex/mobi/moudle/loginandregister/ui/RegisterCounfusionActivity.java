/*
 * Screen where a user applies to become a consultant. It loads and shows the application details
 * as HTML, checks the phone, email and name the user enters, and posts them with a verification
 * code to the server. onCreate fixes the order of work: inflate the layout, bind the views, then
 * fetch the details and wire the two button listeners. The verification-code button requests a
 * code for the phone number and, on success, starts a 60-second countdown that disables the
 * button. The countdown timer is kept in a field so that a new request or onDestroy can cancel it.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class RegisterCounfusionActivity extends QjActivity{

	/**
	 * Set to this activity in onCreate before init runs; every network call and toast here uses
	 * it.
	 */
	Context context;

	@InjectView(R.id.counfusion_phone)
	EditText counfusion_phone;

	@InjectView(R.id.counfusion_name)
	EditText counfusion_name;

	@InjectView(R.id.counfusion_email)
	EditText counfusion_email;

	@InjectView(R.id.counfusionregister_submit)
	Button counfusionregister_submit;

	@InjectView(R.id.verifycode_edittext)
	EditText verifycode_edittext;

	@InjectView(R.id.verifycode_time)
	Button verifycode_time;

	@InjectView(R.id.counfusionregister_detail)
	TextView counfusionregister_detail;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("申请咨询师");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because injection finds the views in
		// it, and init and initEvent then rely on those fields.
		setContentView(R.layout.registercounfusion_layout);
		ButterKnife.inject(this);
		context = this;
		init();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so its ticks stop updating the button once the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	private void init() {

		// The details request sends no parameters, and the response is parsed as a result whose
		// results are a string map.
		Map params = new HashMap<String, String>();
		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/applyDetails", params, new TypeToken<QjResult<Map<String, String>>>() {
		}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
			@Override
			public void onSuccess(QjResult<Map<String, String>> result) {
				// Only the content entry is used, rendered as HTML into the detail view; a null
				// results map leaves the view unchanged.
				Map<String, String> map = result.getResults();
				if (map != null) {
					counfusionregister_detail.setText(Html.fromHtml(map.get("content")));
				}
			}
		});

	}

	/**
	 * Reset to zero each time a code request succeeds.
	 */
	private int recLen = 0;

	/**
	 * Holds the current countdown so that a repeat request or onDestroy can cancel it.
	 */
	private CountDownTimer countDownTimer;

	private void initEvent() {

		counfusionregister_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String phone = counfusion_phone.getText().toString();
				// Validation runs phone, then email, then name, and stops at the first failure
				// with a toast, so each click shows at most one message.
				if (TextUtils.isEmpty(phone) || !STextUtils.checkPhone(phone)) {
					ToastUtil.showToast(context, "请输入正确的手机号");
					return;
				}
				String email = counfusion_email.getText().toString();
				if (TextUtils.isEmpty(email) || !STextUtils.checkEmail(email)) {
					ToastUtil.showToast(context, "请输入正确的邮箱");
					return;
				}
				String name = counfusion_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast(context, "请输入您的称呼");
					return;
				}
				LoadingDialog.getInstance(context).show();
				Map params = new HashMap<String, String>();
				// The verification code is sent as typed, next to the three validated fields.
				params.put("verifycode", verifycode_edittext.getText().toString());
				params.put("name", name);
				params.put("mobile", phone);
				params.put("email", email);
				Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/apply", params, new TypeToken<QjResult<Map<String, String>>>() {
				}, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
					@Override
					public void onSuccess(QjResult<Map<String, String>> result) {
						Log.e("result", result.toString());
						Map<String, String> message = result.getResults();
						// The activity closes only when the results map has entries, and its msg
						// entry is shown as a toast; a null or empty map keeps the user on the
						// form.
						if (message != null && !message.isEmpty()) {
							ToastUtil.showToast(context, message.get("msg"));
							Log.e("result", message.get("msg"));
							finish();
						}

					}
				});

			}
		});

		verifycode_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the phone number is checked before a code is requested.
				if (!STextUtils.checkPhone(counfusion_phone.getText().toString())) {

					ToastUtil.showToast(context, "请输入正确的手机号码");
					return;
				}
				Map params = new HashMap();
				params.put("mobile", counfusion_phone.getText().toString());
				Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/verifyCode", params, new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(context) {
					@Override
					public void onSuccess(QjResult<Object> result) {
						// Any earlier countdown is cancelled before a new one starts, so two
						// timers never update the button at once.
						recLen = 0;
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						// Runs 60 000 ms with 1 000 ms ticks. millisUntilFinished / 1000 shows
						// whole seconds, so 59 400 ms displays 59.
						countDownTimer = new CountDownTimer((60) * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {

								// Each tick disables the button and applies the waiting style;
								// onFinish restores the clickable button with the resend label.
								verifycode_time.setClickable(false);
								verifycode_time.setBackgroundResource(R.drawable.time_check_bg);
								verifycode_time.setTextColor(getResources().getColor(R.color.text_red));
								verifycode_time.setText(" 客官稍等" + millisUntilFinished / 1000 + " ");
							}

							@Override
							public void onFinish() {
								verifycode_time.setText("重发验证码");
								verifycode_time.setClickable(true);
								verifycode_time.setBackgroundResource(R.drawable.countdown_bg);
								verifycode_time.setTextColor(getResources().getColor(R.color.black));
							}
						}.start();

					}
				});
			}
		});
	}
}
