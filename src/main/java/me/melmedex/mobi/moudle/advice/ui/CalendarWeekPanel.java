/*
 * Lays out one cell per WeekDay in a four-column grid, showing its weekday, date label and whether
 * the day is set up (state FREE) or not. One cell is highlighted at a time: focusView restores the
 * previous cell's normal colors, tracked in currentCheckedView, before recoloring the new one.
 * setupWeekDays must be called to create the cells; it focuses the first cell, and each later tap
 * moves the focus and then reports the tapped day to the optional listener.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.bean.WeekDay;

public class CalendarWeekPanel extends GridLayout implements View.OnClickListener {

    private List<WeekDay> weekDayList;
    LayoutInflater inflater;

    /**
     * The highlighted cell; null until setupWeekDays focuses the first one.
     */
    View currentCheckedView;

    /**
     * Receives the WeekDay stored in the tag of the tapped cell.
     */
    interface WeekDayClickListener {
        void onItemClick(WeekDay weekDay);
    }


    WeekDayClickListener weekDayClickListener;


    public CalendarWeekPanel(Context context) {
        super(context);
        init(context);
    }

    public CalendarWeekPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Four columns over two rows give eight slots, so a seven-day week fills four cells on the
        // first row and three on the second.
        this.setColumnCount(4);
        this.setRowCount(2);
    }

    public void setupWeekDays(List<WeekDay> weekDays) {
        this.weekDayList = weekDays;

        // Cells are appended to any existing children; each carries its WeekDay as tag so clicks
        // and focus changes can read its state back.
        for (WeekDay weekDay : weekDays) {
            View view = inflater.inflate(R.layout.advice_calendar_setup_weekday_item, null);

            view.setTag(weekDay);

            LayoutParams layoutParams = new LayoutParams();
            // An undefined start with weight 1 lets the grid place cells in order and share the
            // column width evenly.
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            layoutParams.rightMargin = 2;
            layoutParams.bottomMargin = 2;
            view.setLayoutParams(layoutParams);

            TextView weekTxt = (TextView) view.findViewById(R.id.calendar_setup_week_txt);
            weekTxt.setText(weekDay.getWeek());
            TextView dateTxt = (TextView) view.findViewById(R.id.calendar_setup_date_txt);
            dateTxt.setText(weekDay.getDateLabel());
            TextView stateTxt = (TextView) view.findViewById(R.id.calendar_setup_state_txt);
            // Only the exact state FREE counts as set; any other value, including null, shows as
            // not set.
            if ("FREE".equals(weekDay.getState())) {
                stateTxt.setText("已设置");
                stateTxt.setTextColor(getResources().getColor(R.color.calendar_state_free));
            } else {
                stateTxt.setText("未设置");
                stateTxt.setTextColor(getResources().getColor(R.color.calendar_state_none));
            }
            view.setOnClickListener(this);
            this.addView(view);
        }

        // The list must not be empty, because child 0 is dereferenced inside focusView.
        focusView(this.getChildAt(0));
    }

    private void focusView(View view) {

        if (currentCheckedView != null) {
            currentCheckedView.setBackgroundColor(getResources().getColor(R.color.white));

            WeekDay uncheckWeekDay = (WeekDay) currentCheckedView.getTag();

            TextView uncheckWeekTxt = (TextView) currentCheckedView.findViewById(R.id.calendar_setup_week_txt);
            TextView uncheckDateTxt = (TextView) currentCheckedView.findViewById(R.id.calendar_setup_date_txt);
            TextView uncheckStateTxt = (TextView) currentCheckedView.findViewById(R.id.calendar_setup_state_txt);

            uncheckWeekTxt.setTextColor(getResources().getColor(R.color.calendar_week));
            uncheckDateTxt.setTextColor(getResources().getColor(R.color.calendar_date));

            // The unfocused state color is chosen by the same FREE test used when the cell was
            // built.
            if ("FREE".equals(uncheckWeekDay.getState())) {
                uncheckStateTxt.setTextColor(getResources().getColor(R.color.calendar_state_free));
            } else {
                uncheckStateTxt.setTextColor(getResources().getColor(R.color.calendar_state_none));
            }
        }

        view.setBackgroundColor(getResources().getColor(R.color.calendar_focus_color));
        TextView checkedWeekTxt = (TextView) view.findViewById(R.id.calendar_setup_week_txt);
        TextView checkedDateTxt = (TextView) view.findViewById(R.id.calendar_setup_date_txt);
        TextView checkedStateTxt = (TextView) view.findViewById(R.id.calendar_setup_state_txt);
        checkedWeekTxt.setTextColor(getResources().getColor(R.color.calendar_focus_week));
        checkedDateTxt.setTextColor(getResources().getColor(R.color.calendar_focus_date));
        checkedStateTxt.setTextColor(getResources().getColor(R.color.calendar_focus_state));

        currentCheckedView = view;
    }


    public void setWeekDayClickListener(WeekDayClickListener weekDayClickListener) {
        this.weekDayClickListener = weekDayClickListener;
    }

    @Override
    public void onClick(View view) {
        // Focus moves before the listener runs, so the listener sees the new highlight already in
        // place; tapping the focused cell resets and reapplies the same highlight.
        focusView(view);
        WeekDay weekDay = (WeekDay) view.getTag();
        if (weekDayClickListener != null) {
            weekDayClickListener.onItemClick(weekDay);
        }

    }
}
