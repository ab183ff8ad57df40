/*
 * Runs one psychology test on three panels that share the screen, with only one shown at a time: a
 * home panel with the test introduction, a question panel, and a result panel. Normal entry
 * fetches the test details by id. Start requires login, fetches every question and shows the first
 * one. Each answer is kept as a clone in ordList, and the chosen option's next id either finds the
 * following question in the fetched list or, at "0", sends the whole answer path to the server and
 * shows the result. History entry skips every fetch and fills the result panel from intent extras.
 * Back, retry and share actions decide what to do from whichever panel is visible.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestDetails;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestQuestion;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestResult;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;

/**
 * 测试详情
 */
public class PsychTestDetailsActivity extends QjActivity implements OnClickListener {

	@InjectView(R.id.psych_back)
	LinearLayout psych_back;
	@InjectView(R.id.psych_share)
	LinearLayout psych_share;
	@InjectView(R.id.psych_last)
	LinearLayout psych_last;
	@InjectView(R.id.psych_next)
	LinearLayout psych_next;
	@InjectView(R.id.psych_last_img)
	ImageView psych_last_img;
	@InjectView(R.id.psych_next_img)
	ImageView psych_next_img;

	@InjectView(R.id.img_title)
	ImageView img_title;// 标题图片
	@InjectView(R.id.title)
	TextView title;// 标题
	@InjectView(R.id.attendCnt)
	TextView attendCnt;// xxx人测过

	@InjectView(R.id.home_layout)
	LinearLayout home_layout; // 开始页面
	@InjectView(R.id.image)
	ImageView image;// 详情配图
	@InjectView(R.id.instro)
	TextView instro;// 测试介绍
	@InjectView(R.id.lead)
	TextView lead;// 置顶导语
	@InjectView(R.id.psych_start_test)
	TextView psych_start_test;// 开始测试
	@InjectView(R.id.test_type)
	TextView test_type;// 普通测试or专业测试

	@InjectView(R.id.layout_beginning)
	LinearLayout layout_beginning; // 测试页面
	@InjectView(R.id.qt_content)
	TextView qt_content;// 题目
	@InjectView(R.id.indexCnt)
	TextView indexCnt;// 题目序号
	@InjectView(R.id.qt_image)
	ImageView qt_image;// 题目配图
	@InjectView(R.id.pink_line)
	ImageView pink_line; // 分隔线(没有图片就显示)
	@InjectView(R.id.radio_layout)
	RadioGroup radio_layout;// 放问题的布局

	@InjectView(R.id.layout_end)
	LinearLayout layout_end; // 结果页面
	@InjectView(R.id.psych_result_text)
	TextView psych_result_text;// 占比多少人结果相同
	@InjectView(R.id.psych_result_content)
	TextView psych_result_content;// 测试结果
	@InjectView(R.id.psych_question_result_anew)
	ImageView psych_question_result_anew;// 重新测一次
	@InjectView(R.id.psych_question_result_share)
	ImageView psych_question_result_share;// 点击分享

	PsychTestDetails psychTestPopularDetails;// 大数据题目Bean

	/**
	 * The full question set from loadAllQuestions. getNextPsychTestQuestion searches it by id, so
	 * it must be loaded before any answer can advance.
	 */
	List<PsychTestQuestion> psychTestQuestionList;
	PsychTestResult psychTestResult;// 测试结果
	/**
	 * Clone of the question on screen, which holds the option the user picked. The next button and
	 * the delayed auto-advance pass this copy to nextQuestion.
	 */
	PsychTestQuestion mPsychTestQuestion;// 按下下一题 的问题
	/**
	 * Carries the delayed auto-advance after a radio click. Every navigation path clears it first,
	 * so a pending advance cannot fire after the user has moved on by hand.
	 */
	Handler handler = new Handler();
	/**
	 * The answer path: clones of answered questions in order, followed by the question now shown.
	 * previousQuestion and the submitted options string are both built from it.
	 */
	OrderedList ordList = new OrderedList();
	String id;
	Activity context;
	/**
	 * Read from the "IsHistory" extra. When true, the result comes from extras and closing the
	 * result panel needs no confirmation.
	 */
	boolean isHistory;// 是否是历史结果
	String examDt;// 历史结果获取详情
	String resultId;// 历史结果
	String mTitle;
	String percent;
	String catg;
	String result;
	String mAttendCnt;
	String icon;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psychtestdetails);
		context = this;
		// Views must be injected before setFontStyle and the visibility calls below, because those
		// use the injected fields.
		ButterKnife.inject(this);
		setFontStyle();
		// 初始化页面
		home_layout.setVisibility(View.VISIBLE);
		layout_beginning.setVisibility(View.GONE);
		layout_end.setVisibility(View.GONE);

		// 获取intent传过来的参数
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");// 从大数据或历史页面传过来的id
		icon = bundle.getString("icon");

		isHistory = bundle.getBoolean("IsHistory");

		// The history path shows the result without loading any details, so
		// psychTestPopularDetails stays null. A later retry confirmation therefore fetches the
		// details through initPsychQuestion instead of reusing cached ones.
		if (isHistory == true) {// 历史结果
			initPsychHistoryResult(bundle);
		} else {// 加载测试详情
			initPsychQuestion();
		}
		initClickListener();
	}

	private void setFontStyle() {
		FontHelper.getInstance().applyFont(instro);
		FontHelper.getInstance().applyFont(lead);
		FontHelper.getInstance().applyFont(psych_start_test);
		FontHelper.getInstance().applyFont(test_type);
		FontHelper.getInstance().applyFont(qt_content);
		FontHelper.getInstance().applyFont(indexCnt);
		FontHelper.getInstance().applyFont(psych_result_text);
		FontHelper.getInstance().applyFont(psych_result_content);
	}

	void initPsychQuestion() {
		// If a NumberFormatException reaches here, the user sees an error toast and the screen
		// closes.
		try {
			loadPsychTestQuestionData(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "信息错误");
			finish();
		}
	}

	void initPsychHistoryResult(Bundle bundle) {
		Net.displayImage(icon, img_title, R.drawable.default_avatar);

		examDt = bundle.getString("examDt");// 从大数据或历史页面传过来的examDt
		resultId = bundle.getString("resultId");// 从大数据或历史页面传过来的resultId
		mTitle = bundle.getString("title");// 从大数据或历史页面传过来的
		mAttendCnt = bundle.getString("attendCnt");// 从大数据或历史页面传过来的xx人测过
		catg = bundle.getString("catg");
		percent = bundle.getString("percent");// 从大数据或历史页面传过来的 x%的人和您选择相同
		result = bundle.getString("result");// 从大数据或历史页面传过来的result

		// Builds a result locally so that sharing and the result panel work with no network call.
		// The ids come from the extras "resultId" and "id".
		psychTestResult = new PsychTestResult();// 传递参数给结果页面
		psychTestResult.setId(resultId);
		psychTestResult.setExamId(id);
		psychTestResult.setResult(result);// 结果分享展示
		psychTestResult.setIcon(icon);
		psychTestResult.setPercent(percent);
		psychTestResult.setTitle(mTitle);

		title.setText(mTitle);// 标题
		attendCnt.setText(mAttendCnt + "人测过");// xxx人测过
		img_title.setVisibility(View.VISIBLE);
		initResult(psychTestResult);
	}

	/**
	 * Radio buttons are not registered here. beginningQuestion gives each one its own listener
	 * when it creates it.
	 */
	private void initClickListener() {
		psych_back.setOnClickListener(this);
		psych_share.setOnClickListener(this);
		psych_last.setOnClickListener(this);
		psych_next.setOnClickListener(this);
		psych_start_test.setOnClickListener(this);
		psych_question_result_anew.setOnClickListener(this);
		psych_question_result_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.psych_start_test:// 开始测试
				// 检验身份 如果验证未通过，显示登陆或注册界面
				if (!QJAccountUtil.checkAuth()) {
					IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
					return;
				}
				loadAllQuestions(id);
				break;
			case R.id.psych_question_result_anew:// 重新测试
				AlertDialogs.getAlertDialog(context).showAlertDialog("您确定重新测试吗？", getListener());
				break;
			case R.id.psych_question_result_share:// 分享结果
				sharePsychTestResult();
				break;
			case R.id.psych_back:// 返回-title的关闭按钮
				onBackButton();
				break;
			case R.id.psych_share:// 分享
				sharePsychTestQuestion();
				break;
			case R.id.psych_last:// 上一题
				previousQuestion();
				break;
			case R.id.psych_next:// 下一题
				nextQuestion(mPsychTestQuestion);
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// The confirmation appears only while the question panel is shown. On the home or result
		// panel, back behaves as the default does.
		if (layout_beginning.isShown()) {
			AlertDialogs.getAlertDialog(context).showAlertDialog("正在答题确认退出吗？", getListener());
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Picks the action from the visible panel, checked in this order. Home closes the screen; the
	 * question panel asks before leaving; the result panel closes straight away for history and
	 * asks otherwise. If no panel is visible, the cached details are redrawn on the home panel.
	 */
	void onBackButton() {
		if (home_layout.isShown()) {
			finish();
		} else if (layout_beginning.isShown()) {
			AlertDialogs.getAlertDialog(context).showAlertDialog("正在答题确认退出吗？", getListener());
		} else if (layout_end.isShown()) {
			if (isHistory == true) {
				finish();
			} else {
				AlertDialogs.getAlertDialog(context).showAlertDialog("你还未分享结果 确认退出吗？", getListener());
			}
		} else {
			initData(psychTestPopularDetails);
		}
	}

	/**
	 * The confirm action never closes the screen. It returns to the home panel, from the cached
	 * details if present and otherwise by fetching them again by id.
	 */
	private OnClickListener getListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (psychTestPopularDetails != null) {
					initData(psychTestPopularDetails);
				} else {
					initPsychQuestion();
				}
			}
		};
	}

	void sharePsychTestResult() {
		// Nothing is shared until a result exists, either built from history extras or returned by
		// the server.
		if (psychTestResult != null) {
			QJUMengHelper.getInstance().init(this);
			QJUMengHelper.getInstance().shareToOther(psychTestResult.getIcon(), "本内容来自《我心》：" + psychTestResult.getResult(), "http://share.example/psychology/examResultSharing?id=" + psychTestResult.getId(), psychTestResult.getTitle());
		}
	}

	void sharePsychTestQuestion() {
		if (psychTestPopularDetails != null) {
			QJUMengHelper.getInstance().init(this);
			QJUMengHelper.getInstance().shareToOther(psychTestPopularDetails.getImage(), "本内容来自《我心》：" + psychTestPopularDetails.getInstro(), "http://share.example/psychology/examSharing?id=" + psychTestPopularDetails.getId(), psychTestPopularDetails.getTitle());
		}
	}

	/**
	 * Enabled shows the _unpress drawable and disabled shows the _press one. The same pairing is
	 * used in setEnabledNext.
	 */
	void setEnabledLast(Boolean enabled) {
		psych_last.setEnabled(enabled);
		if (enabled) {
			psych_last_img.setImageResource(R.drawable.psych_last_unpress);
		} else {
			psych_last_img.setImageResource(R.drawable.psych_last_press);
		}
	}

	void setEnabledNext(Boolean enabled) {
		psych_next.setEnabled(enabled);
		if (enabled) {
			psych_next_img.setImageResource(R.drawable.psych_next_unpress);
		} else {
			psych_next_img.setImageResource(R.drawable.psych_next_press);
		}
	}

	/**
	 * Resets navigation by disabling both arrows and clearing the answer path, so starting again
	 * never reuses old answers. With null details it does only that and leaves the panels as they
	 * are.
	 */
	void initData(PsychTestDetails psychTestPopularDetails) {
		setEnabledNext(false);
		setEnabledLast(false);
		ordList.clear();
		if (psychTestPopularDetails != null) {

			title.setText(psychTestPopularDetails.getTitle());// 标题
			attendCnt.setText(psychTestPopularDetails.getAttendCnt() + "人测过");// xxx人测过
			img_title.setVisibility(View.GONE);
			// 展示页面数据
			instro.setText(psychTestPopularDetails.getInstro());// 测试介绍
			lead.setText(psychTestPopularDetails.getLead());// 置顶导语

			// A category id of "1" selects the specialty label. Any other value selects the normal
			// label.
			if (psychTestPopularDetails.getCatgId().equals("1")) {
				test_type.setText(R.string.prompt_specialty);
			} else {
				test_type.setText(R.string.prompt_normal);
			}

			// The image gets a 3:2 box. The product width * 2 is divided by 3 as ints before it
			// becomes a float, so a width of 1035 px gives a height of exactly 690.
			int width = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 15);
			float height = width * 2 / 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) height);
			image.setLayoutParams(params);
			Net.displayImage(psychTestPopularDetails.getImage(), image, R.drawable.loading109);

			// 显示数据
			psych_start_test.setVisibility(View.VISIBLE);
			home_layout.setVisibility(View.VISIBLE);
			layout_beginning.setVisibility(View.GONE);
			layout_end.setVisibility(View.GONE);
		}

	}

	/**
	 * Drops the question on screen and shows the one before it, which is an answered clone, so its
	 * chosen option appears checked again. For example, after answering q1, ordList holds [q1',
	 * q2]; going back leaves [q1'] and shows q1'. The size is then under 2, so the back arrow is
	 * disabled.
	 */
	void previousQuestion() {
		handler.removeCallbacksAndMessages(null);
		if (ordList.size() >= 2) {
			PsychTestQuestion psy = ordList.get(ordList.size() - 1);
			ordList.remove(psy);
			beginningQuestion(ordList.get(ordList.size() - 1));
		}
		if (ordList.size() < 2) {
			setEnabledLast(false);
		}

	}

	/**
	 * ps is appended before its option is checked, so the path already holds ps when the "choose
	 * first" toast returns early. OrderedList.add swaps in ps for the uncloned copy of the same
	 * question at the end of the list, and drops any later entries.
	 */
	void nextQuestion(PsychTestQuestion ps) {
		handler.removeCallbacksAndMessages(null);
		ordList.add(ps);
		PsychTestQuestion.Options op = ps.getOption();
		if (op == null) {
			ToastUtil.makeText(context, "你还未选择", Toast.LENGTH_SHORT).show();// 没有选择时提示
			return;
		}
		String nextid = ps.getOption().getNext();
		// A next id of "0" ends the test. The path, with this last answer included, is submitted
		// to the server.
		if (nextid.equals("0")) {// 跳到结果界面
			loadTestResultData(ordList);
		} else {// 问下一题
			PsychTestQuestion nextPsychTestQuestion = getNextPsychTestQuestion(nextid);
			beginningQuestion(nextPsychTestQuestion);
			// The shown question goes at the end of the path so that previousQuestion can remove
			// it and step back one.
			ordList.add(nextPsychTestQuestion);
			setEnabledLast(true);
		}
	}

	/**
	 * Returns the first question whose id matches, or null if none does.
	 */
	private PsychTestQuestion getNextPsychTestQuestion(String id) {
		for (PsychTestQuestion question : psychTestQuestionList) {
			if (question.getId().equals(id)) {
				return question;
			}
		}
		return null;
	}

	void beginningQuestion(PsychTestQuestion psychTestQuestion) {

		setEnabledNext(true);
		try {
			mPsychTestQuestion = psychTestQuestion.clone();// 复制一份，避免修改原题
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return;
		}

		// Shows the position as index plus one over count.
		indexCnt.setText(psychTestQuestion.getIndex() + 1 + "/" + psychTestQuestion.getCount());// 序号
		qt_content.setText(psychTestQuestion.getContent());// 问题内容
		String imageUrl = psychTestQuestion.getImage();// 如果是空 就显示那条粉线
		if (imageUrl.isEmpty()) {
			pink_line.setVisibility(View.VISIBLE);
			qt_image.setVisibility(View.GONE);
		} else {
			pink_line.setVisibility(View.GONE);
			qt_image.setVisibility(View.VISIBLE);
			Net.displayImage(imageUrl, qt_image);
		}
		// Options from the previous question must be cleared first. Otherwise the new buttons
		// would be added after the old ones in the same group.
		if (radio_layout.getChildCount() > 0) {
			radio_layout.removeAllViews(); // 在添加选项前必须移除所有View
		}
		List<PsychTestQuestion.Options> options = psychTestQuestion.getOptions();// 选项
		PsychTestQuestion.Options mPption = psychTestQuestion.getOption();
		// -1 means no option is chosen yet. Unparseable ids become 0 through toIntByString.
		int id = -1;
		if (mPption != null) {
			id = toIntByString(mPption.getId());

		}
		if (!options.isEmpty()) {
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 10, 5);
			for (int i = 0; i < options.size(); i++) {
				final PsychTestQuestion.Options option = options.get(i); // 记录定值

				final RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.psych_radio_but, null);
				radioButton.setText(option.getLabel());
				radioButton.setTextColor(getResources().getColor(R.color.xlj_psychtestquestion_text_color));
				radioButton.setLayoutParams(params);
				// The button's view id is the option id, so the checked state can be matched
				// against the option already chosen on this question.
				int mid = toIntByString(option.getId());
				radioButton.setId(mid);
				if (mid == id) {
					radioButton.setChecked(true);
				}
				radioButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						radioButton.setChecked(true);
						// The answer is stored on the clone, not on the question in
						// psychTestQuestionList.
						mPsychTestQuestion.setOption(option);
						final PsychTestQuestion answered = mPsychTestQuestion;
						handler.removeCallbacksAndMessages(null);
						// The 800 ms delay lets the checked state show before advancing. The
						// runnable uses the question answered by this click.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								nextQuestion(answered);
							}
						}, 800);
					}
				});
				radio_layout.addView(radioButton);
			}
		}
	}

	/**
	 * Returns 0 when the text is not an integer, for example "a1" gives 0, so such ids all compare
	 * equal to one another.
	 */
	Integer toIntByString(String id) {
		int x = 0;
		try {
			x = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return x;
	}

	void loadAllQuestions(String examId) {

		LoadingDialog.getInstance(context).show("正在加载测试题...");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("examId", examId);
		Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/allquestions", map, new TypeToken<QjResult<List<PsychTestQuestion>>>() {
		}, new QJNetUICallback<QjResult<List<PsychTestQuestion>>>(context) {
			@Override
			public void onSuccess(QjResult<List<PsychTestQuestion>> result) {
				super.onSuccess(result);
				psychTestQuestionList = result.getResults();
				// 开始的第一题
				if (!psychTestQuestionList.isEmpty()) {
					beginningQuestion(psychTestQuestionList.get(0));
					home_layout.setVisibility(View.GONE);
					layout_beginning.setVisibility(View.VISIBLE);
					layout_end.setVisibility(View.GONE);
					if (psychTestPopularDetails != null) {
						Net.displayImage(psychTestPopularDetails.getIcon(), img_title, R.drawable.default_avatar);
					}
					img_title.setVisibility(View.VISIBLE);// 标题图片显示
				}
			}

			@Override
			public void onError(Exception mException, QjResult<List<PsychTestQuestion>> mResult) {
				super.onError(mException, mResult);
				ToastUtil.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Fills the home panel when the fetch succeeds, and remembers the icon for later history-style
	 * display. Any error closes the screen.
	 */
	private void loadPsychTestQuestionData(String examId) {
		LoadingDialog.getInstance(context).show("正在加载数据...");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("examId", examId);
		Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/examdetail", map, new TypeToken<QjResult<PsychTestDetails>>() {
		}, new QJNetUICallback<QjResult<PsychTestDetails>>(context) {
			@Override
			public void onSuccess(QjResult<PsychTestDetails> result) {
				super.onSuccess(result);
				home_layout.setVisibility(View.VISIBLE);
				psychTestPopularDetails = result.getResults();
				initData(psychTestPopularDetails);
				if (psychTestPopularDetails != null) {
					icon = psychTestPopularDetails.getIcon();
				}
			}

			@Override
			public void onError(Exception mException, QjResult<PsychTestDetails> result) {
				super.onError(mException, result);
				ToastUtil.showToast(context, "信息错误");
				psych_start_test.setVisibility(View.INVISIBLE);
				finish();
			}
		});
	}

	/**
	 * Encodes the path as question id, option id and score for each entry. Entries are joined by
	 * "-", with no trailing separator. For example, q5 with option 12 scoring 3, then q7 with
	 * option 20 scoring 1, gives "5,12,3-7,20,1". Every entry must have an option, and when this
	 * runs from nextQuestion they all do.
	 */
	private String getStringOption() {
		StringBuffer options = new StringBuffer();
		if (ordList.isEmpty()) {

			return options.toString();
		}
		for (int i = 0; i < ordList.size(); i++) {
			options.append(ordList.get(i).getId() + ",");// 问题的id
			options.append(ordList.get(i).getOption().getId() + ",");// 选中选项的id
			if (i == ordList.size() - 1) {
				options.append(ordList.get(i).getOption().getScore());// 选中选项的score
			} else {
				options.append(ordList.get(i).getOption().getScore() + "-");
			}
		}
		Log.e("options", "" + options.toString());
		return options.toString();
	}

	private void loadTestResultData(OrderedList ord) {
		LoadingDialog.getInstance(context).show("正在加载数据...");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("examId", id);
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		map.put("options", getStringOption());
		// Each question id also becomes its own parameter key, with the chosen option id as its
		// value.
		for (int i = 0; i < ord.size(); i++) {
			map.put(ord.get(i).getId(), ord.get(i).getOption().getId());
			map.put(ord.get(i).getId(), ord.get(i).getOption().getId());
		}
		Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/questionsubmit", map, new TypeToken<QjResult<PsychTestResult>>() {
		}, new QJNetUICallback<QjResult<PsychTestResult>>(context) {
			@Override
			public void onSuccess(QjResult<PsychTestResult> result) {
				super.onSuccess(result);
				initResult(result.getResults());
			}

			@Override
			public void onError(Exception mException, QjResult<PsychTestResult> result) {
				super.onError(mException, result);
				ToastUtil.showToast(context, "信息错误");
			}
		});
	}

	/**
	 * A null result leaves the current panel as it is and only shows a toast. Otherwise both
	 * arrows are disabled, so the question navigation cannot act on the result panel.
	 */
	void initResult(PsychTestResult result) {
		if (result == null) {
			ToastUtil.showToast(context, "数据出错，无法获取结果");
			return;
		}
		layout_beginning.setVisibility(View.GONE);
		home_layout.setVisibility(View.GONE);
		layout_end.setVisibility(View.VISIBLE);

		psychTestResult = result;
		psych_result_text.setText("你与" + result.getPercent() + "的人选择的一样哦~");
		psych_result_content.setText(result.getResult());
		setEnabledNext(false);
		setEnabledLast(false);
	}

	@Override
	protected void initActionBar() {
		hideActionBar();

	}

	/**
	 * A list where adding a question whose id is already present first cuts the list back to that
	 * position. Revisiting a question therefore discards every answer after it. For example,
	 * adding B to [A, B, C] removes from index 1, leaving [A], and then appends to give [A, B].
	 */
	class OrderedList extends ArrayList<PsychTestQuestion> {
		@Override
		public boolean add(PsychTestQuestion ps) {

			for (int i = 0; i < this.size(); i++) {
				if (this.get(i).getId().equals(ps.getId())) {
					removeOn(i);
				}
			}
			return super.add(ps);
		}

		// 移除从x开始的所有元素
		public void removeOn(int x) {

			// Removes at index x until the list has only x elements, which deletes every element
			// from x to the end.
			while (this.size() > x) {
				this.remove(x);
			}
		}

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
}
