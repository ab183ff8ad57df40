/*
 * Hosts a SublimePicker as the whole content of a DialogFragment, configured from the
 * SublimeOptions parcelable stored under the SUBLIME_OPTIONS argument key. The picker's cancel and
 * set events are relayed to the Callback given through setCallback, and the dialog then dismisses
 * itself in both cases. The callback lives in a plain field, not in the arguments, so when the
 * system recreates the fragment it starts out null until setCallback is called again.
 */
package me.melmedex.mobi.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * A dialog with the date and time picker set up by the "SUBLIME_OPTIONS" argument; the pick or
 * the cancel goes to the callback and closes the dialog.
 */
public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }

    /**
     * May be null. Each handler checks it first, so the dialog still closes when no callback is
     * set.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(getActivity());
        // With no arguments the options are null, and they are handed to initializePicker as they
        // are.
        SublimeOptions options = getArguments() == null ? null : (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS");
        picker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onCancelled() {
                if (callback != null) {
                    callback.onCancelled();
                }
                dismiss();
            }

            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                if (callback != null) {
                    // The picker instance is dropped; only the chosen date, time and recurrence
                    // are passed on.
                    callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
                }
                dismiss();
            }
        });
        return picker;
    }
}
