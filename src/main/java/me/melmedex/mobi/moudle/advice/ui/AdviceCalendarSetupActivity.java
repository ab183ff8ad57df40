/*
 * Lets a consultant choose bookable time slots for each day of a week, along with a fee and a
 * contact mobile, and saves them to the server. onCreate binds views, sets up a four-column time
 * grid, then fetches the week days with the fee and mobile; the first day becomes selectedDate and
 * its times are loaded. Time lists are fetched per date and cached in calendarData, and the grid
 * adapter holds the cached list itself, so check box toggles change the cached entries directly.
 * Saving sends every cached date with its checked times. Fee and mobile are edited in other
 * screens and return through onActivityResult.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.ConsultantSetup;
import me.melmedex.mobi.moudle.advice.bean.WeekDay;
import me.melmedex.mobi.moudle.advice.bean.WeekTime;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class AdviceCalendarSetupActivity extends QjActivity implements CalendarWeekPanel.WeekDayClickListener, View.OnClickListener {

	@InjectView(R.id.calendar_setup_mobile_layout)
	ViewGroup calendarSetupMobileLayout;
	@InjectView(R.id.calendar_setup_fee_layout)
	ViewGroup calendarSetupFeeLayout;
	@InjectView(R.id.calendar_mobile_txt)
	TextView calendarMobileTxt;
	@InjectView(R.id.calendar_fee_txt)
	TextView calendarFeeTxt;
	@InjectView(R.id.calendar_setup_date_panel)
	CalendarWeekPanel calendarWeekPanel;
	@InjectView(R.id.calendar_setup_time_list)
	RecyclerView calendarSetupTimeList;
	@InjectView(R.id.calendar_fee_period)
	TextView calendarFeePeriod;
	@InjectView(R.id.calendar_setup_save_btn)
	Button calendarSetupSaveBtn;

	private String fee;
	private String mobile;

	private TimeGridAdapter timeGridAdapter;

	/**
	 * Time lists keyed by date string; a date appears only after its fetch passed isResultEmpty,
	 * and these same list objects are edited by the adapter and read by the save step.
	 */
	private Map<String, List<WeekTime>> calendarData = new HashMap<String, List<WeekTime>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_advice_calendar_setup_layout);

		ButterKnife.inject(this);
		init();

		loadWeekDays();
	}

	private void init() {
		timeGridAdapter = new TimeGridAdapter(this);
		// With the 10-pixel decoration each cell gets 10 on every side, so neighbouring cells sit
		// 20 apart.
		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
		calendarSetupTimeList.setLayoutManager(mLayoutManager);
		calendarSetupTimeList.setAdapter(timeGridAdapter);
		calendarSetupTimeList.addItemDecoration(new SpacesItemDecoration(10));

		calendarSetupMobileLayout.setOnClickListener(this);
		calendarSetupFeeLayout.setOnClickListener(this);
		calendarSetupSaveBtn.setOnClickListener(this);
	}

	@Override
	protected void initActionBar() {
		setActionTitle("服务时间设置");
		enableActionBackBtn();
	}

	/**
	 * Date of the day the grid shows; set from the first returned day after loading and from each
	 * week day click.
	 */
	private String selectedDate;

	private void loadWeekDays() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", QJAccountUtil.getUserId(this));

		Net net = Net.with(this);
		net.fetch(SystemConfig.BASEURL + "/consultant/loadWeekDays", params,
				new TypeToken<QjResult<ConsultantSetup>>() {
				}, new QJNetUICallback<QjResult<ConsultantSetup>>(AdviceCalendarSetupActivity.this) {

					@Override
					public void onSuccess(QjResult<ConsultantSetup> result) {
						if (!isResultEmpty(result)) {
							fee = result.getResults().getFee();
							mobile = result.getResults().getMobile();

							List<WeekDay> days = result.getResults().getWeeks();
							calendarWeekPanel.setupWeekDays(days);
							calendarWeekPanel.setWeekDayClickListener(AdviceCalendarSetupActivity.this);
							calendarMobileTxt.setText(mobile);
							calendarFeeTxt.setText(String.format("￥%s", fee));
							// The first returned day is selected before its times are requested,
							// since loadWeekTimes reads selectedDate.
							selectedDate = days.get(0).getDate();
							loadWeekTimes();
						}
					}
				});
	}

	private void loadWeekTimes() {
		// A cached list is shown at once; otherwise a request starts and its reply is cached under
		// the requested date.
		List<WeekTime> weekTimes = getCalendarTimes(selectedDate);
		if (weekTimes != null) {
			timeGridAdapter.setData(weekTimes);
			timeGridAdapter.notifyDataSetChanged();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userid", QJAccountUtil.getUserId(this));
			params.put("date", selectedDate);
			// Captured so the reply is filed under the date it was asked for, even if another day
			// is picked meanwhile.
			final String requestDate = selectedDate;
			Net net = Net.with(this);
			net.fetch(SystemConfig.BASEURL + "/consultant/loadWeekTimes", params,
					new TypeToken<QjResult<List<WeekTime>>>() {
					}, new QJNetUICallback<QjResult<List<WeekTime>>>(AdviceCalendarSetupActivity.this) {

						@Override
						public void onSuccess(QjResult<List<WeekTime>> result) {
							if (!isResultEmpty(result)) {
								List<WeekTime> weekTimes = result.getResults();
								// Redraws only if the reply is still for the selected day: pick
								// Monday, then Tuesday before Monday's reply, and Monday's list is
								// cached while the grid stays on Tuesday.
								if (requestDate.equals(selectedDate)) {
									timeGridAdapter.setData(weekTimes);
									timeGridAdapter.notifyDataSetChanged();
								}
								calendarData.put(requestDate, weekTimes);
							}
						}
					});
		}
	}

	@Override
	public void onItemClick(WeekDay weekDay) {
		selectedDate = weekDay.getDate();
		loadWeekTimes();
	}

	private List<WeekTime> getCalendarTimes(String selectedDate) {
		return calendarData.get(selectedDate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_setup_mobile_layout:
			Intent intent = new Intent(this, WebcallChangeMobileActivity.class);
			// Request codes 200 for the mobile and 100 for the fee are told apart in
			// onActivityResult.
			startActivityForResult(intent, 200);
			break;
		case R.id.calendar_setup_fee_layout:
			Intent i = new Intent(this, WebcallPriceSetupActivity.class);
			i.putExtra("price", fee);
			startActivityForResult(i, 100);

			break;
		case R.id.calendar_setup_save_btn:

			// One entry per cached date: a date whose list has two slots with only the first
			// checked becomes a date with a one-item time list, and the whole list goes as a JSON
			// string in the data parameter.
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			Set<Map.Entry<String, List<WeekTime>>> entrys = calendarData.entrySet();
			for (Map.Entry<String, List<WeekTime>> entry : entrys) {
				Map<String, Object> dataItem = new HashMap<String, Object>();
				String date = entry.getKey();
				List<WeekTime> times = entry.getValue();

				List<String> timeList = new ArrayList<String>();

				for (WeekTime weekTime : times) {
					if (weekTime.isState()) {
						timeList.add(weekTime.getTime());
					}
				}

				dataItem.put("date", date);
				dataItem.put("time", timeList);
				data.add(dataItem);
			}

			Gson gson = new Gson();
			String jsonStr = gson.toJson(data);

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userid", QJAccountUtil.getUserId(this));
			// Fee and mobile are sent as currently held, including values returned from the child
			// screens.
			params.put("price", fee);
			params.put("mobile", mobile);
			params.put("data", jsonStr);

			Net net = Net.with(AdviceCalendarSetupActivity.this);
			net.fetch(SystemConfig.BASEURL + "/consultant/saveWeekTimes", params, new TypeToken<QjResult<Object>>() {
			}, new QJNetUICallback<QjResult<Object>>(AdviceCalendarSetupActivity.this) {

				@Override
				public void onSuccess(QjResult<Object> result) {
					ToastUtil.showToast(AdviceCalendarSetupActivity.this, "设置成功！");
					finish();
				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child screen that does not return RESULT_OK leaves fee and mobile as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				fee = data.getStringExtra("price");
				calendarFeeTxt.setText(String.format("￥%s", fee));
			} else if (requestCode == 200) {
				mobile = data.getStringExtra("newTel");
				calendarMobileTxt.setText(mobile);
			}
		}
	}

	/**
	 * Row holder that binds its check box through the injector when constructed.
	 */
	class TimeGridViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.calendar_setup_time_ck)
		CheckBox calendarSetupTimeCk;

		public TimeGridViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Shows one date's WeekTime list; setData keeps the list object passed in rather than a copy,
	 * so toggles land in the cache entry for that date.
	 */
	class TimeGridAdapter extends RecyclerView.Adapter<TimeGridViewHolder> {

		private List<WeekTime> data;
		private Context mContext;

		public TimeGridAdapter(Context context) {
			mContext = context;
		}

		@Override
		public TimeGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View layout = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.advice_calendar_setup_weektime_item, parent, false);
			return new TimeGridViewHolder(layout);
		}

		@Override
		public void onBindViewHolder(final TimeGridViewHolder holder, final int position) {
			WeekTime item = getItem(position);
			holder.calendarSetupTimeCk.setText(item.getTime());
			holder.calendarSetupTimeCk.setChecked(item.isState());
			
			// A new listener is set on each bind, so a recycled check box acts on the row it now
			// shows.
			holder.calendarSetupTimeCk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggles the entry in the list the adapter holds, which is the cached list of
					// the date it was fetched for. The position is the one captured when the row was bound.
					WeekTime weekTime = data.get(position);
					weekTime.setState(!weekTime.isState());
					
					// Redraws every row so each check box matches its model state.
					TimeGridAdapter.this.notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero items, so the grid is empty before the first load.
			return ((this.data == null) || (this.data.isEmpty())) ? 0 : this.data.size();
		}

		private WeekTime getItem(int position) {
			return this.data == null ? null : this.data.get(position);
		}

		public void setData(List<WeekTime> data) {
			this.data = data;
		}

		/**
		 * Empties the list in place, which also empties the cached list for that date since both
		 * are the same object.
		 */
		public void clearData() {
			if (this.data != null)
				this.data.clear();
		}
	}

	/**
	 * Gives each grid cell the same margin on all four sides.
	 */
	class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;
			outRect.top = space;
		}
	}
}
