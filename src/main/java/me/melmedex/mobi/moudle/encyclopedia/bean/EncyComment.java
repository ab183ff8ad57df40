package me.melmedex.mobi.moudle.encyclopedia.bean;

public class EncyComment {
    String avatar, content, createdDate, id, isConsultant, isLiked, likeCnt, name, objectId,
            objectType, replyToContent, replyToUserName, replyToUserid, userid;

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
    public String getReplyToUserName() { return replyToUserName; }
    public String getReplyToUserid() { return replyToUserid; }
    public String getUserid() { return userid; }
}
