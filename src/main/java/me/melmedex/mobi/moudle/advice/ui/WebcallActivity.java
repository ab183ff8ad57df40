/*
 * Shows an in-progress web call with a ripple animation and the consultant's avatar, and asks the
 * server to start the call or end it. On a fresh start, onCreate sends the reserved-call request
 * when the intent's "callFrom" extra is "reserve". Otherwise it sends the direct-call request,
 * built from the intent extras. In both cases the result's text is shown as the status. The
 * end-call button sends the consultant id to the end endpoint and closes the screen on success. A
 * marker saved in onSaveInstanceState keeps a recreated activity from placing the call a second
 * time.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class WebcallActivity extends Activity implements View.OnClickListener {
	/**
	 * These are the intent extra keys that callers use to pass call details. doCall reads all of
	 * them except RESERVE_ID, and doReserveCall reads only RESERVE_ID.
	 */
	public static final String CONSULTANTID = "consultantId";
	public static final String AVATAR = "avatar";
	public static final String CALL_NO = "callNo";
	public static final String RECEIVE_NO = "receiveNo";
	public static final String FEE = "fee";
	public static final String CALL_TIME = "callTime";
	public static final String CALL_TYPE = "callType";
	public static final String RESERVE_ID = "reserveId";

	/**
	 * doCall fills these from the intent. After recreation only consultantid is read again,
	 * because onClick needs it to end the call.
	 */
	String consultantid, avatar, callNo, receiveNo, fee, callTime, callType;

	@InjectView(R.id.webcall_ripple)
	RippleBackground webcallRipple;
	@InjectView(R.id.webcall_status_txt)
	TextView webcallStatusTxt;
	@InjectView(R.id.webcall_avatar)
	SimpleDraweeView webcallAvatar;
	@InjectView(R.id.webcall_btn)
	ImageButton webcallBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webcall_layout);
		ButterKnife.inject(this);
		init();
		// A recreated activity carries the "isFirst" key saved in onSaveInstanceState. So this
		// branch runs only on first creation, and the call request goes out once.
		if (savedInstanceState == null || !savedInstanceState.containsKey("isFirst")) {
			String callFrom = getIntent().getStringExtra("callFrom");
			if ("reserve".equals(callFrom)) {
				Log.d("WebcallActivity", "doReserveCall");
				doReserveCall();
			} else {
				Log.d("WebcallActivity", "doCall");
				doCall();
			}
		} else {
			// Without this, consultantid would be null after recreation and the end-call request
			// would carry no id.
			consultantid = getIntent().getStringExtra(CONSULTANTID);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate checks only whether the key is present; the stored false value is never read.
		outState.putBoolean("isFirst", false);
	}

	private void init() {
		webcallRipple.startRippleAnimation();
		webcallBtn.setOnClickListener(this);
	}

	private void doCall() {
		webcallStatusTxt.setText("呼叫中...");
		consultantid = getIntent().getStringExtra(CONSULTANTID);
		avatar = getIntent().getStringExtra(AVATAR);
		callNo = getIntent().getStringExtra(CALL_NO);
		receiveNo = getIntent().getStringExtra(RECEIVE_NO);
		fee = getIntent().getStringExtra(FEE);
		callTime = getIntent().getStringExtra(CALL_TIME);
		callType = getIntent().getStringExtra(CALL_TYPE);
		webcallAvatar.setImageURI(Uri.parse(avatar));

		String url = SystemConfig.BASEURL + "/consultant/webcall";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getUserId(this));
		params.put("consultantid", consultantid);
		params.put("avatar", avatar);
		params.put("callNo", callNo);
		params.put("receiveNo", receiveNo);
		params.put("fee", fee);
		params.put("callType", callType);
		params.put("callTime", callTime);
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				// The status shows the result's getErrorStr text on success as well.
				webcallStatusTxt.setText(result.getErrorStr());
			}
		});
	}

	private void doReserveCall() {
		webcallStatusTxt.setText("呼叫中...");
		// The reserved call is identified by the reservation id alone; no other extras are sent.
		String reserveId = getIntent().getStringExtra(RESERVE_ID);
		String url = SystemConfig.BASEURL + "/consultant/reserveWebcall";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", reserveId);
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				webcallStatusTxt.setText(result.getErrorStr());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only webcallBtn is registered with this listener, in init. The screen closes only when
		// the end request succeeds, so a failed request leaves it open.
		String url = SystemConfig.BASEURL + "/consultant/endWebcall";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("consultantid", consultantid);
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
		}, new QJNetUICallback<QjResult<Object>>(this) {
			@Override
			public void onSuccess(QjResult<Object> result) {
				ToastUtil.showToast(WebcallActivity.this, "通话已结束！");
				WebcallActivity.this.finish();
			}
		});
	}

}
