/*
 * Shows one reservation order from the consultant's side and lets the consultant accept it or,
 * outside the pending state, start a call. onCreate binds the views and takes the item passed in
 * the intent's "data" extra, then loadData asks the server for the full order by id, and fetchData
 * fills the views and attaches the click listeners. Picking a date and time in the picker dialog
 * stores the parts in the year to minute fields. The accept request formats those parts into the
 * datetime it sends, or falls back to confirmDate taken from the order when nothing was picked.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.WebcallHelper;
import me.melmedex.mobi.moudle.reserve.bean.ReserveConsultantItem;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.SublimePickerFragment;

import org.rentatra.framework.network.Net;

public class ReserveDetailConsultantActivity extends QjActivity implements View.OnClickListener {

	/**
	 * Starts as the intent's item, which only needs a usable id, and is replaced by the server's
	 * copy before any view is filled.
	 */
	private ReserveConsultantItem mItem;
	private Context mContext;
	@InjectView(R.id.reserve_detail_accept_btn)
	Button reserveDetailAcceptBtn;
	@InjectView(R.id.reserve_detail_call_btn)
	Button reserveDetailCallBtn;
	@InjectView(R.id.reserve_detail_time)
	TextView mReserveDetailTime;
	@InjectView(R.id.reserve_detail_confirm_date_layout)
	ViewGroup reserveDetailConfirmDateLayout;
	@InjectView(R.id.reserve_detail_confirm_time)
	TextView reserveDetailConfirmTime;
	@InjectView(R.id.reserve_detail_info)
	RadioButton mReserveDetailInfo;
	@InjectView(R.id.reserve_detail_content)
	TextView mReserveDetailContent;

	/**
	 * Set only by the picker callback; year stays 0 until a date is picked, which is how accept
	 * tells a picked time from none.
	 */
	private int year;
	private int month;
	private int day;
	private int hourOfDay;
	private int minute;
	/**
	 * Datetime sent when accepting; fetchData fills it from the order, and accept overwrites it
	 * when a picker value exists.
	 */
	private String confirmDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_detail_consultant_layout);
		ButterKnife.inject(this);
		mContext = this;
		// The extra must be present with an id, since loadData reads mItem.getId() straight away.
		mItem = (ReserveConsultantItem) getIntent().getSerializableExtra("data");
		loadData();
	}

	@Override
	protected void initActionBar() {
		setTitle("预约订单");
		enableActionBackBtn();
	}

	private void loadData() {

		String url = SystemConfig.BASEURL + "/consultant/reserveOrderDetail";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", mItem.getId());

		Net.with(this).fetch(url, params, new TypeToken<QjResult<ReserveConsultantItem>>() {
		}, new QJNetUICallback<QjResult<ReserveConsultantItem>>(this) {
			@Override
			public void onSuccess(QjResult<ReserveConsultantItem> result) {
				mItem = result.getResults();
				fetchData();
			}
		});
	}

	/**
	 * Runs only from the fetch's success callback, and listeners are attached here rather than in
	 * onCreate, so no button can be clicked before mItem and confirmDate hold server data.
	 */
	private void fetchData() {
		String timeStr = "预约时间：" + mItem.getReserveDateLabel() + " " + mItem.getReserveTimeLabel();
		String confirmTimeStr= "咨询时间：" + mItem.getReserveDateLabel() + " " + mItem.getReserveTimeLabel();
		if(!StringUtils.isEmpty(mItem.getConfirmDtLabel()))
		{
			confirmTimeStr= "咨询时间：" + mItem.getConfirmDtLabel();
		}
		
		
		String reserveDate = mItem.getReserveDate();
		String reserveTime = mItem.getReserveTime();
		// A non-empty confirmed datetime from the server wins over the requested date and time
		// joined by a space.
		confirmDate = reserveDate + " " + reserveTime;
		if(!StringUtils.isEmpty(mItem.getConfirmDt()))
		{
			confirmDate =  mItem.getConfirmDt();
		}
		 
		// Gender "1" gives the first label and a checked button; any other value, null included,
		// gives the second label and leaves it unchecked.
		String infoStr = (mItem.getGender() != null && "1".equals(mItem.getGender()) ? "男" : "女") + "\t" + mItem.getAge();
		boolean infoBool = (mItem.getGender() != null && "1".equals(mItem.getGender()) ? true : false);
		// Any state but "FINISHED", null included, marks the time view as selected.
		boolean timeBool = "FINISHED".equals(mItem.getState()) ? false : true;
		mReserveDetailTime.setText(timeStr);
		mReserveDetailInfo.setText(infoStr);
		mReserveDetailContent.setText(mItem.getContent());

		mReserveDetailInfo.setChecked(infoBool);
		mReserveDetailTime.setSelected(timeBool);
		reserveDetailConfirmTime.setText(confirmTimeStr);
		// Accept is offered only while the order is "PENDING_CONFIRM"; every other state shows the
		// call button instead.
		if ("PENDING_CONFIRM".equals(mItem.getState())) {
			reserveDetailAcceptBtn.setVisibility(View.VISIBLE);
			reserveDetailCallBtn.setVisibility(View.GONE);
		} else {
			reserveDetailAcceptBtn.setVisibility(View.GONE);
			reserveDetailCallBtn.setVisibility(View.VISIBLE);
		}

		reserveDetailAcceptBtn.setOnClickListener(this);
		reserveDetailCallBtn.setOnClickListener(this);
		reserveDetailConfirmDateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reserve_detail_accept_btn: {
			ConfirmDialog.getInstance(this).show("您是否接受预约？", new ConfirmDialog.ConfirmListener() {
				@Override
				public void onOK(ConfirmDialog dialog, View v) {
					String url = SystemConfig.BASEURL + "/consultant/confirmReserve";
					Map<String, Object> params = new HashMap<String, Object>();
					if(year != 0){
						// Example: picking the 3rd month, 7th day at 9:05 makes the string end in
						// "-03-07 09:05"; month is already 1-based from the callback.
						confirmDate = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hourOfDay, minute);
					}
					params.put("id", mItem.getId());
					params.put("userid", mItem.getCuserid());
					params.put("datetime", confirmDate);

					Net.with(ReserveDetailConsultantActivity.this).fetch(url, params, new TypeToken<QjResult<Object>>() {
					}, new QJNetUICallback<QjResult<Object>>(ReserveDetailConsultantActivity.this) {
						@Override
						public void onSuccess(QjResult<Object> result) {
							super.onSuccess(result);
							ToastUtil.showToast(ReserveDetailConsultantActivity.this, "您已接受预约");
							reserveDetailAcceptBtn.setVisibility(View.GONE);
							reserveDetailCallBtn.setVisibility(View.VISIBLE);
							// RESULT_OK tells the calling screen the order changed, and then this
							// screen closes.
							setResult(RESULT_OK);
							finish();
						}
					});
				}
			});
			break;
		}
		case R.id.reserve_detail_call_btn: {
			// mContext is this activity, so the cast holds.
			WebcallHelper.startReserveCall((QjActivity) mContext, mItem.getId());
			break;
		}
		case R.id.reserve_detail_confirm_date_layout:
			SublimePickerFragment pickerFrag = new SublimePickerFragment();
			pickerFrag.setCallback(mFragmentCallback);

			// Options
			Pair<Boolean, SublimeOptions> optionsPair = getOptions();

			// getOptions activates both the date and time pickers, so first is TRUE here; the
			// toast path only matters if no picker flag is set.
			if (!optionsPair.first) { // If options are not valid
				Toast.makeText(ReserveDetailConsultantActivity.this, "No pickers activated", Toast.LENGTH_SHORT).show();
				break;
			}

			// Valid options
			Bundle bundle = new Bundle();
			bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
			pickerFrag.setArguments(bundle);

			pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
			pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
			break;
		default:
			break;
		}

	}

	SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
		@Override
		public void onCancelled() {

		}

		@Override
		public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
				String recurrenceRule) {
			year = selectedDate.getStartDate().get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 turns January into 1, matching the format
			// used at accept time.
			month = selectedDate.getStartDate().get(Calendar.MONTH) + 1;
			day = selectedDate.getStartDate().get(Calendar.DAY_OF_MONTH);
			ReserveDetailConsultantActivity.this.hourOfDay = hourOfDay;
			ReserveDetailConsultantActivity.this.minute = minute;
			// Only the label changes here; confirmDate itself is rebuilt from these fields when
			// accept is confirmed.
			reserveDetailConfirmTime.setText(String.format("咨询时间：%02d月%02d日 %02d:%02d", month, day, hourOfDay, minute));
			System.out.println(selectedDate);
		}
	};

	Pair<Boolean, SublimeOptions> getOptions() {
		SublimeOptions options = new SublimeOptions();
		int displayOptions = 0;

		displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
		displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
		options.setDisplayOptions(displayOptions);

		// First is TRUE when at least one picker flag is set, which holds with both flags set
		// above.
		return new Pair<Boolean, SublimeOptions>(displayOptions != 0 ? Boolean.TRUE : Boolean.FALSE, options);
	}

}
