/*
 * A screen where the user picks a date and a time in two separate pop-up dialogs and returns them
 * to the caller as "date" and "time" extras. `onCreate` loads the layout, binds views, then wires
 * the two row click handlers. Each confirm button writes its formatted value into a display
 * TextView. The date is also written into the shared `date` field. The action-bar submit button
 * requires both display texts to be non-empty before it sets `RESULT_OK` and finishes. Analytics
 * page and session tracking wrap the resume/pause lifecycle.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.ToastUtil;

/**
 * The date value is read back from the `date` field, not from the TextView. Both are assigned
 * together in the date dialog's confirm handler, so they always match.
 */
public class ActivitiesSelectDateAndTimeActivity extends QjActivity {
	@InjectView(R.id.activitiesselect_date)
	TextView activitiesselect_date;
	@InjectView(R.id.activitiesselect_time)
	TextView activitiesselect_time;
	@InjectView(R.id.activitiesselect_date_layout)
	LinearLayout activitiesselect_date_layout;
	@InjectView(R.id.activitiesselect_time_layout)
	LinearLayout activitiesselect_time_layout;
	@InjectView(R.id.activitiesselect_times)
	TextView activitiesselect_times;
	@InjectView(R.id.activitiesselect_dates)
	TextView activitiesselect_dates;

	@Override
	protected void initActionBar() {
		setActionTitle("选择时间");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank date or time aborts submission with a toast and leaves the activity
				// open. The date is checked first, so with both empty only the date toast appears.
				if (activitiesselect_dates.getText().toString().equals("")
						|| activitiesselect_dates.getText().toString() == null) {
					ToastUtil.showToast(
							ActivitiesSelectDateAndTimeActivity.this, "请选择日期");
					return;
				}
				if (activitiesselect_times.getText().toString().equals("")
						|| activitiesselect_times.getText().toString() == null) {
					ToastUtil.showToast(
							ActivitiesSelectDateAndTimeActivity.this, "请选择时间");
					return;
				}
				Intent data = new Intent();
				data.putExtra("date", date);
				data.putExtra("time", activitiesselect_times.getText()
						.toString());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiesselectdateandtime_layout);
		// Binding must happen before `initEvent`, which calls `setOnClickListener` on the injected
		// layout fields.
		ButterKnife.inject(this);
		initEvent();
	}

	/**
	 * Holds the last confirmed date string in `yyyy-MM-dd` form; stays empty until the date
	 * dialog's button is pressed.
	 */
	String date = "";

	private void initEvent() {
		activitiesselect_date_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh dialog and inflated view are built on every tap, so no picker state
				// carries over between openings.
				final Dialog dialog = new Dialog(
						ActivitiesSelectDateAndTimeActivity.this);
				final View dateDialogView = View.inflate(
						ActivitiesSelectDateAndTimeActivity.this,
						R.layout.datepick_dialog, null);
				final DatePicker datePicker = (DatePicker) dateDialogView
						.findViewById(R.id.date_picker);
				final Button btn = (Button) dateDialogView.findViewById(R.id.datepick_ok);
				dialog.setTitle("选择日期");
				dialog.setContentView(dateDialogView);
				dialog.show();
				final Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());

				// The picker opens on today's date. Calendar months are zero-based, which is why
				// the confirm handler adds one.
				datePicker.init(cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH), null);
				btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						StringBuffer sb = new StringBuffer();
						// Formats as year-month-day with zero-padded month and day; for example, a
						// month index of 2 and a day of 7 become "-03-07".
						sb.append(String.format("%d-%02d-%02d",
								datePicker.getYear(),
								datePicker.getMonth() + 1,
								datePicker.getDayOfMonth()));
						date = sb.toString();
						activitiesselect_dates.setText(sb.toString());
						dialog.dismiss();
					}
				});
			}
		});
		activitiesselect_time_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like the date row, each tap builds a new dialog, here with a 24-hour TimePicker.
				final Dialog dialog = new Dialog(
						ActivitiesSelectDateAndTimeActivity.this);
				final View timeDialogView = View.inflate(
						ActivitiesSelectDateAndTimeActivity.this,
						R.layout.datetime_dialog, null);
				final TimePicker timePicker = (TimePicker) timeDialogView
						.findViewById(R.id.activities_time);
				final Button submit = (Button) timeDialogView
						.findViewById(R.id.activitiesdialog_sumit);
				dialog.setTitle("选择时间");
				dialog.setContentView(timeDialogView);
				dialog.show();
				final Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				timePicker
						.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				// The hour starts at the current hour, while the minute is always preset to 12,
				// whatever the clock shows.
				timePicker.setCurrentMinute(12);
				submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						StringBuilder sbtime = new StringBuilder();
						// Only the minute is zero-padded; hour 9, minute 5 yields "9:05", and hour
						// 14, minute 30 yields "14:30".
						sbtime.append(timePicker.getCurrentHour()).append(":")
								.append(String.format("%02d", timePicker.getCurrentMinute()));
						activitiesselect_times.setText(sbtime.toString());
						dialog.dismiss();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page start and session resume to the analytics agent under a fixed page
		// name; `onPause` closes both with the same name.
		MobclickAgent.onPageStart("ActivitiesSelectDateAndTimeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivitiesSelectDateAndTimeActivity");
		MobclickAgent.onPause(this);
	}
}
