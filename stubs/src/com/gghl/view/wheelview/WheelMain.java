// Stand-in for the gghl date picker: puts year, month and day wheels into the given view and
// gives the picked date as "yyyy-MM-dd".
package com.gghl.view.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * screenheight is never read in this stub, while the library's picker uses the screen height to
 * size the wheel text.
 */
public class WheelMain {
    private static final int START_YEAR = 1900;
    public int screenheight;
    private final WheelView year, month, day;

    public WheelMain(View view) {
        LinearLayout row = new LinearLayout(view.getContext());
        year = wheel(row, Calendar.getInstance().get(Calendar.YEAR) - START_YEAR + 1, START_YEAR);
        month = wheel(row, 12, 1);
        // The day wheel always holds 31 items here and getTime clamps the day (2001, February, 31
        // gives 2001-02-28); the library resizes the day wheel when the year or month changes.
        day = wheel(row, 31, 1);
        ((ViewGroup) view).addView(row);
    }

    private static WheelView wheel(LinearLayout row, int count, int first) {
        Integer[] items = new Integer[count];
        for (int i = 0; i < count; i++) {
            items[i] = first + i;
        }
        WheelView wheel = new WheelView(row.getContext());
        wheel.setViewAdapter(new ArrayWheelAdapter<Integer>(row.getContext(), items));
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** month counts from 0, as Calendar's. */
    public void initDateTimePicker(int year, int month, int day) {
        this.year.setCurrentItem(year - START_YEAR);
        this.month.setCurrentItem(month);
        this.day.setCurrentItem(day - 1);
    }

    public String getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int d = Math.min(day.getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return String.format("%04d-%02d-%02d", START_YEAR + year.getCurrentItem(), month.getCurrentItem() + 1, d);
    }
}
