/*
 * Serializable record with strings for the text and the people, longs for createdDate and dategap,
 * and ints for isTaken, state, taken_cnt and tot_time. Every numeric field defaults to 0.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class NewReward implements Serializable {
    String content, gender, id, offer, owner, userid;
    long createdDate, dategap;
    int isTaken, state, taken_cnt, tot_time;

    public String getContent() { return content; }
    public long getCreatedDate() { return createdDate; }
    public long getDategap() { return dategap; }
    public String getGender() { return gender; }
    public String getId() { return id; }
    public int getIsTaken() { return isTaken; }
    public String getOffer() { return offer; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public int getState() { return state; }
    public int getTaken_cnt() { return taken_cnt; }
    public int getTot_time() { return tot_time; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    /**
     * Returns the same taken_cnt field as getTaken_cnt, so both names always agree.
     */
    public int getTakenCnt() { return taken_cnt; }
}
