/*
 * Read-only, Serializable reservation record: id, cuserid, gender and age, content, state, reserve
 * date and time with their display labels, and confirmDt with its label. Fields are
 * package-private, so code in the same package can assign them directly. All values are strings.
 */
package me.melmedex.mobi.moudle.reserve.bean;

import java.io.Serializable;

public class ReserveConsultantItem implements Serializable {
    String id, cuserid, gender, age, content, state, reserveDate, reserveTime, reserveDateLabel,
            reserveTimeLabel, confirmDt, confirmDtLabel;

    public String getId() { return id; }
    public String getCuserid() { return cuserid; }
    public String getGender() { return gender; }
    public String getAge() { return age; }
    public String getContent() { return content; }
    public String getState() { return state; }
    public String getReserveDate() { return reserveDate; }
    public String getReserveTime() { return reserveTime; }
    public String getReserveDateLabel() { return reserveDateLabel; }
    public String getReserveTimeLabel() { return reserveTimeLabel; }
    public String getConfirmDt() { return confirmDt; }
    public String getConfirmDtLabel() { return confirmDtLabel; }
}
