/*
 * Thirteen String fields with setters and no getters, so nothing here reads them back; values can
 * be read only by reflective access. Even age, distance, the is-flags, likeCnt and lastLoginTime
 * are Strings, so no parsing or range check happens on the way in.
 */
package me.melmedex.mobi.moudle.nearby.bean;

/**
 * Row of the cached nearby user list (table QJUserCache).
 */
public class QJUserCache {
    private String userid;
    private String nickname;
    private String avatar;
    private String age;
    private String gender;
    private String distance;
    /**
     * Like isInterView and isLiked, a flag kept as free text; no setter limits it to particular
     * values.
     */
    private String isConsultant;
    private String isInterView;
    private String isLiked;
    /**
     * A String, not a long timestamp like createdDate in the post types; its format is not
     * checked.
     */
    private String lastLoginTime;
    private String likeCnt;
    private String occupationIcon;
    private String slogan;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setIsInterView(String isInterView) {
        this.isInterView = isInterView;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setOccupationIcon(String occupationIcon) {
        this.occupationIcon = occupationIcon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
