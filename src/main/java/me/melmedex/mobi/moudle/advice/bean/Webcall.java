/*
 * Read-only record of one web call: call and receive numbers, time, fee, balance, avatar and name.
 * All are strings, with no setters.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class Webcall {
    String avatar, balance, callNo, callTime, fee, name, receiveNo;

    public String getAvatar() { return avatar; }
    public String getBalance() { return balance; }
    public String getCallNo() { return callNo; }
    public String getCallTime() { return callTime; }
    public String getFee() { return fee; }
    public String getName() { return name; }
    public String getReceiveNo() { return receiveNo; }
}
