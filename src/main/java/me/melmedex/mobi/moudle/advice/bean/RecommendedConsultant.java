/*
 * Read-only serializable record holding avatar, nickname, qualification, title and user id, all
 * strings that stay null until filled.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class RecommendedConsultant implements Serializable {
    String avatar, nickname, qualification, title, userid;

    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getQualification() { return qualification; }
    public String getTitle() { return title; }
    public String getUserid() { return userid; }
}
