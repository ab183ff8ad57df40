/*
 * One comment on an object named by objectType and objectId, with its author and, for a reply, the
 * replied-to user and content. isLiked and likeCnt are the only fields with setters, so a like can
 * be shown by updating the instance in place. Both are strings, so raising "4" to "5" means
 * parsing, adding 1 and formatting back.
 */
package me.melmedex.mobi.moudle.information.bean;

public class QJComment {
    String avatar, content, createdDate, id, isConsultant, isLiked, likeCnt, name, objectId,
            objectType, replyToContent, replyToIsConsultant, replyToUserName, replyToUserid, userid;

    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getCreatedDate() { return createdDate; }
    public String getId() { return id; }
    public String getIsConsultant() { return isConsultant; }
    public String getIsLiked() { return isLiked; }
    public void setIsLiked(String isLiked) { this.isLiked = isLiked; }
    public String getLikeCnt() { return likeCnt; }
    public void setLikeCnt(String likeCnt) { this.likeCnt = likeCnt; }
    public String getName() { return name; }
    public String getObjectId() { return objectId; }
    public String getObjectType() { return objectType; }
    public String getReplyToContent() { return replyToContent; }
    public String getReplyToIsConsultant() { return replyToIsConsultant; }
    public String getReplyToUserName() { return replyToUserName; }
    public String getReplyToUserid() { return replyToUserid; }
    public String getUserid() { return userid; }
}
