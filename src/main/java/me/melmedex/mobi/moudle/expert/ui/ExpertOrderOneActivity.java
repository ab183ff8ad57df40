/*
 * Collects the client's name, sex, age, marital status, consultation type and a question, as the
 * first of two booking steps with an expert. The expert's id, photo, nickname and address arrive
 * as intent extras and are shown at the top. Fields are filled through ListDialog pickers, or from
 * a previous booking stored in SharePrefenceUitl. On a valid next tap every value is written to
 * SharePrefenceUitl under fixed keys, ExpertOrderTwoActivity is opened and this screen finishes.
 * Step two therefore reads the booking from those keys, not from the intent.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;

import org.rentatra.framework.network.Net;

/**
 * 专家预约界面
 */
public class ExpertOrderOneActivity extends QjActivity implements View.OnClickListener {
	RoundedImageView counselor_avatar;// 专家头像
	TextView counselor_name;// 专家名字
	TextView counselor_location;// 专家地址
	TextView auto_import;// 自动导入
	TextView user_name;// 用户名
	TextView user_sex;// 用户性别
	TextView user_age;// 用户年龄
	TextView user_marriage;// 用户婚姻状态
	TextView consult_phone;// 用户电话咨询
	TextView consult_video;// 视频咨询
	TextView consult_face;// 面对面服务
	EditText edit_question;// 问题描述
	TextView text_next;
	/**
	 * Comes from the "expertid" extra and is saved as "consultantid" when next succeeds.
	 */
	String expertid;//专家id
	SharePrefenceUitl sharePrefenceUitl;

	String photo;
	String nickname;
	String address;
	Context context;
	ListDialog listDialog = new ListDialog(context);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_expert_order_one);
		context = this;
		sharePrefenceUitl=SharePrefenceUitl.getInstance(context);
		// The launching intent must carry extras, because getExtras() is dereferenced directly for
		// all four values.
		expertid=getIntent().getExtras().getString("expertid");
		photo=getIntent().getExtras().getString("photo");
		nickname=getIntent().getExtras().getString("nickname");
		address = getIntent().getExtras().getString("address");
		// Built after context is assigned, so the dialog is tied to this activity.
		listDialog = new ListDialog(context);

		// initView must run before choseConsultType, which styles the views it looks up, and
		// initDate must run before chooseAge uses item.
		initView();
		initDate();
		// Preselects phone consultation, so choseType holds that option's text even if the user
		// never taps a type.
		choseConsultType(consult_phone);
	}

	// 初始化控件
	private void initView() {
		counselor_avatar = (RoundedImageView) findViewById(R.id.counselor_avatar);
		counselor_name = (TextView) findViewById(R.id.counselor_name);
		counselor_location = (TextView) findViewById(R.id.counselor_location);
		auto_import = (TextView) findViewById(R.id.auto_import);
		user_name = (TextView) findViewById(R.id.user_name);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_age = (TextView) findViewById(R.id.user_age);
		user_marriage = (TextView) findViewById(R.id.user_marriage);
		consult_phone = (TextView) findViewById(R.id.consult_phone);
		consult_video = (TextView) findViewById(R.id.consult_video);
		consult_face = (TextView) findViewById(R.id.consult_face);
		edit_question = (EditText) findViewById(R.id.edit_question);
		text_next = (TextView) findViewById(R.id.text_next);
		auto_import.setOnClickListener(this);
		user_name.setOnClickListener(this);
		user_sex.setOnClickListener(this);
		user_age.setOnClickListener(this);
		user_marriage.setOnClickListener(this);
		consult_phone.setOnClickListener(this);
		consult_video.setOnClickListener(this);
		consult_face.setOnClickListener(this);
		text_next.setOnClickListener(this);

		Net.displayImage(photo, counselor_avatar, R.drawable.default_avatar);
		counselor_name.setText(nickname);
		counselor_location.setText(address);
		
	}

	Calendar calendar;// 创建Calendar对象
	int nowYear;// 当期年份
	/**
	 * Birth-year labels offered by the age picker; index i holds year 1970 + i.
	 */
	String[] item;

	private void initDate() {
		calendar = Calendar.getInstance();
		// 获取Calendar对象中的年
		nowYear = calendar.get(Calendar.YEAR);// 获取年份

		// Has nowYear - 1970 entries, covering 1970 up to nowYear - 1, so the current year is not
		// listed.
		item = new String[nowYear - 1970];

		for (int i = 0; i < nowYear - 1970; i++) {
			final int j = i + 1970;
			item[i] = j + "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:
			outputName();
			break;
		case R.id.auto_import:
			autoImportDate();
			break;
		case R.id.user_sex:
			chooseSex();
			break;
		case R.id.user_age:
			chooseAge();
			break;
		case R.id.user_marriage:
			choosemarriage();
			break;
		case R.id.consult_phone:
			choseConsultType(consult_phone);
			break;
		case R.id.consult_video:
			choseConsultType(consult_video);
			break;
		case R.id.consult_face:
			choseConsultType(consult_face);
			break;
		case R.id.text_next:
			next();
			break;
		}
	}

	/**
	 * Checks name, sex, age, marital status and question in that order, and only the first failing
	 * check shows its toast. The question needs at least 10 characters, so 9 characters are
	 * rejected.
	 */
	private void next() {
		
		String name = user_name.getText().toString();
		if (name == null | "".equals(name)) {
			ToastUtil.showToast(context, "请输出名称");
		} else {
			String sex = user_sex.getText().toString();
			if (sex == null | "".equals(sex)) {
				ToastUtil.showToast(context, "请选择性别");
			} else {
				String age = user_age.getText().toString();
				if (age == null | "".equals(age)) {
					ToastUtil.showToast(context, "请选择年龄");
				} else {
					String marriage = user_marriage.getText().toString();
					if ("".equals(marriage) | marriage == null) {
						ToastUtil.showToast(context, "请选择婚否");
					} else {
						String question = edit_question.getText().toString();
						if (question == null || question.length()<10) {
							ToastUtil.showToast(context, "请认真填写问题描述及字数不少于10字");
						} else {
							//参数
							//专家返回来的id
							sharePrefenceUitl.save("consultantid",expertid);
							sharePrefenceUitl.save("name", user_name.getText().toString());
							sharePrefenceUitl.save("gender", user_sex.getText().toString());
							sharePrefenceUitl.save("age", user_age.getText().toString());
							sharePrefenceUitl.save("isMarried", user_marriage.getText().toString());
							sharePrefenceUitl.save("content", question);
							sharePrefenceUitl.save("consultingMethod", choseType);
							IntentHelper.getInstance(context).gotoActivity(ExpertOrderTwoActivity.class);
							// Closing this form means pressing back on step two skips it.
							finish();
						}
					}
				}
			}
		}
		
	}

	/**
	 * Refills the form from values an earlier successful next saved; a missing "name" entry counts
	 * as no saved booking.
	 */
	private void autoImportDate() {
		Object nameObj = sharePrefenceUitl.get("name");
		if (nameObj == null) {
			ToastUtil.showToast(context, "没有查到有关信息");
			return;
		}
		
		user_name.setText(nameObj.toString());
		user_sex.setText(sharePrefenceUitl.get("gender").toString());
		user_age.setText(sharePrefenceUitl.get("age").toString());
		user_marriage.setText(sharePrefenceUitl.get("isMarried").toString());
		edit_question.setText(sharePrefenceUitl.get("content").toString());
	}

	String choseType;// 所选咨询方式的文字

	/**
	 * Resets all three options to the unselected background and grey text, then highlights only
	 * the tapped one. Its displayed text becomes choseType, which is what is sent as
	 * consultingMethod.
	 */
	private void choseConsultType(TextView textView) {
		consult_phone.setBackgroundResource(R.drawable.mood_bg3);
		consult_phone.setTextColor(getResources().getColor(
				R.color.black_a3a3a3));
		consult_video.setBackgroundResource(R.drawable.mood_bg3);
		consult_video.setTextColor(getResources().getColor(
				R.color.black_a3a3a3));
		consult_face.setBackgroundResource(R.drawable.mood_bg3);
		consult_face.setTextColor(getResources().getColor(
				R.color.black_a3a3a3));
		textView.setBackgroundResource(R.drawable.mood_bg5);
		textView.setTextColor(getResources().getColor(R.color.global_color22));
		
		choseType=textView.getText().toString();
	}

	/**
	 * Asks for the name in a text-entry dialog and writes the entered text straight into
	 * user_name.
	 */
	private void outputName() {
		
		listDialog.showEditTextDialog("请输出姓名：", new ListDialog.EditTextDialogListener() {
			
			@Override
			public void onClick(String item) {
				user_name.setText(item);
			}
		});
		
	};

	private void chooseAge() {
		 listDialog.showChoseDialog("选择出生日期", item, new ListDialog.ListDialogListener() {
			
			@Override
			public void OnitemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Age is nowYear minus the picked birth year; position 0 picks 1970, giving
				// nowYear - 1970.
				int date = Integer.parseInt(item[position]);
				int age = nowYear - date;
				user_age.setText(""+age);
			}
		});
		
	};

	private void chooseSex() {
		// The displayed label itself is what is stored and later submitted as gender.
		final String[] item = { "男", "女" };
		listDialog.showChoseDialog("选择性别", item, new ListDialog.ListDialogListener() {
			
			@Override
			public void OnitemClick(AdapterView<?> parent, View view, int position,
					long id) {
				user_sex.setText(item[position]);
			}
		});
		
		
	};

	private void choosemarriage() {
		// As with sex, the chosen label is stored as isMarried verbatim.
		final String[] item = { "已婚", "未婚", "保密" };
		listDialog.showChoseDialog("选择婚否", item, new ListDialog.ListDialogListener() {
			
			@Override
			public void OnitemClick(AdapterView<?> parent, View view, int position,
					long id) {
				user_marriage.setText(item[position]);
			}
		});
		

	};

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("预约(1/2)");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this page, keyed by TAG, to the analytics SDK; onPause closes the same page
		// record.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
