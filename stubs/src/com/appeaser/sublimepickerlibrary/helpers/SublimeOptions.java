// Stand-in for SublimePicker's options: which of the date and time pickers the stand-in picker shows.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 0x01, ACTIVATE_TIME_PICKER = 0x04;
    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions().setDisplayOptions(in.readInt());
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
    int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;

    /**
     * Any value is accepted here, even 0; SublimePicker throws IllegalArgumentException for
     * invalid display options.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public boolean isDisplayed(int picker) {
        return (displayOptions & picker) != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(displayOptions);
    }
}
