/*
 * Read-only view of a consultant: the six package-private String fields are filled from outside,
 * and each getter returns its field as is, or null if it was never set.
 */
package me.melmedex.mobi.moudle.mood.bean;

public class MastchConsultant {
    String avatar, catgs, nickname, qualification, slogan, userid;

    public String getAvatar() { return avatar; }
    public String getCatgs() { return catgs; }
    public String getNickname() { return nickname; }
    public String getQualification() { return qualification; }
    public String getSlogan() { return slogan; }
    public String getUserid() { return userid; }
}
