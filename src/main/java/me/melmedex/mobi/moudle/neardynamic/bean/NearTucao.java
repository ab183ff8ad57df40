/*
 * One post with its author details, content, counters and three nested lists: likers, comments and
 * subjects. Most fields have a getter and setter that store and return the value as is. viewCnt,
 * isHider and subjects have getters only, so they hold whatever was assigned reflectively, or
 * null. The list setters keep the given reference, so later changes to the caller's list show
 * through the getters and the other way round. NearTucaoCache mirrors most scalar fields for
 * storage, but turns photos into one String and has no room for the three lists, viewCnt or
 * isHider.
 */
package me.melmedex.mobi.moudle.neardynamic.bean;

import java.util.List;

/**
 * A post (tucao) with its likers, comments and subjects.
 */
public class NearTucao {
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
     * Kept as a long, unlike every counter here; 0 when never set.
     */
    private long createdDateTime;
    /**
     * Held as a list of strings with its own photoCnt beside it; nothing keeps photoCnt equal to
     * the list size, so one can change without the other. A null list and a photoCnt of "0" are
     * distinct states.
     */
    private List<String> photos;
    private String photoCnt;
    private String viewCnt;
    /**
     * likeCnt and commentCnt are Strings set apart from the likers and comments lists, so, for
     * example, likeCnt "5" with two likers loaded is a state this class allows.
     */
    private String likeCnt;
    /**
     * A String flag; setting it does not touch likeCnt, so a caller that toggles it must update
     * the count in a separate call.
     */
    private String isLiked;
    private String commentCnt;
    private String isAnon;
    private String isAnonReplyToUser;
    private String isHider;
    /**
     * Each NearDynamicLike here has its own tid and catg; setLikers does not set them to this
     * post's id, so matching them is up to the caller.
     */
    private List<NearDynamicLike> likers;
    private List<NearDynamicComment> comments;
    private List<Subject> subjects;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public void setIsConsultant(String isConsultant) {
        this.isConsultant = isConsultant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(long createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getPhotoCnt() {
        return photoCnt;
    }

    public void setPhotoCnt(String photoCnt) {
        this.photoCnt = photoCnt;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(String isAnon) {
        this.isAnon = isAnon;
    }

    public String getIsAnonReplyToUser() {
        return isAnonReplyToUser;
    }

    public void setIsAnonReplyToUser(String isAnonReplyToUser) {
        this.isAnonReplyToUser = isAnonReplyToUser;
    }

    public String getIsHider() {
        return isHider;
    }

    public List<NearDynamicLike> getLikers() {
        return likers;
    }

    public void setLikers(List<NearDynamicLike> likers) {
        this.likers = likers;
    }

    public List<NearDynamicComment> getComments() {
        return comments;
    }

    public void setComments(List<NearDynamicComment> comments) {
        this.comments = comments;
    }

    /**
     * No setter exists, so this list is null unless filled by reflection.
     */
    public List<Subject> getSubjects() {
        return subjects;
    }
}
