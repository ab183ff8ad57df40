/*
 * Read-only, Serializable reservation record with cuserid, cavatar and cnickname, consultantCnt,
 * content, fee, state, and display labels for the reserve date, time and confirmation. Fields are
 * package-private, so same-package code can assign them directly. Fee and counts are strings and
 * must be parsed before any arithmetic.
 */
package me.melmedex.mobi.moudle.reserve.bean;

import java.io.Serializable;

public class ReserveUserItem implements Serializable {
    String id, cuserid, cavatar, cnickname, consultantCnt, content, fee, state, reserveDateLabel,
            reserveTimeLabel, confirmDtLabel;

    public String getId() { return id; }
    public String getCuserid() { return cuserid; }
    public String getCavatar() { return cavatar; }
    public String getCnickname() { return cnickname; }
    public String getConsultantCnt() { return consultantCnt; }
    public String getContent() { return content; }
    public String getFee() { return fee; }
    public String getState() { return state; }
    public String getReserveDateLabel() { return reserveDateLabel; }
    public String getReserveTimeLabel() { return reserveTimeLabel; }
    public String getConfirmDtLabel() { return confirmDtLabel; }
}
