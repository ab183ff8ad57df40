// Stand-in for SublimePicker's picked date.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    /**
     * Keeps only a start date, unlike the library, which also keeps an end date.
     */
    private final Calendar start;

    public SelectedDate(Calendar start) {
        this.start = start;
    }

    public Calendar getStartDate() {
        return start;
    }
}
