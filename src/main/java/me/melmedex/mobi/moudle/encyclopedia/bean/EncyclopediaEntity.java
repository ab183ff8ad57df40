package me.melmedex.mobi.moudle.encyclopedia.bean;

public class EncyclopediaEntity {
    String catg, commentCnt, icon, id, isLiked, likeCnt, subtitle, title, viewCnt;

    public String getCatg() { return catg; }
    public String getCommentCnt() { return commentCnt; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public String getIsLiked() { return isLiked; }
    public String getLikeCnt() { return likeCnt; }
    public String getSubtitle() { return subtitle; }
    public String getTitle() { return title; }
    public String getViewCnt() { return viewCnt; }
}
