package org.rentatra.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds, and names the sign of a birth date.
 */
public class TimeUtils {
    private static final String[] ASTROS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month from which the next sign starts. */
    private static final int[] ASTRO_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getStrTimewithFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The sign of a date "yyyy-MM-dd", e.g. "1990-03-25" gives 白羊座; "" when it can't be read.
     */
    public static String getAstro(String date) {
        Calendar c = parse(date, "yyyy-MM-dd");
        if (c == null) {
            return "";
        }
        int month = c.get(Calendar.MONTH);
        return ASTROS[c.get(Calendar.DAY_OF_MONTH) < ASTRO_DAYS[month] ? month : month + 1];
    }

    /**
     * True when the date "yyyy-MM-dd HH:mm:ss" (a birth date) is after now, or can't be read.
     */
    public static boolean getDayCountBydate(String date) {
        Calendar c = parse(date, "yyyy-MM-dd HH:mm:ss");
        return c == null || c.getTimeInMillis() > System.currentTimeMillis();
    }

    public static boolean getDayCountBydate1(String date) {
        return getDayCountBydate(date);
    }

    /**
     * How long ago: 刚刚, n分钟前, n小时前, n天前, or the date after 30 days.
     */
    public static String getStandardDate(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getStrTimewithFormat(millis, "yyyy-MM-dd");
    }

    public static String getStandardDate1(long millis) {
        return getStandardDate(millis);
    }

    /**
     * 今天, 昨天, n天前, or the date for more than 30 days.
     */
    public static String getDayCount(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = millis >= today.getTimeInMillis() ? 0
                : (today.getTimeInMillis() - millis) / (24 * 3600000L) + 1;
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        } else if (days <= 30) {
            return days + "天前";
        }
        return getStrTimewithFormat(millis, "yyyy-MM-dd");
    }

    public static String getDateByTimeMillis(long millis) {
        return getStrTimewithFormat(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getWeekByDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar parse(String date, String format) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
