package me.melmedex.mobi.moudle.neardynamic.bean;

import java.util.List;

/**
 * A post in the nearby feed.
 */
public class NearDynamic {
    private String id;
    private String userid;
    private String nickname;
    private String avatar;
    private String role;
    private String age;
    private String type;
    private String content;
    private String location;
    private long createdDateTime;
    private List<String> photos;
    private String commentCnt;
    private String likeCnt;
    private String isLiked;
    private List<NearDynamicLike> likers;
    private List<NearDynamicComment> comments;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public String getAge() {
        return age;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public long getCreatedDateTime() {
        return createdDateTime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getCommentCnt() {
        return commentCnt;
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

    public List<NearDynamicLike> getLikers() {
        return likers;
    }

    public void setLikers(List<NearDynamicLike> likers) {
        this.likers = likers;
    }

    public List<NearDynamicComment> getComments() {
        return comments;
    }
}
