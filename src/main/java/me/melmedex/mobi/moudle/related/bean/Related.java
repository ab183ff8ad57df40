/*
 * Read-only data holder for one notice about activity on the user's posts: who acted, with
 * consultant and anonymous flags, catg and type codes, the post's id, text, photo and owner name,
 * and any comment text. Flags and codes are strings and are compared as text.
 */
package me.melmedex.mobi.moudle.related.bean;

/**
 * A notice about a like or comment on one of the user's posts.
 */
public class Related {
    private String userid;
    private String nickname;
    private String avatar;
    private String isConsultant;
    private String isAnon;
    private String catg;
    private String type;
    private String objId;
    private String objContent;
    private String objPhoto;
    private String ownerName;
    private String commentContent;
    /**
     * Unlike the other fields, the time is a long, so it is 0 when never set.
     */
    private long createdDate;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public String getIsAnon() {
        return isAnon;
    }

    public String getCatg() {
        return catg;
    }

    public String getType() {
        return type;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjContent() {
        return objContent;
    }

    public String getObjPhoto() {
        return objPhoto;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
