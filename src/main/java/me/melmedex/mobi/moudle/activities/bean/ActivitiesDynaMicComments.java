/*
 * Holds one comment record: author avatar and name, text, creation time, flags, and the id, name
 * and text of what it replies to. Every method reads or writes exactly one field.
 */
package me.melmedex.mobi.moudle.activities.bean;

public class ActivitiesDynaMicComments {
    /**
     * The flags isAnon, isAnonReplyToUser and isConsultant are strings rather than booleans, so
     * any check on them is a text comparison, and an unset flag is null.
     */
    String avatar, content, id, isAnon, isAnonReplyToUser, isConsultant, name, objectid,
            replyToContent, replyToUserName, replyToUserid, userid;
    /**
     * createdDate is a primitive long, so an unset value reads as 0 rather than null.
     */
    long createdDate;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreatedDate() { return createdDate; }
    public void setCreatedDate(long createdDate) { this.createdDate = createdDate; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIsAnon() { return isAnon; }
    public void setIsAnon(String isAnon) { this.isAnon = isAnon; }
    public String getIsAnonReplyToUser() { return isAnonReplyToUser; }
    public void setIsAnonReplyToUser(String isAnonReplyToUser) { this.isAnonReplyToUser = isAnonReplyToUser; }
    public String getIsConsultant() { return isConsultant; }
    public void setIsConsultant(String isConsultant) { this.isConsultant = isConsultant; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * objectid and replyToContent have setters but no getters, so nothing can read them back
     * through this class.
     */
    public void setObjectid(String objectid) { this.objectid = objectid; }
    public void setReplyToContent(String replyToContent) { this.replyToContent = replyToContent; }
    public String getReplyToUserName() { return replyToUserName; }
    public void setReplyToUserName(String replyToUserName) { this.replyToUserName = replyToUserName; }
    public String getReplyToUserid() { return replyToUserid; }
    public void setReplyToUserid(String replyToUserid) { this.replyToUserid = replyToUserid; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
}
