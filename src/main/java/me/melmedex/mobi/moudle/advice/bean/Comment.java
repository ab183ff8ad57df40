/*
 * Read-only serializable record: author avatar and name, message, case type, consultant id, and a
 * creation time held in a primitive long that defaults to 0.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class Comment implements Serializable {
    String avatar, caseType, consultantid, msg, name;
    long createdDate;

    public String getAvatar() { return avatar; }
    public String getCaseType() { return caseType; }
    public String getConsultantid() { return consultantid; }
    public long getCreatedDate() { return createdDate; }
    public String getMsg() { return msg; }
    public String getName() { return name; }
}
