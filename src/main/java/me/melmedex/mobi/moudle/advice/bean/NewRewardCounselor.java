package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

/**
 * Serializable record with order and taking ids plus profile strings. checkMe is the only writable
 * field.
 */
public class NewRewardCounselor implements Serializable {
    String avatar, honor, nickname, orderid, slogan, takenId, userid;
    boolean checkMe;

    public String getAvatar() { return avatar; }
    public String getHonor() { return honor; }
    public String getNickname() { return nickname; }
    public String getOrderid() { return orderid; }
    public String getSlogan() { return slogan; }
    public String getTakenId() { return takenId; }
    public String getUserid() { return userid; }
    public boolean isCheckMe() { return checkMe; }
    /**
     * setIsCheckMe and isCheckMe both work on checkMe, which starts as false.
     */
    public void setIsCheckMe(boolean checkMe) { this.checkMe = checkMe; }
}
