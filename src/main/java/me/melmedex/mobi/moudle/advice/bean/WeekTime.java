/*
 * A time label with a boolean state. state is the only writable field and is false by default.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class WeekTime {
    String time;
    boolean state;

    public String getTime() { return time; }
    public boolean isState() { return state; }
    public void setState(boolean state) { this.state = state; }
}
