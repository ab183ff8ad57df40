/*
 * Holds one comment under a dream as strings read through getters, together with the content and
 * author of the comment it replies to.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

public class DreamComments {
    /**
     * The replyTo fields describe the replied-to comment; isDreamDivision is a string flag, not a
     * boolean.
     */
    String avatar, content, createdDate, id, isDreamDivision, nickname, replyToContent,
            replyToUserName, replyToUserid;

    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getCreatedDate() { return createdDate; }
    public String getId() { return id; }
    public String getIsDreamDivision() { return isDreamDivision; }
    public String getNickname() { return nickname; }
    public String getReplyToContent() { return replyToContent; }
    public String getReplyToUserName() { return replyToUserName; }
    public String getReplyToUserid() { return replyToUserid; }
}
