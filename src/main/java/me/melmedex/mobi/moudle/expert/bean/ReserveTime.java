/*
 * One bookable slot: date and time as separate strings, with its id and state.
 */
package me.melmedex.mobi.moudle.expert.bean;

public class ReserveTime {
    String date, id, state, time;

    public String getDate() { return date; }
    public String getId() { return id; }
    public String getState() { return state; }
    public String getTime() { return time; }
}
