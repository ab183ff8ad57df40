// Stand-in for the gghl wheel library's date check.
package com.gghl.view.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {
    public static boolean isDate(String date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
