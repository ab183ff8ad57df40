/*
 * One day entry of ConsultantSetup: date, label, weekday and state, all read-only strings.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class WeekDay {
    String date, dateLabel, state, week;

    public String getDate() { return date; }
    public String getDateLabel() { return dateLabel; }
    public String getState() { return state; }
    public String getWeek() { return week; }
}
