/*
 * Lets the user pick a reservation date and then a time slot for a consultant, and returns the
 * choice to the caller. onCreate binds the views, registers this class as the date-group and list
 * listener, and calls loadData to fetch the dates. populateDateView makes one radio button per
 * date and checks the first one. That check fires onCheckedChanged, which fetches the date's time
 * slots into the list. Tapping a slot stores its id, date, time and state in fields. The confirm
 * button then runs validate and, for a free slot, finishes with RESULT_OK and the date, time and
 * calendar id as extras.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.expert.adapter.ReserveTimeAdapter;
import me.melmedex.mobi.moudle.expert.bean.ReserveTime;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.network.Net;

public class OrderCalendarActivity extends QjActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.reserve_date_radio_group)
    RadioGroup reserveDateRadioGroup;
    @InjectView(R.id.date_scrollview)
    HorizontalScrollView dateScrollview;
    @InjectView(R.id.reserve_time_list)
    ListView reserveTimeList;

    ReserveTimeAdapter adapter;

    /**
     * Taken from the "consultantId" intent extra and sent with every time-slot request.
     */
    String consultantId;
    //选中的日期值
    String checkedDate;
    //选中的时间值
    String checkedTime;
    //选中的预约时间的ID
    String checkedCalendarId;
    //选中的预约时间的状态
    String checkedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_calendar);
        ButterKnife.inject(this);

        consultantId = getIntent().getStringExtra("consultantId");

        reserveDateRadioGroup.setOnCheckedChangeListener(this);

        adapter = new ReserveTimeAdapter(this);
        reserveTimeList.setAdapter(adapter);

        reserveTimeList.setOnItemClickListener(this);
        loadData();
    }


    @Override
    protected void initActionBar() {
        setActionTitle("预约");
        enableActionBackBtn();
        setActionRightBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    Intent data = new Intent();
                    data.putExtra("reserve_date", checkedDate);
                    data.putExtra("reserve_time", checkedTime);
                    data.putExtra("calendarId", checkedCalendarId);
                    setResult(RESULT_OK, data);
                    finish();
                }

            }
        });
    }

    /**
     * Passes only when a slot has been tapped since the last date change, because onCheckedChanged
     * blanks checkedTime. The slot's state must also be exactly "FREE"; any other value, including
     * the empty string set on a date change, shows the already-booked toast.
     */
    private boolean validate() {
        boolean validate = false;
        if (StringUtils.isEmpty(checkedTime)) {
            ToastUtil.showToast(this, "请选择一个时间！");
        } else if (!"FREE".equals(checkedState)) {
            ToastUtil.showToast(this, "当前时间已被预约，请选择其它时间！");
        } else {
            validate = true;
        }
        return validate;
    }

    private void loadData() {
        String url = SystemConfig.BASEURL + "/consultant/reserveDate";
        // The date list is requested with an empty parameter map.
        Net.with(this).fetch(url, new HashMap<String, Object>(), new TypeToken<QjResult<List<Map<String, String>>>>() {
        }, new QJNetUICallback<QjResult<List<Map<String, String>>>>(this) {
            @Override
            public void onSuccess(QjResult<List<Map<String, String>>> result) {
                List<Map<String, String>> data = result.getResults();
                //将获取到的数据放到界面上显示
                populateDateView(data);

            }
        });
    }

    private void populateDateView(List<Map<String, String>> list) {

        // Removes the old buttons first so that a reload does not duplicate them. A null list
        // leaves the group empty.
        reserveDateRadioGroup.removeAllViews();
        if (list == null) {
            return;
        }
        for (Map<String, String> map : list) {
            RadioButton radioButton = new RadioButton(this);
            String date = map.get("date");
            // View.generateViewId exists from API 17. Each button needs a unique id because
            // onCheckedChanged finds the checked button through getCheckedRadioButtonId and
            // findViewById.
            if (Build.VERSION.SDK_INT >= 17) {
                radioButton.setId(View.generateViewId());
            } else {
                radioButton.setId(Utils.generateViewId());
            }
            // The tag keeps the server's date value, which is sent in the time-slot request. The
            // visible text shows the week and label on two lines.
            radioButton.setTag(date);
            radioButton.setText(map.get("week") + "\n" + map.get("label"));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextSize(12);

            radioButton.setBackgroundResource(R.drawable.reserve_date_bg_selector);
            radioButton.setTextColor(getResources().getColorStateList(R.color.reserve_date_color_selector));
            // Removing the radio circle leaves the background and text-color selectors to show
            // which date is checked.
            radioButton.setButtonDrawable(null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values.
            params.setMargins(20, 0, 20, 0);
            radioButton.setPadding(20, 0, 20, 0);
            radioButton.setLayoutParams(params);

            reserveDateRadioGroup.addView(radioButton);

        }


        // Checking the first date fires onCheckedChanged, so its time slots load without a tap.
        if (reserveDateRadioGroup.getChildCount() > 0) {
            RadioButton rb = (RadioButton) reserveDateRadioGroup.getChildAt(0);
            rb.setChecked(true);
        }
    }


    private void populateTimeView(List<ReserveTime> list) {

        adapter.clear();
        // Clears the list's checked position so a highlight from the previous date's slots does
        // not stay on the new rows.
        reserveTimeList.clearChoices();
        if (list != null) {
            adapter.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Only the date group's id is handled; other groups are ignored.
        switch (radioGroup.getId()) {
            case R.id.reserve_date_radio_group:
                // The previous slot selection is blanked before the fetch, so a slot from another
                // date cannot be confirmed.
                checkedDate = "";
                checkedTime = "";
                checkedState = "";
                /**
                 *保存到服务器上的日期值
                 */
                String date = (String) findViewById(radioGroup.getCheckedRadioButtonId()).getTag();

                String url = SystemConfig.BASEURL + "/consultant/reserveCalendar";
                Map<String, Object> params = new HashMap<>();
                params.put("date", date);
                params.put("consultantId", consultantId);
                // For example, the user checks Monday and then Tuesday before Monday's reply
                // arrives. Monday's reply carries Monday's checkId, which no longer matches the
                // checked button, so the list keeps Tuesday's slots.
                Net.with(this).fetch(url, params, new TypeToken<QjResult<List<ReserveTime>>>() {
                }, new QJNetUICallback<QjResult<List<ReserveTime>>>(this) {
                    @Override
                    public void onSuccess(QjResult<List<ReserveTime>> result) {
                        // Ignore replies for a date that is no longer the checked one.
                        if (checkId != reserveDateRadioGroup.getCheckedRadioButtonId()) {
                            return;
                        }
                        List<ReserveTime> data = result.getResults();
                        //将获取到的数据放到界面上显示
                        populateTimeView(data);

                    }
                });
                break;

        }


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped ReserveTime is read from the list's adapter by position, and all four
        // selection fields are overwritten from it.
        ReserveTime reserveTime = (ReserveTime) parent.getAdapter().getItem(position);
        checkedCalendarId = reserveTime.getId();
        checkedDate = reserveTime.getDate();
        checkedTime = reserveTime.getTime();
        checkedState = reserveTime.getState();


    }
}
