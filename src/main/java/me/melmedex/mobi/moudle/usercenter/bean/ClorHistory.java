/*
 * Read-only record of one call: all ten fields are strings and there are no setters, so only code
 * that writes the private fields directly fills it.
 */
package me.melmedex.mobi.moudle.usercenter.bean;

/**
 * One past consultation call.
 */
public class ClorHistory {
    private String userid;
    private String nickname;
    private String avatar;
    private String isConsultant;
    private String type;
    private String state;
    private String msg;
    private String minus;
    /**
     * Kept as text, so a caller must parse it before any arithmetic.
     */
    private String fee;
    private String consultantTime;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getMinus() {
        return minus;
    }

    public String getFee() {
        return fee;
    }

    public String getConsultantTime() {
        return consultantTime;
    }
}
