/*
 * One chart point: a date string paired with a float score.
 */
package me.melmedex.mobi.moudle.moodRecord.bean;

public class ChartData {
    String date;
    float score;

    public String getDate() { return date; }
    public float getScore() { return score; }
}
