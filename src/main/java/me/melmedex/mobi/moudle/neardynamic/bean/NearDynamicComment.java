/*
 * Author, reply-target and content fields of one comment, each with a getter and setter, plus tid
 * and catg, which can only be set. Setters store values as given, so every String field, including
 * the reply fields, stays null until assigned, and no rule links the reply fields together.
 * NearTucao holds these in its comments list and shares the same instances with whoever set that
 * list.
 */
package me.melmedex.mobi.moudle.neardynamic.bean;

/**
 * A comment on a post; also a cache row (table NearDynamicComment) tied to its post by tid and catg.
 */
public class NearDynamicComment {
    /**
     * id and objectId are separate fields; nothing here derives one from the other or requires
     * them to differ.
     */
    private String id;
    private String objectId;
    private String userid;
    private String name;
    private String avatar;
    private String content;
    /**
     * isConsultant, isAnon and the reply flags are Strings, so any value is accepted and what each
     * value means is left to readers.
     */
    private String isConsultant;
    private String isAnon;
    /**
     * The four replyTo fields and isAnonReplyToUser are independent; setting replyToUserid does
     * not fill the name, the content or the consultant flag.
     */
    private String replyToUserid;
    private String replyToUserName;
    private String replyToContent;
    private String replyToIsConsultant;
    private String isAnonReplyToUser;
    /**
     * A primitive long, so an unset comment reports 0 rather than null; the unit is not fixed
     * here.
     */
    private long createdDate;
    private String tid;
    private String catg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public void setIsConsultant(String isConsultant) {
        this.isConsultant = isConsultant;
    }

    public String getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(String isAnon) {
        this.isAnon = isAnon;
    }

    public String getReplyToUserid() {
        return replyToUserid;
    }

    public void setReplyToUserid(String replyToUserid) {
        this.replyToUserid = replyToUserid;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public String getReplyToContent() {
        return replyToContent;
    }

    public void setReplyToContent(String replyToContent) {
        this.replyToContent = replyToContent;
    }

    public String getReplyToIsConsultant() {
        return replyToIsConsultant;
    }

    public void setReplyToIsConsultant(String replyToIsConsultant) {
        this.replyToIsConsultant = replyToIsConsultant;
    }

    public String getIsAnonReplyToUser() {
        return isAnonReplyToUser;
    }

    public void setIsAnonReplyToUser(String isAnonReplyToUser) {
        this.isAnonReplyToUser = isAnonReplyToUser;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }
}
