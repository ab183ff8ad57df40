/*
 * Lets the user edit adviser filter preferences: gender, city, age range, qualification grade and
 * an on/off switch. onCreate asks /user/loadPreference for the stored key/value pairs and copies
 * them into fields. When that request completes, init shows the values in the widgets, and only
 * then does initEvent attach the listeners that keep the fields in step with later user changes.
 * The city comes back from CityListActivity through onActivityResult. The action-bar submit button
 * posts every field to /user/savePreference and closes with RESULT_OK on success; "*" stands for
 * no limit throughout.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.nearby.bean.UserLike;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.rentatra.framework.network.Net;

public class AdvicerChoiceActivity extends QjActivity {

	@InjectView(R.id.user_choice_sex_radiogroup)
	RadioGroup user_choice_sex_radiogroup;

	@InjectView(R.id.user_choice_city_layout)
	LinearLayout user_choice_city_layout;

	@InjectView(R.id.user_choice_city)
	TextView user_choice_city;

	@InjectView(R.id.user_choice_age)
	TextView user_choice_age;

	@InjectView(R.id.user_choice_switch)
	CheckBox user_choice_switch;

	@InjectView(R.id.user_choice_layout)
	LinearLayout user_choice_layout;

	@InjectView(R.id.user_choice_sex_woman)
	RadioButton user_choice_sex_woman;

	@InjectView(R.id.user_choice_sex_man)
	RadioButton user_choice_sex_man;

	@InjectView(R.id.user_choice_sex_unlimited)
	RadioButton user_choice_sex_unlimited;

	@InjectView(R.id.quality_rb1)
	RadioButton quality_rb1;

	@InjectView(R.id.quality_rb2)
	RadioButton quality_rb2;

	@InjectView(R.id.quality_rb3)
	RadioButton quality_rb3;

	@InjectView(R.id.quality_rb4)
	RadioButton quality_rb4;

	@InjectView(R.id.quality_group)
	RadioGroup quality_group;

	/**
	 * Defaults to "2", which is neither "1" nor "0", so init turns it into "*" (unlimited) when
	 * the server sends no gender.
	 */
	String choiceSex = "2";

	Context context;

	String age;

	/**
	 * "*" means no city chosen; init shows 未选择 for it instead of the star.
	 */
	String cityname = "*";

	/**
	 * Starts empty; init maps anything other than the three grades to "*" and checks quality_rb4.
	 */
	String qualityName = "";

	/**
	 * 1 shows user_choice_layout and 0 hides it; this value is sent as c_switch.
	 */
	int choose_status = 0;

	@Override
	protected void initActionBar() {
		setActionTitle("筛选");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit, new OnClickListener() {

			@Override
			public void onClick(View view) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Turns the display text back into the stored form, the reverse of init: "不限-25"
				// becomes "*-25".
				String ageRange = user_choice_age.getText().toString()
						.replaceAll("不限", "*");
				map.put("userid", QJAccountUtil.getAccount().getUserid());
				map.put("c_switch", choose_status);
				map.put("pc_type", "0");
				map.put("pc_gender", choiceSex);
				map.put("pc_city", cityname);
				map.put("pc_age", ageRange);
				map.put("pc_qualification", qualityName);

				Net.with(context).fetch(
						SystemConfig.BASEURL + "/user/savePreference", map,
						new TypeToken<QjResult<Object>>() {
						},
						new QJNetUICallback<QjResult<Object>>(context) {

							@Override
							public void onSuccess(QjResult<Object> result) {
								// The intent carries no extras; the caller only learns from
								// RESULT_OK that the save succeeded.
								Intent intent = new Intent(context,
										AdviceFragment.class);
								setResult(RESULT_OK, intent);
								finish();

							}
						});

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advicer_choice_layout);
		ButterKnife.inject(this);
		context = this;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/user/loadPreference", map,
				new TypeToken<QjResult<List<UserLike>>>() {
				},
				new QJNetUICallback<QjResult<List<UserLike>>>(context) {

					@Override
					public void onSuccess(QjResult<List<UserLike>> result) {
						// Each UserLike is one key/value pair. Unknown keys are ignored, and if a
						// key repeats, the last value wins.
						if (result != null && result.getResultCount() != 0) {
							List<UserLike> userLikes = result.getResults();
							for (UserLike userLike : userLikes) {
							if ("pc_age".equals(userLike.getpKey())) {
								age = userLike.getpValue();
							}
							if ("pc_city".equals(userLike.getpKey())) {
								cityname = userLike.getpValue();
							}

							if ("p_cswitch".equals(userLike.getpKey())) {
								// A null value counts as 0, but a non-numeric value makes parseInt
								// throw.
								choose_status = Integer
										.parseInt(userLike.getpValue() == null ? "0"
												: userLike.getpValue());
							}

							if ("pc_gender".equals(userLike.getpKey())) {
								choiceSex = userLike.getpValue();
							}
							if ("pc_qualification".equals(userLike.getpKey())) {
								qualityName = userLike.getpValue();
							}
							}
						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<UserLike>> result) {
						super.onCompleted(e, result);
						// init runs here rather than in onSuccess, so the widgets are still filled
						// with the field defaults when the response has no entries.
						init();
					}
				});

	}

	/**
	 * Each branch both checks a widget and rewrites the field to its canonical value. For example,
	 * choiceSex "2" checks the unlimited button and becomes "*", and qualityName "" checks
	 * quality_rb4 and becomes "*".
	 */
	private void init() {
		if ("1".equals(choiceSex)) {
			user_choice_sex_man.setChecked(true); // 男
			choiceSex = "1";
		} else if ("0".equals(choiceSex)) {
			user_choice_sex_woman.setChecked(true); // 女
			choiceSex = "0";
		} else {
			user_choice_sex_unlimited.setChecked(true); // 不限制
			choiceSex = "*";
		}

		if ("国一".equals(qualityName)) {
			quality_rb1.setChecked(true);
			qualityName = "国一";
		} else if ("国二".equals(qualityName)) {
			quality_rb2.setChecked(true);
			qualityName = "国二";
		} else if ("国三".equals(qualityName)) {
			quality_rb3.setChecked(true);
			qualityName = "国三";
		} else {
			quality_rb4.setChecked(true);
			qualityName = "*";
		}

		if (cityname.equals("*")) {
			user_choice_city.setText("未选择");
		} else {
			user_choice_city.setText(cityname);
		}

		// A stored range like "*-25" is shown as "不限-25"; a missing age shows both ends as
		// unlimited.
		if (!StringUtils.isEmpty(age)) {
			String ageVal = age.replaceAll("\\*", "不限");
			user_choice_age.setText(ageVal);
		} else {
			user_choice_age.setText("不限-不限");
		}

		if (choose_status == 0) {
			user_choice_layout.setVisibility(View.GONE);
			user_choice_switch.setChecked(false);
		} else {
			user_choice_layout.setVisibility(View.VISIBLE);
			user_choice_switch.setChecked(true);
		}

		// Listeners are attached only after the setChecked calls above, so restoring the saved
		// state does not run them.
		initEvent();
	}

	private void initEvent() {

		// 顾问资质等级选择
		quality_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Keeps qualityName in the same form init expects: a grade name or "*".
						switch (checkedId) {
						case R.id.quality_rb1:
							qualityName = "国一";
							break;
						case R.id.quality_rb2:
							qualityName = "国二";
							break;
						case R.id.quality_rb3:
							qualityName = "国三";
							break;

						case R.id.quality_rb4:
							qualityName = "*";
							break;

						default:
							break;
						}

					}
				});

		// 顾问性别选择
		user_choice_sex_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// "1" is man, "0" is woman and "*" is unlimited, the same codes init reads
						// back.
						switch (checkedId) {
						case R.id.user_choice_sex_man:
							choiceSex = "1";
							break;

						case R.id.user_choice_sex_woman:
							choiceSex = "0";
							break;

						case R.id.user_choice_sex_unlimited:
							choiceSex = "*";
							break;

						default:
							break;
						}

					}
				});

		// 年龄的选择器
		final View wheelview = getLayoutInflater().inflate(
				R.layout.age_wheel_layout, null);
		// The dialog and its wheels are built once per init and reused each time the age text is
		// tapped.
		final Dialog ageDialog = new Dialog(this);
		ageDialog.setTitle("选择年龄区间");
		ageDialog.setContentView(wheelview);

		WheelView minAgeWheel = (WheelView) wheelview.findViewById(R.id.min_age);
		WheelView maxAgeWheel = (WheelView) wheelview.findViewById(R.id.max_age);
		Button wheelCloseBtn = (Button) wheelview
				.findViewById(R.id.wheel_close_btn);
		Button wheelOkBtn = (Button) wheelview.findViewById(R.id.wheel_ok_btn);
		// Index 0 is 不限; indexes 1 to 13 are the ages 18 to 30.
		final String[] ages = new String[] { "不限", "18", "19", "20", "21", "22",
				"23", "24", "25", "26", "27", "28", "29", "30" };
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(
				this, ages);
		minAgeWheel.setViewAdapter(arrayWheelAdapter);
		// Cyclic wheels wrap from "30" back to "不限". Both wheels share one adapter.
		minAgeWheel.setCyclic(true);
		maxAgeWheel.setViewAdapter(arrayWheelAdapter);
		maxAgeWheel.setCyclic(true);

		// 关闭按钮
		wheelCloseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(context, "Close");
				ageDialog.dismiss();

			}
		});
		// 提交按钮

		wheelOkBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				String minAgeVal = "不限";
				String maxAgeVal = "不限";
				// Index 0 keeps 不限. For example, min index 3 and max index 0 give "20-不限", which
				// submit sends as "20-*".
				if (minAgeWheel.getCurrentItem() > 0) {
					minAgeVal = ages[minAgeWheel.getCurrentItem()];
				}
				if (maxAgeWheel.getCurrentItem() > 0) {
					maxAgeVal = ages[maxAgeWheel.getCurrentItem()];
				}
				user_choice_age.setText(minAgeVal + "-" + maxAgeVal);
				ageDialog.dismiss();

			}
		});

		user_choice_age.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the age text toggles the dialog between shown and dismissed.
				if (ageDialog.isShowing()) {
					ageDialog.dismiss();
				} else {
					ageDialog.show();
				}

			}
		});

		// 城市选择器
		user_choice_city_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CityListActivity.class);
				// Request code 1 is the one onActivityResult handles as a city pick.
				startActivityForResult(intent, 1);

			}
		});

		// 开关切换
		user_choice_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The flag and the layout's visibility change together, matching what init
						// sets from the loaded value.
						if (isChecked) {
							choose_status = 1;
							user_choice_layout.setVisibility(View.VISIBLE);
						} else {
							choose_status = 0;
							user_choice_layout.setVisibility(View.GONE);
						}

					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks leave the old cityname in place. A result reads the "cityName" extra and
		// shows it as is, without the 未选择 mapping.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				cityname = data.getStringExtra("cityName");
				user_choice_city.setText(cityname);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// TAG comes from QjActivity; onPageStart here pairs with onPageEnd in onPause so analytics
		// time each visit.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
