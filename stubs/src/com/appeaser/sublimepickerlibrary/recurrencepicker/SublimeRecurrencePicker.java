// Stand-in for SublimePicker's recurrence choice (the stand-in picker never repeats).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
