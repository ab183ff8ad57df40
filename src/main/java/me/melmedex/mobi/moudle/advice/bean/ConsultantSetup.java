/*
 * Holds fee and mobile as strings plus a list of WeekDay entries. weeks stays null until filled.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.util.List;

public class ConsultantSetup {
    String fee, mobile;
    List<WeekDay> weeks;

    public String getFee() { return fee; }
    public String getMobile() { return mobile; }
    public List<WeekDay> getWeeks() { return weeks; }
}
