/*
 * Holds one billing record of a call, with a getter and setter for each field except isLast, which
 * has only a setter. No method checks or converts a value, so a String field left unset reads as
 * null, and min or isLast as 0.
 */
package me.melmedex.mobi.moudle.media.bean;

/**
 * Row of one paid minute block of a video call (table MediaInfoEntity).
 */
public class MediaInfoEntity {
    private String userid;
    private String consultantid;
    private String type;
    private String token;
    private String uuid;
    /**
     * Kept as a String while min is an int; nothing here keeps the two values consistent.
     */
    private String totalTime;
    private int min;
    private int isLast;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getConsultantid() {
        return consultantid;
    }

    public void setConsultantid(String consultantid) {
        this.consultantid = consultantid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }
}
