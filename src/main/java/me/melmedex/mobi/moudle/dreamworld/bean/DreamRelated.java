/*
 * Pairs a comment's author and text with the object it refers to; createdDate is a primitive long,
 * so it is 0 when never set.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

public class DreamRelated {
    String avatar, commentContent, isDreamDivision, nickname, objContent, objId;
    long createdDate;

    public String getAvatar() { return avatar; }
    public String getCommentContent() { return commentContent; }
    public long getCreatedDate() { return createdDate; }
    public String getIsDreamDivision() { return isDreamDivision; }
    public String getNickname() { return nickname; }
    public String getObjContent() { return objContent; }
    public String getObjId() { return objId; }
}
