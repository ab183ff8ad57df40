/*
 * Collects gender and birth date for a new account and registers it together with the username and
 * password passed in the launching intent. onCreate writes today's date into txttime, then init
 * reads that text back to seed a wheel date picker shown inside userregister_choicedate and wires
 * the submit button. initEvent keeps sex in step with the radio group. On submit, the credentials,
 * the picker's date, sex and a constellation number derived from that date are posted to
 * /user/register. A successful reply is cached as the current user and the app moves to
 * ChoiceCounfusionActivity.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gghl.view.wheelview.JudgeDate;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 填写个人信息
 */
public class UserRegisterNewActivity extends QjActivity {
	Context context;
	@InjectView(R.id.userregister_choicesex)
	RadioGroup userregister_choicesex;
	@InjectView(R.id.userregister_choicedate)
	LinearLayout userregister_choicedate;
	@InjectView(R.id.txttime)
	TextView txttime;
	@InjectView(R.id.userregister_sumbit)
	Button userregister_sumbit;
	WheelMain wheelMain;
	/**
	 * Gender code sent on submit. It starts at "0", the code for userreigister_rb1, so "0" is sent
	 * if the user never changes the radio group.
	 */
	String sex = "0";
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	String astro;
	String username;
	String password;

	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userregisternew_layout);
		ButterKnife.inject(this);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1, so month index 2 shows as "3". No field is
		// zero-padded. This must run before init, which parses this text.
		txttime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE));
		init();
		initEvent();

	}

	private void init() {
		context = this;
		// Both credentials are read once from the intent extras and sent unchanged on every
		// submit.
		username = getIntent().getExtras().getString("username");
		password = getIntent().getExtras().getString("password");
		View timepickerview = LayoutInflater.from(context).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = txttime.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// If the text is not accepted as a date, or parsing throws, calendar keeps the current
		// time, so the picker still opens on today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// month is the zero-based Calendar value here, unlike the +1 form shown in txttime.
		wheelMain.initDateTimePicker(year, month, day);
		userregister_choicedate.addView(timepickerview);
		userregister_sumbit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialog.getInstance(context).show();
				// astro and the dob parameter both come from wheelMain.getTime(), so the
				// constellation always matches the submitted date.
				astro = TimeUtils.getAstro(wheelMain.getTime());
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("username", username);
				params.put("passwd", password);
				params.put("dob", wheelMain.getTime());
				params.put("gender", sex);
				// The constellation number is sent as returned, not converted to a string as the
				// third-party registration requests do.
				params.put("constellation", STextUtils.getAstoreToNum(astro));
				Net.with(context).fetch(SystemConfig.BASEURL + "/user/register", params,
						new TypeToken<QjResult<UserBean>>() {
						}, new QJNetUICallback<QjResult<UserBean>>(context) {

							@Override
							public void onSuccess(QjResult<UserBean> data) {
								ToastUtil.showToast(context, "已经成功注册");
								// The user is cached before the message service starts and before
								// the next screen opens.
								QJAccountUtil.cacheUserInfo(context, data.getResults());
								((QJApplication) getApplication()).startMsgService(data.getResults());
								// 停止直播
								RadioManager.getInstance().stopQCloudLive();
								IntentHelper.getInstance(context).gotoActivity(ChoiceCounfusionActivity.class);
							}

						});

			}
		});
	}

	private void initEvent() {
		userregister_choicesex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// The two buttons map to "0" and "1". Any other id leaves sex unchanged.
				case R.id.userreigister_rb1:
					sex = "0";
					break;
				case R.id.userreigister_rb2:
					sex = "1";
					break;
				default:
					break;
				}

			}

		});
	}

}
