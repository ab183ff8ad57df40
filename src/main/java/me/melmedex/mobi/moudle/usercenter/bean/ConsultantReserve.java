/*
 * Reservation record whose twelve fields are all text. Only explain and state have setters, so a
 * screen can change those two in place after loading, while every other field stays as loaded.
 */
package me.melmedex.mobi.moudle.usercenter.bean;

/**
 * A reservation between a user and a consultant.
 */
public class ConsultantReserve {
    private String id;
    private String isConsultant;
    private String orderNo;
    private String name;
    private String avatar;
    private String tel;
    /**
     * Held as text rather than as a number or date, so it must be parsed before comparing or
     * sorting.
     */
    private String reserveDatetime;
    private String reserveMethod;
    private String reserveTrouble;
    private String reserveAge;
    private String explain;
    private String state;

    public String getId() {
        return id;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTel() {
        return tel;
    }

    public String getReserveDatetime() {
        return reserveDatetime;
    }

    public String getReserveMethod() {
        return reserveMethod;
    }

    public String getReserveTrouble() {
        return reserveTrouble;
    }

    public String getReserveAge() {
        return reserveAge;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * Changes only this object; nothing here sends the new value anywhere.
     */
    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
