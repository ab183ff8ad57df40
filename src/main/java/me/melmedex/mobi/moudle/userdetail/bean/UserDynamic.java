/*
 * Read-only record of one post: text fields, a numeric createdDate, the photos as strings and the
 * users who liked it. There are no setters, so only code that writes the private fields fills it.
 */
package me.melmedex.mobi.moudle.userdetail.bean;

import java.util.List;

import me.melmedex.mobi.moudle.activities.bean.DynaMicLike;

/**
 * A post made in an activity.
 */
public class UserDynamic {
    private String id;
    private String nickname;
    private String avatar;
    private String role;
    private String age;
    private String actName;
    private String content;
    private String location;
    private long createdDate;
    private List<String> photos;
    private String commentCnt;
    private String isLiked;
    private List<DynaMicLike> likers;

    public String getId() {
        return id;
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

    public String getActName() {
        return actName;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public String getIsLiked() {
        return isLiked;
    }

    /**
     * Both list getters hand back the stored list itself, so changes made through it change this
     * post, and a list that was never filled is null.
     */
    public List<DynaMicLike> getLikers() {
        return likers;
    }
}
