// Stand-in for SublimePicker's view: the date picker and 24-hour time picker that the options ask
// for, with cancel and OK buttons that report to the listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {
    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initializePicker(SublimeOptions options, final SublimeListenerAdapter listener) {
        removeAllViews();
        final DatePicker date = new DatePicker(getContext());
        final TimePicker time = new TimePicker(getContext());
        time.setIs24HourView(true);
        if (options == null || options.isDisplayed(SublimeOptions.ACTIVATE_DATE_PICKER)) addView(date);
        if (options == null || options.isDisplayed(SublimeOptions.ACTIVATE_TIME_PICKER)) addView(time);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext()), ok = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelled();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
                // Always reports DOES_NOT_REPEAT and a null rule, unlike the library, which has a
                // recurrence picker.
                listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(c), time.getHour(), time.getMinute(),
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
    }
}
