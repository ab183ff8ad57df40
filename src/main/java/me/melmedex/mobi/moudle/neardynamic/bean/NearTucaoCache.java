/*
 * Flat storage form of a post: catg plus the scalar fields of NearTucao, with photos reduced to
 * one String and no likers, comments, subjects, viewCnt or isHider. Every member is a setter, so
 * instances are write-only here and values can be read only reflectively. Filling one from a
 * NearTucao means calling each setter in turn; any field skipped stays null, or 0 for
 * createdDateTime.
 */
package me.melmedex.mobi.moudle.neardynamic.bean;

/**
 * Row of a cached post (table NearTucaoCache); photos are joined by commas.
 */
public class NearTucaoCache {
    /**
     * Has no counterpart in NearTucao; NearDynamicComment and NearDynamicLike also carry a catg
     * field, though nothing here links them.
     */
    private String catg;
    private String id;
    private String userid;
    private String nickname;
    private String avatar;
    private String role;
    private String age;
    private String gender;
    private String distance;
    private String isConsultant;
    private String type;
    private String actId;
    private String actName;
    private String content;
    private String label;
    private String labelId;
    private String location;
    /**
     * Same long as NearTucao.createdDateTime; 0 when the setter is never called.
     */
    private long createdDateTime;
    /**
     * A single String where NearTucao has List<String>; this class does no joining or splitting,
     * so the caller must pick a separator that never occurs inside an entry.
     */
    private String photos;
    /**
     * Stored separately from photos and not derived from it.
     */
    private String photoCnt;
    private String likeCnt;
    private String isLiked;
    private String commentCnt;
    private String isAnon;
    private String isAnonReplyToUser;

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsConsultant(String isConsultant) {
        this.isConsultant = isConsultant;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCreatedDateTime(long createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setPhotoCnt(String photoCnt) {
        this.photoCnt = photoCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setIsAnon(String isAnon) {
        this.isAnon = isAnon;
    }

    public void setIsAnonReplyToUser(String isAnonReplyToUser) {
        this.isAnonReplyToUser = isAnonReplyToUser;
    }
}
