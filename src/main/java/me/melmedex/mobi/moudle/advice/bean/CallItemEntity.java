/*
 * Holds one entry's profile and webcall fields, all as strings and all read-only except quota.
 * quota has the only setter, so it is the one field that can change after filling.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class CallItemEntity {
    /**
     * Numeric-looking fields such as webcallCnt, webcallPrice and quota are strings. Any
     * arithmetic on them needs parsing, and null or non-numeric text fails at that point.
     */
    String audio, avatar, catgs, city, freeId, isOnline, nickname, qualification, quota, slogan,
            userid, webcallCnt, webcallPrice, webcallState;

    public String getAudio() { return audio; }
    public String getAvatar() { return avatar; }
    public String getCatgs() { return catgs; }
    public String getCity() { return city; }
    public String getFreeId() { return freeId; }
    public String getIsOnline() { return isOnline; }
    public String getNickname() { return nickname; }
    public String getQualification() { return qualification; }
    public String getQuota() { return quota; }
    public void setQuota(String quota) { this.quota = quota; }
    public String getSlogan() { return slogan; }
    public String getUserid() { return userid; }
    public String getWebcallCnt() { return webcallCnt; }
    public String getWebcallPrice() { return webcallPrice; }
    public String getWebcallState() { return webcallState; }
}
