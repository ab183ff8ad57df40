/*
 * Runs a branching mood questionnaire and submits the answers. loadMoodCharts fetches every
 * question once and shows the first. Each chosen option names the id of the next question, which
 * nextQt finds in the loaded list and shows through populateOptionView and createViewForType. The
 * answer for the question on screen is built in submitMood by the option listeners and appended to
 * submitMoodList when the user moves on. A next id of "0", or the text question's submit or skip
 * button, sends the whole list as JSON; on success the result screen opens for result, and its
 * RESULT_OK finishes this screen.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.moodRecord.bean.MoodTestQuestion;
import me.melmedex.mobi.moudle.moodRecord.bean.SubmitMood;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.JsonUtils;

public class MoodTestActivity extends QjActivity {

	/**
	 * Request code for MoodResultActivity; onActivityResult finishes this screen only for this
	 * code combined with RESULT_OK.
	 */
	final int REQUEST_MOOD_RESULT = 101;

	@InjectView(R.id.img_close_blue)
	ImageView img_close_blue;

	@InjectView(R.id.index)
	TextView index;

	@InjectView(R.id.title)
	TextView title;

	@InjectView(R.id.img)
	ImageView img;

	@InjectView(R.id.option_single)
	RadioGroup option_single;

	@InjectView(R.id.option_multiple)
	LinearLayout option_multiple;

	@InjectView(R.id.option_edittext)
	EditText option_edittext;

	@InjectView(R.id.next_btn)
	Button nextBtn;

	@InjectView(R.id.submit_btn)
	Button submitBtn;

	@InjectView(R.id.submit_skip_btn)
	Button submitSkipBtn;

	/**
	 * Every question from the server, kept for getQtForId lookups; null until the fetch succeeds.
	 */
	private List<MoodTestQuestion> chartDatas;

	private Context context;
	/**
	 * Question on screen; while it is null, before loading finishes, nextQt does nothing.
	 */
	private MoodTestQuestion nowQt;
	private List<SubmitMood> submitMoodList = new ArrayList<SubmitMood>();
	/**
	 * Answer being built for nowQt; populateOptionView replaces it with a fresh object for each
	 * question.
	 */
	private SubmitMood submitMood = new SubmitMood();

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("情绪测试");
	}

	@Override
	protected boolean displayActionBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mood_test);
		ButterKnife.inject(this);
		context = this;
		loadMoodCharts();

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQt();
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text question needs a non-blank answer here; the skip button below sends the
				// list without it.
				String textAnswer = option_edittext.getText().toString();
				if (StringUtils.isEmpty(textAnswer.trim())) {
					ToastUtil.showToast(MoodTestActivity.this, "请写下你此刻心情");
				} else {
					submitMood.setOptid("0");
					submitMood.setNextid("0");
					submitMood.setText(option_edittext.getText().toString()); // 最后一个问题答案
					// The contains check keeps a repeated tap from adding the same answer twice.
					if (!submitMoodList.contains(submitMood)) {
						submitMoodList.add(submitMood);
					}
					String json = JsonUtils.objectToJson(submitMoodList);
					submitAnswers(json);
				}
			}
		});
		submitSkipBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends only the answers gathered so far; no text answer is added.
				String json = JsonUtils.objectToJson(submitMoodList);
				submitAnswers(json);
			}
		});
		img_close_blue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without sending anything.
				finish();
			}
		});

	}

	/**
	 * Handles the next button. It completes the current answer and then either shows the question
	 * that answer points to or, at the end of the chain, submits.
	 */
	private void nextQt() {
		if (nowQt != null) {
			// The last answer is already stored, so the answers are only sent again.
			if (submitMoodList.contains(submitMood)) {
				submitAnswers(JsonUtils.objectToJson(submitMoodList));
				return;
			}

			if ("text".equals(nowQt.getType())) {
				submitMood.setOptid("0");
				submitMood.setNextid("0");
				submitMood.setText(option_edittext.getText().toString());
			} else if ("multiple".equals(nowQt.getType())) {
				// 去掉末尾的逗号
				String optid = submitMood.getOptid();
				// convertListToString ends every id with a comma, so for example "3,5," becomes
				// "3,5". An empty optid, with no box checked, is left as it is.
				if (!StringUtils.isEmpty(optid)) {
					submitMood.setOptid(optid.substring(0, optid.length() - 1));
				}
			}

			String nextId = submitMood.getNextid();
			Log.e("nextId", "nextId = " + nextId);

			// A blank next id means no option has been picked yet; the answer is not stored and
			// the same question stays on screen.
			if (StringUtil.isBlank(nextId)) {
				ToastUtil.showToast(context, "请选择(或填写)答案");
			} else {
				// Each question adds one entry, so the list order is the order in which questions
				// were answered.
				submitMoodList.add(submitMood);
				// "0" ends the chain: the answers are sent instead of showing a further question.
				if (!"0".equals(nextId)) {
					// The next question comes from the already loaded list; no further fetch is
					// made.
					populateOptionView(getQtForId(nextId));
				} else {
					submitAnswers(JsonUtils.objectToJson(submitMoodList));
				}
			}
		}
	}

	/**
	 * Posts the user id and the answers JSON. The response map is read for the keys result,
	 * imageResult and mood_icon; their string forms go to the result screen and the stored mood
	 * icon.
	 */
	private void submitAnswers(String json) {
		String url = SystemConfig.BASEURL + "/psychology/submitMoodQuestion";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getUserId(context));
		params.put("options", json);
		LoadingDialog.getInstance(this).show("提交答案中...");
		Net.with(this).fetch(url, params, new TypeToken<QjResult<Map<String, Object>>>() {
		}, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
			@Override
			public void onSuccess(QjResult<Map<String, Object>> result,
					String url) {
				super.onSuccess(result, url);
				Map<String, Object> data = result.getResults();
				String txtResult = data.get("result").toString();
				String imgResult = data.get("imageResult").toString();
				String mood_icon = data.get("mood_icon").toString();

				QJAccountUtil.setCurrentMoodIcon(context, mood_icon);
				
				Intent intent = new Intent(MoodTestActivity.this, MoodResultActivity.class);
				intent.putExtra("txtResult", txtResult);
				intent.putExtra("imgResult", imgResult);
				// Started for result so that the result screen's complete button, which returns
				// RESULT_OK, also closes this screen.
				startActivityForResult(intent, REQUEST_MOOD_RESULT);

			}

			@Override
			public void onCompleted(Exception e,
					QjResult<Map<String, Object>> result) {
				super.onCompleted(e, result);
			}

			@Override
			public void onError(Exception e,
					QjResult<Map<String, Object>> result) {
				super.onError(e, result);
				// Only a toast is shown. The answers stay in submitMoodList, so pressing next or
				// submit again resends them.
				ToastUtil.showToast(context, "网络出错啦！");
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as leaving the result screen by back, keeps this screen open with
		// its answers.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_MOOD_RESULT:
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Linear search of the loaded questions by id. It returns null when nothing is loaded or no id
	 * matches; each loaded question's getId() must be non-null.
	 */
	private MoodTestQuestion getQtForId(String id) {
		if (chartDatas != null) {
			for (MoodTestQuestion moodTestQuestion : chartDatas) {
				if (moodTestQuestion.getId().equals(id)) {
					return moodTestQuestion;
				}
			}
		}
		return null;
	}

	/**
	 * Shows the first question in the list as the start of the chain; the list must not be empty,
	 * since get(0) throws otherwise. The label joins index and count, for example 1 and 6 give
	 * "1/6".
	 */
	private void initViewFirst(List<MoodTestQuestion> chartDatas) {
		nowQt = chartDatas.get(0);
		String indexStr = nowQt.getIndex() + "/" + nowQt.getCount();

		index.setText(indexStr);
		title.setText(nowQt.getQuestion());

		createViewForType(nowQt);

	}

	int indexQt = 1;

	private void populateOptionView(MoodTestQuestion moodTestQuestion) {
		// A new object is needed so the answer just appended to submitMoodList keeps its values
		// when later clicks change submitMood.
		submitMood = new SubmitMood(); // 重置
		submitMood.setText("");

		nowQt = moodTestQuestion;
		img.setVisibility(View.GONE);
		// Old options are removed and the containers hidden; createViewForType makes visible again
		// only the container the new question uses.
		if (option_multiple.getChildCount() > 0) {
			option_multiple.removeAllViews();
			option_multiple.setVisibility(View.GONE);
		}
		if (option_single.getChildCount() > 0) {
			option_single.removeAllViews();
			option_single.setVisibility(View.GONE);
		}
		// Clearing the text keeps an earlier answer out of the next text question.
		if (option_edittext.isShown()) {
			option_edittext.setVisibility(View.GONE);
			option_edittext.setText("");
		}

		String indexStr = moodTestQuestion.getIndex() + "/" + moodTestQuestion.getCount();
		indexQt++;
		index.setText(indexStr);
		title.setText(moodTestQuestion.getQuestion());

		createViewForType(moodTestQuestion);
	}

	/**
	 * 为选择不同选项，进行显示不同视图。
	 * 
	 * @param moodTestQuestion
	 */
	private void createViewForType(MoodTestQuestion moodTestQuestion) {
		// Types other than the four handled leave every answer view hidden and record nothing in
		// submitMood.
		String type = moodTestQuestion.getType();
		Log.e("type", "type = " + type);
		if ("single".equals(type)) {
			option_single.setVisibility(View.VISIBLE);
			createSingleView(moodTestQuestion);
		} else if ("multiple".equals(type)) {
			option_multiple.setVisibility(View.VISIBLE);
			createMultipleView(moodTestQuestion);
		} else if ("text".equals(type)) {
			createTextView(moodTestQuestion);
		} else if ("image".equals(type)) {
			// Image questions reuse the single-choice radio group for their options.
			option_single.setVisibility(View.VISIBLE);
			createImageView(moodTestQuestion);
		}

	}

	/**
	 * 动态创建Single View
	 * 
	 * @param moodTestQuestion
	 */
	private void createSingleView(MoodTestQuestion moodTestQuestion) {
		final List<MoodTestQuestion.Options> list = moodTestQuestion.getOptions();

		// setMargins takes pixels, so the on-screen spacing varies with device density.
		RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		radioGroupParams.setMargins(40, 20, 40, 20);
		radioGroupParams.gravity = Gravity.CENTER;

		// Question id and type are recorded up front; the option id and next id are recorded only
		// when a button is clicked.
		submitMood.setQid(moodTestQuestion.getId());
		submitMood.setType(moodTestQuestion.getType());
		for (int i = 0; i < list.size(); i++) {
			final MoodTestQuestion.Options options = list.get(i);
			RadioButton view = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_1, null);
			view.setGravity(Gravity.CENTER);
			view.setText(list.get(i).getLabel());
			view.setLayoutParams(radioGroupParams);
			view.setId(StringUtils.convertToInt(options.getId()));
			option_single.addView(view);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking another button overwrites all three values, so only the last choice
					// counts.
					submitMood.setOptid(options.getId());
					submitMood.setText("");
					submitMood.setNextid(options.getNext());
					Log.e("setNextId", "nextId = " + options.getNext());
				}
			});
		}
	}

	/**
	 * 动态创建Multiple View
	 * 
	 * @param moodTestQuestion
	 */
	private void createMultipleView(MoodTestQuestion moodTestQuestion) {
		final List<MoodTestQuestion.Options> list = moodTestQuestion.getOptions();

		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewParams.setMargins(40, 20, 40, 20);

		submitMood.setQid(moodTestQuestion.getId());
		submitMood.setType(moodTestQuestion.getType());
		// Checked option ids in check order, shared by this question's checkboxes and created
		// empty each time a multiple-choice question is shown. For example, checking 3 and then 5
		// gives optid "3,5,"; unchecking 3 then gives "5,".
		final ArrayList<String> optid = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			final MoodTestQuestion.Options options = list.get(i);
			CheckBox view = (CheckBox) LayoutInflater.from(context).inflate(R.layout.checkbox_1, null);
			view.setGravity(Gravity.CENTER);
			view.setText(list.get(i).getLabel());
			view.setLayoutParams(viewParams);
			view.setId(StringUtils.convertToInt(options.getId()));
			option_multiple.addView(view, viewParams);

			view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						optid.add(options.getId());
						submitMood.setOptid(convertListToString(optid));
						// The next id is taken from the most recently checked box; unchecking a
						// box does not change it unless no box stays checked.
						submitMood.setNextid(options.getNext());
					} else {
						optid.remove(options.getId());
						submitMood.setOptid(convertListToString(optid));
						if (optid.isEmpty()) {
							// Emptying the selection clears the next id, so nextQt asks for an
							// answer again.
							submitMood.setNextid("");
						}
					}
					Log.e("setNextId", "nextId = " + options.getNext());
				}
			});
		}
	}

	/**
	 * 动态创建Text View。
	 */
	private void createTextView(MoodTestQuestion moodTestQuestion) {
		// The text question is handled as the last one: the progress label and next button give
		// way to submit and skip.
		index.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		submitBtn.setVisibility(View.VISIBLE);
		submitSkipBtn.setVisibility(View.VISIBLE);
		option_edittext.setVisibility(View.VISIBLE);

		submitMood.setQid(moodTestQuestion.getId());
		submitMood.setType(moodTestQuestion.getType());
		// 最后一个问题的nextId为0
		submitMood.setNextid("0");

		option_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Captures the text on an editor action; returning false lets the default action
				// run. The submit button and nextQt read the field directly as well.
				submitMood.setText(v.getText().toString());
				return false;
			}
		});

	}

	/**
	 * 动态创建Image View
	 * 
	 * @param moodTestQuestion
	 */
	private void createImageView(MoodTestQuestion moodTestQuestion) {
		// Shows the question image above radio options that are built the same way as in
		// createSingleView.
		img.setVisibility(View.VISIBLE);
		Net.displayImage(moodTestQuestion.getImage(), img, R.drawable.loading109);

		final List<MoodTestQuestion.Options> list = moodTestQuestion.getOptions();

		RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		radioGroupParams.setMargins(40, 20, 40, 20);
		radioGroupParams.gravity = Gravity.CENTER;

		submitMood.setQid(moodTestQuestion.getId());
		submitMood.setType(moodTestQuestion.getType());
		for (int i = 0; i < list.size(); i++) {
			final MoodTestQuestion.Options options = list.get(i);
			RadioButton view = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_1, null);
			view.setGravity(Gravity.CENTER);
			view.setText(list.get(i).getLabel());
			view.setLayoutParams(radioGroupParams);
			view.setId(StringUtils.convertToInt(options.getId()));
			option_single.addView(view);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// As in createSingleView, the last click sets the option id and next id and
					// clears the text.
					submitMood.setOptid(options.getId());
					submitMood.setText("");
					submitMood.setNextid(options.getNext());
				}
			});
		}
	}

	/**
	 * Joins the ids, each followed by a comma: ["3","5"] gives "3,5,", and an empty or null list
	 * gives "". nextQt strips the final comma.
	 */
	private String convertListToString(ArrayList<String> arraylist) {
		String result = "";
		if (arraylist != null) {
			for (int i = 0; i < arraylist.size(); i++) {
				result += arraylist.get(i) + ",";
			}
		}
		return result;
	}

	/**
	 * Requests every question for the user in one call. On success the first question is shown; a
	 * null result leaves the screen without a question, and nextQt stays inert.
	 */
	private void loadMoodCharts() {
		String url = SystemConfig.BASEURL + "/psychology/allMoodQuestions";
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("userid", QJAccountUtil.getUserId(context));

		Net.with(this).fetch(url, map, new TypeToken<QjResult<List<MoodTestQuestion>>>() {
		}, new QJNetUICallback<QjResult<List<MoodTestQuestion>>>(this) {
			@Override
			public void onSuccess(QjResult<List<MoodTestQuestion>> result, String url) {
				super.onSuccess(result, url);
				chartDatas = result.getResults();
				if (chartDatas != null) {
					initViewFirst(chartDatas);
				}
			}

			@Override
			public void onCompleted(Exception e,
					QjResult<List<MoodTestQuestion>> result) {
				super.onCompleted(e, result);
			}

			@Override
			public void onError(Exception e,
					QjResult<List<MoodTestQuestion>> result) {
				super.onError(e, result);
				// Only a toast is shown; the fetch is not retried, so the screen has no question
				// until it is opened again.
				ToastUtil.showToast(context, "网络出错啦！");
			}
		});
	}

}
