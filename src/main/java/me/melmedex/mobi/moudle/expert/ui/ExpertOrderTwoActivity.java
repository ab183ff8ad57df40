/*
 * Verifies the client's phone number and submits the booking assembled in step one. getPwd
 * validates the number and asks the server to generate a verification code. On success it locks
 * the request button behind a 60-second countdown. next requires a code and merges the phone,
 * code, current user id and the values step one left in SharePrefenceUitl into one request map for
 * sumbitData. A non-empty reply shows a success toast and closes the screen one second later, and
 * onDestroy cancels any running countdown.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.expert.bean.Expert;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

public class ExpertOrderTwoActivity extends QjActivity implements View.OnClickListener {
	EditText phone;
	EditText text_pwd;
	TextView getpwd;// 获取验证码
	TextView text_next;
	Context context;
	/**
	 * Set only in getPwd, so next submits the number from the latest code request rather than the
	 * field's current text.
	 */
	String phones;
	String verCode = "028934";
	CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_expert_order_two);
		context = this;

		phone = (EditText) findViewById(R.id.phone);
		text_pwd = (EditText) findViewById(R.id.text_pwd);
		findViewById(R.id.getpwd).setOnClickListener(this);
		getpwd = (TextView) findViewById(R.id.getpwd);
		getpwd.setOnClickListener(this);
		text_next = (TextView) findViewById(R.id.text_next);
		text_next.setOnClickListener(this);
	}

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("预约(2/2)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_next:
			next();
			break;
		// 获取验证码
		case R.id.getpwd:
			getPwd();
			break;
		}
	}

	// 获取验证码的请求
	private void getPwd() {
		phones = phone.getText().toString();
		// The request is sent only when STextUtils.checkPhone accepts the number; otherwise a
		// toast is shown and nothing else happens.
		if (!STextUtils.checkPhone(phones)) {
			ToastUtil.showToast(context, "请输入正确的手机号码");
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tel", phones);
			String url = "/consultant/generateVerifyCode";
			Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<Map<String, Object>>>() {
			}, new QJNetUICallback<QjResult<Map<String, Object>>>(context) {
				@Override
				public void onSuccess(QjResult<Map<String, Object>> qjResult) {
					// Counts down 60000 ms in 1000 ms ticks; with 45000 ms left the button reads
					// 45. The button stays unclickable until onFinish restores it.
					countDownTimer = new CountDownTimer((long) 60000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {

							getpwd.setClickable(false);
							getpwd.setTextColor(getResources().getColor(R.color.red));
							getpwd.setText(" 客官稍等" + millisUntilFinished / 1000 + " ");

						}

						@Override
						public void onFinish() {
							getpwd.setText("重发验证码");
							getpwd.setTextColor(getResources().getColor(R.color.gray_6a));
							getpwd.setClickable(true);

						}
					}.start();

				};
			});
		}
	}

	// 下一步的操作
	private void next() {
		
		if ("".equals(text_pwd.getText().toString())) {
			ToastUtil.showToast(context,"请填写验证码");
		} else {
			SharePrefenceUitl sharePrefenceUitl= SharePrefenceUitl.getInstance(context);
			Map<String, Object> map = new HashMap<String, Object>();
			// Sends "0" as userid when no account is logged in.
			map.put("userid", QJAccountUtil.getAccount() == null ? "0" : QJAccountUtil.getAccount().getUserid());
			// These values are read from keys written by ExpertOrderOneActivity.next; the stored
			// objects are passed to the request as they are.
			map.put("consultantid", sharePrefenceUitl.get("consultantid"));
			map.put("tel", phones);
			map.put("name", sharePrefenceUitl.get("name"));
			map.put("gender", sharePrefenceUitl.get("gender"));
			map.put("age", sharePrefenceUitl.get("age"));
			map.put("isMarried", sharePrefenceUitl.get("isMarried"));
			map.put("consultingMethod", sharePrefenceUitl.get("consultingMethod"));
			map.put("content", sharePrefenceUitl.get("content"));
			map.put("verifyCode", text_pwd.getText().toString());
			
			sumbitData(map);
		}
		
		
	}

	/**
	 * 提交数据
	 * 
	 * @param map
	 */
	private void sumbitData(Map<String, Object> map) {
		// The loading dialog is shown before the request starts.
		LoadingDialog.getInstance(context).show("正在提交数据...!");
		String url = "/consultant/reserve_v2";
		Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<Expert>>() {
		}, new QJNetUICallback<QjResult<Expert>>(context) {

			@Override
			public void onSuccess(QjResult<Expert> qjResult) {

				// The toast and closing happen only when isResultEmpty reports a non-empty result;
				// the screen closes 1000 ms after the toast.
				if (!isResultEmpty(qjResult)) {
					ToastUtil.showToast(ExpertOrderTwoActivity.this.context,"预约成功，等待咨询师联系你");
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							
							finish();

						}
					}, 1000);
				}
			}
			// 结束后
			@Override
			public void onCompleted(Exception e, QjResult<Expert> qjResult) {
				// Calls super first so the base callback's completion handling still runs, then
				// logs the result.
				super.onCompleted(e, qjResult);
				Log.e("onCompleted", qjResult + "");
			}

			@Override
			public void onError(Exception e, QjResult<Expert> qjResult) {
				super.onError(e, qjResult);
				Log.e("onError", e + "");
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick or finish callback updates getpwd after the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
