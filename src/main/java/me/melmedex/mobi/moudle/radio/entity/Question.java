/*
 * Data holder for one listener question in a live room: who asked, the text and its like state.
 * The like count and liked flag are strings, so callers compare or parse them rather than do
 * arithmetic. id has only a getter, so it cannot be changed through this class.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * A listener question in a live room.
 */
public class Question {
    private String id;
    private String nickname;
    private String avatar;
    private String content;
    private String likeCnt;
    private String isLiked;

    public String getId() {
        return id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
