package org.rentatra.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from and to milliseconds, and countdown texts.
 */
public class DateUtil {

    public static String getTimeStr(long millis) {
        return TimeUtils.getDateByTimeMillis(millis);
    }

    public static String getDateStringFormLong(long millis) {
        return TimeUtils.getDateByTimeMillis(millis);
    }

    public static String getSimpleStringFormLong(long millis) {
        return TimeUtils.getStrTimewithFormat(millis, "yyyy-MM-dd");
    }

    public static String getYMDStringFromLong(long millis) {
        return TimeUtils.getStrTimewithFormat(millis, "yyyy-MM-dd");
    }

    public static String getStringByMD(long millis) {
        return TimeUtils.getStrTimewithFormat(millis, "MM-dd");
    }

    public static String getDateStr(Date date) {
        return TimeUtils.getStrTimewithFormat(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * A countdown as minutes and seconds, e.g. 65000 gives "01:05".
     */
    public static String getMsStr(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A countdown as hours, minutes and seconds, e.g. 3665000 gives "01:01:05".
     */
    public static String getString_new(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The time "yyyy-MM-dd HH:mm:ss" (or without seconds) in milliseconds; 0 when it can't be read.
     */
    public static long getLongForm(String time) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException ignore) {
            }
        }
        return 0;
    }
}
