/*
 * One news item: title, subtitle, icons, content, the source's name and icon, plus counts and the
 * liked flag as strings. It has no setters, so code outside this package cannot change likeCnt or
 * isLiked on an instance.
 */
package me.melmedex.mobi.moudle.information.bean;

public class News {
    String commentCnt, content, createdDate, id, isLiked, likeCnt, subtitle, title, titleIcon,
            titleLargeIcon, vendorIcon, vendorName;

    public String getCommentCnt() { return commentCnt; }
    public String getContent() { return content; }
    public String getCreatedDate() { return createdDate; }
    public String getId() { return id; }
    public String getIsLiked() { return isLiked; }
    public String getLikeCnt() { return likeCnt; }
    public String getSubtitle() { return subtitle; }
    public String getTitle() { return title; }
    public String getTitleIcon() { return titleIcon; }
    public String getTitleLargeIcon() { return titleLargeIcon; }
    public String getVendorIcon() { return vendorIcon; }
    public String getVendorName() { return vendorName; }
}
