/*
 * Holds one dream post with a nested Comment; both classes are Serializable, so a Dream and its
 * comment can be serialized together, and outside this package only commentCnt can be changed.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

import java.io.Serializable;

public class Dream implements Serializable {
    String id, createdDate, content, commentCnt;
    Comment comment;

    public static class Comment implements Serializable {
        String avatar, content;

        public String getAvatar() { return avatar; }
        public String getContent() { return content; }
    }

    public String getId() { return id; }
    public String getCreatedDate() { return createdDate; }
    public String getContent() { return content; }
    public String getCommentCnt() { return commentCnt; }
    /**
     * Takes the count as text, so a caller changing it from "3" to "4" parses and formats it.
     */
    public void setCommentCnt(String commentCnt) { this.commentCnt = commentCnt; }
    public Comment getComment() { return comment; }
}
