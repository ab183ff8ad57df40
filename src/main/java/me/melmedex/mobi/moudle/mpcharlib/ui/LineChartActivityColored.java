/*
 * Shows a consultant's activity: four radio buttons pick one metric, a line chart plots that
 * metric week by week, and the text above the chart shows the tapped point's week and explanation.
 * onCreate closes the screen for accounts whose consultant flag is "0". Otherwise it binds views
 * in init, then starts two requests: the totals fill the radio labels, and the weekly list is
 * stored in weekDurations and drawn. The shared state is type (1 online time, 2 consultations, 3
 * rating, 4 comments) and weekDurations, which both setDataLineChart and setChartValue read. Until
 * the weekly data arrives, clicks show a toast instead of a chart.
 */
package me.melmedex.mobi.moudle.mpcharlib.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.mpcharlib.DemoBase;
import me.melmedex.mobi.moudle.mpcharlib.bean.TotDuration;
import me.melmedex.mobi.moudle.mpcharlib.bean.WeekDuration;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class LineChartActivityColored extends DemoBase implements
		View.OnClickListener {

	private LineChart mChart;
	private Typeface mTf;
	private RadioButton online_time, couselor_count, approve, comment;
	private TextView online_time_des, couselor_count_des, approve_des,
			comment_des, textValue, textDes;
	private RelativeLayout re_online_time, re_couselor_count, re_approve,
			re_comment;
	private TextView online_time_value, couselor_count_value, approve_value,
			comment_value;
	private int mColor = Color.rgb(137, 230, 81);
	/**
	 * Stays null until the weekly request succeeds; index i in this list is the chart entry with x
	 * index i.
	 */
	private List<WeekDuration> weekDurations;
	/**
	 * Starts at 1 so the first chart drawn matches the online-time button that setRadioData
	 * selects.
	 */
	int type = 1;
	private String couselorid;
	private ImageView back_white;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_colored_lines);
		// Calling equals on the literal means a null flag takes the else branch instead of
		// throwing.
		if ("0".equals(QJAccountUtil.getAccount().getIsConsultant())) {
			this.finish();
		} else {
			couselorid = QJAccountUtil.getUserId(this);
			// init must run before the requests because both callbacks write into the views it
			// binds.
			init();
			// The two requests run independently, so either response may arrive first; only this
			// one shows the loading dialog.
			loadCouselorCnt();
			loadCouselorWeek();
		}
	}

	/**
	 * x is the selected entry's x index, which setDataLineChart sets to the list position; tapping
	 * the third point gives x = 2 and reads weekDurations.get(2). A type outside 1 to 4 matches no
	 * case and leaves the text unchanged.
	 */
	private void setChartValue(int x) {
		if (weekDurations == null) {
			ToastUtil.showToast(this, "数据异常，暂时无法使用");
		} else {
			WeekDuration weekDu = weekDurations.get(x);
			switch (type) {
			case 1:
				textDes.setText(weekDu.getDateRange() + "在线时间");
				textValue.setText(weekDu.getOnlineDurationExplain());
				break;
			case 2:
				textDes.setText(weekDu.getDateRange() + "咨询次数");
				textValue.setText(weekDu.getConsultantTimesExplain());
				break;
			case 3:
				textDes.setText(weekDu.getDateRange() + "好评率");
				textValue.setText(weekDu.getRatingExplain());
				break;
			case 4:
				textDes.setText(weekDu.getDateRange()
						+ getResources().getString(R.string.text_comment_tucao_cnt));
				textValue.setText(weekDu.getCommentTimesExplain());
				break;
			}
		}
	}

	private void init() {
		mChart = (LineChart) findViewById(R.id.chart1);
		// Forwards every point selection to setChartValue, so the text above the chart follows the
		// user's taps.
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				setChartValue(e.getXIndex());
			}

			@Override
			public void onNothingSelected() {
				Log.e("onNothingSelected", "onNothingSelected");
			}
		});

		textValue = (TextView) findViewById(R.id.textValue);
		textDes = (TextView) findViewById(R.id.textDes);
		back_white = (ImageView) findViewById(R.id.back_white);
		back_white.setOnClickListener(this);
		online_time = (RadioButton) findViewById(R.id.online_time);
		online_time.setOnClickListener(this);
		couselor_count = (RadioButton) findViewById(R.id.couselor_count);
		couselor_count.setOnClickListener(this);
		approve = (RadioButton) findViewById(R.id.approve);
		approve.setOnClickListener(this);
		comment = (RadioButton) findViewById(R.id.comment);
		comment.setOnClickListener(this);
		re_online_time = (RelativeLayout) findViewById(R.id.re_online_time);
		re_couselor_count = (RelativeLayout) findViewById(R.id.re_couselor_count);
		re_approve = (RelativeLayout) findViewById(R.id.re_approve);
		re_comment = (RelativeLayout) findViewById(R.id.re_comment);
		online_time_value = (TextView) findViewById(R.id.online_time_value);
		couselor_count_value = (TextView) findViewById(R.id.couselor_count_value);
		approve_value = (TextView) findViewById(R.id.approve_value);
		comment_value = (TextView) findViewById(R.id.comment_value);
		online_time_des = (TextView) findViewById(R.id.online_time_des);
		// Descriptions start hidden; selectLineChart later makes exactly one of them visible.
		online_time_des.setVisibility(View.INVISIBLE);
		couselor_count_des = (TextView) findViewById(R.id.couselor_count_des);
		couselor_count_des.setVisibility(View.INVISIBLE);
		approve_des = (TextView) findViewById(R.id.approve_des);
		approve_des.setVisibility(View.INVISIBLE);
		comment_des = (TextView) findViewById(R.id.comment_des);
		comment_des.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears all four buttons and hides all four descriptions before checking the given pair, so
	 * exactly one metric appears selected whatever the previous state was.
	 */
	private void selectLineChart(RadioButton radioButton, TextView textView) {
		online_time.setChecked(false);
		online_time_des.setVisibility(View.INVISIBLE);
		couselor_count.setChecked(false);
		couselor_count_des.setVisibility(View.INVISIBLE);
		approve.setChecked(false);
		approve_des.setVisibility(View.INVISIBLE);
		comment.setChecked(false);
		comment_des.setVisibility(View.INVISIBLE);
		radioButton.setChecked(true);
		textView.setVisibility(View.VISIBLE);
	}

	private void setRadioData(TotDuration totDuration) {
		online_time_value.setText("在线时长:\n" + totDuration.getOnlineDuration());
		online_time_des.setText(totDuration.getOnlineDurationExplain());
		couselor_count_value.setText("咨询次数:\n" + totDuration.getConsultantTimes());
		couselor_count_des.setText(totDuration.getConsultantTimesExplain());
		approve_value.setText("好评率:\n" + totDuration.getRating());
		approve_des.setText(totDuration.getRatingExplain());
		comment_value.setText("评论次数:\n" + totDuration.getCommentTimes());
		comment_des.setText(totDuration.getCommentTimesExplain());
		// Selects online time to match the initial type of 1 used when the weekly chart is drawn.
		selectLineChart(online_time, online_time_des);
	}

	@Override
	public void onClick(View v) {
		// Each metric case sets the type field before redrawing, because setChartValue(0) at the
		// end of setDataLineChart reads the field rather than the parameter.
		switch (v.getId()) {
		case R.id.back_white:
			finish();
			break;
		case R.id.online_time:
			selectLineChart(online_time, online_time_des);
			type = 1;
			setDataLineChart(weekDurations, type);
			break;
		case R.id.couselor_count:
			selectLineChart(couselor_count, couselor_count_des);
			type = 2;
			setDataLineChart(weekDurations, type);
			break;
		case R.id.approve:
			selectLineChart(approve, approve_des);
			type = 3;
			setDataLineChart(weekDurations, type);
			break;
		case R.id.comment:
			type = 4;
			selectLineChart(comment, comment_des);
			setDataLineChart(weekDurations, type);
			break;
		}
	}

	@Override
	protected void initActionBar() {
	}

	@Override
	protected boolean displayActionBar() {
		return false;
	}

	/**
	 * Strips the chart down to the line alone: legend, both axes, the x axis and the grid
	 * background are all turned off. Dragging is allowed and scaling is not. setData runs before
	 * animateX, and animateX(1000) draws the line from left to right over one second.
	 */
	private void setupChart(LineChart chart, LineData data, int color) {

		// no description text
		chart.setDescription("");
		chart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable touch gestures
		chart.setDrawGridBackground(false);
		chart.setTouchEnabled(true);

		// enable dragging, disable scaling
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);

		chart.setPinchZoom(false);

		chart.setBackgroundColor(getResources().getColor(R.color.transparent));
		// Keeps a 10-pixel margin on every side so the end circles are not clipped once the axes
		// are gone.
		chart.setViewPortOffsets(10, 10, 10, 10);
		chart.setData(data);
		Legend l = chart.getLegend();
		l.setEnabled(false);
		chart.getAxisLeft().setEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setEnabled(false);
		chart.animateX(1000);
	}

	/**
	 * Builds x labels "1" to "n" and one entry per week at x index i. For example, three weeks
	 * with online durations 5, 0 and 12 give labels "1", "2", "3" and entries (5, 0), (0, 1), (12,
	 * 2), which are plotted as one white line.
	 */
	private void setDataLineChart(List<WeekDuration> weekDurationList, int type) {
		if (weekDurationList == null) {
			ToastUtil.showToast(this, "数据异常，暂时无法使用");
		} else {
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < weekDurationList.size(); i++) {
				xVals.add("" + (i + 1));
			}
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			for (int i = 0; i < weekDurationList.size(); i++) {
				WeekDuration weekDu = weekDurationList.get(i);
				// Stays 0 if type is outside 1 to 4, so the chart shows a flat line instead of
				// failing.
				float val = 0f;
				switch (type) {
				case 1:
					val = weekDu.getOnlineDuration();
					break;
				case 2:
					val = weekDu.getConsultantTimes();
					break;
				case 3:
					val = weekDu.getRating();
					break;
				case 4:
					val = weekDu.getCommentTimes();
					break;
				}
				yVals.add(new Entry(val, i));
			}
			LineDataSet set1;
			set1 = new LineDataSet(yVals, "DataSet 1");
			set1.setLineWidth(1.75f);// 折线宽度
			set1.setCircleSize(3f);// 坐标圆点大小
			set1.setColor(Color.WHITE);// 折线颜色
			set1.setCircleColor(Color.WHITE);// 圆点颜色
			set1.setHighLightColor(Color.WHITE);// 选中时底部线条的颜色
			set1.setDrawValues(false);// 圆点上的值 是否显示
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			dataSets.add(set1); // add the datasets
			// create a data object with the datasets
			LineData data = new LineData(xVals, dataSets);
			// The bold font is loaded from the app's assets folder again on every redraw.
			mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
			data.setValueTypeface(mTf);
			setupChart(mChart, data, mColor);
			// Resets the text above the chart to the first week for the metric just drawn, so it
			// never shows the previously selected metric.
			setChartValue(0);
		}
	}

	/**
	 * 加载顾问工作数量信息
	 */
	private void loadCouselorCnt() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Both requests identify the consultant by the logged-in user's id, read once in onCreate.
		map.put("userid", couselorid);
		LoadingDialog.getInstance(this).show("数据加载中...");
		Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/reportTotDuration" ,
				map, new TypeToken<QjResult<TotDuration>>() {
				}, new QJNetUICallback<QjResult<TotDuration>>(this) {
					@Override
					public void onSuccess(QjResult<TotDuration> result) {
						super.onSuccess(result);
						// Only a non-empty result updates the labels; an empty one leaves them as
						// laid out.
						if (!isResultEmpty(result)) {
							TotDuration totDuration = result.getResults();
							setRadioData(totDuration);
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<TotDuration> result) {
						super.onError(e, result);
						ToastUtil.showToast(LineChartActivityColored.this,
								"数据异常，暂停使用");
						LineChartActivityColored.this.finish();
					}
				});
	}

	/**
	 * 加载顾问周数量
	 */
	private void loadCouselorWeek() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", couselorid);
		Net.with(this).fetch(SystemConfig.BASEURL
				+ "/consultant/reportWeekDurations", map,
				new TypeToken<QjResult<List<WeekDuration>>>() {
				}, new QJNetUICallback<QjResult<List<WeekDuration>>>(this) {
					@Override
					public void onSuccess(QjResult<List<WeekDuration>> result) {
						super.onSuccess(result);
						if (!isResultEmpty(result)) {
							// Kept in the field so that radio clicks and point taps can redraw
							// from it without fetching again.
							weekDurations = result.getResults();
							// Draws the currently selected metric, online duration at first (type 1).
							setDataLineChart(weekDurations, type);
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<WeekDuration>> result) {
						// On failure weekDurations stays null, so later radio clicks show the
						// toast in setDataLineChart instead of drawing.
						super.onError(e, result);
					}
				});
	}
}
