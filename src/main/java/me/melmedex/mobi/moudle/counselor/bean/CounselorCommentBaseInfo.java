/*
 * Holds a counselor's comment summary as six strings: a comment count, service and effect ratings,
 * their percent forms and a canComment value. Counts and ratings are kept as text with no parsing
 * or range check, so callers must convert them and handle null themselves.
 */
package me.melmedex.mobi.moudle.counselor.bean;

public class CounselorCommentBaseInfo {

    /**
     * These fields have package access, so code in this package can read or write them without
     * going through the accessors.
     */
    String commentCnt;
    String serviceRating;
    String effectRating;
    String effectRatingPercent;
    String serviceRatingPercent;

    public String getEffectRatingPercent() {
        return effectRatingPercent;
    }


    public void setEffectRatingPercent(String effectRatingPercent) {
        this.effectRatingPercent = effectRatingPercent;
    }


    public String getServiceRatingPercent() {
        return serviceRatingPercent;
    }

    public void setServiceRatingPercent(String serviceRatingPercent) {
        this.serviceRatingPercent = serviceRatingPercent;
    }

    String canComment;

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    public String getEffectRating() {
        return effectRating;
    }

    public void setEffectRating(String effectRating) {
        this.effectRating = effectRating;
    }



    public String getCanComment() {
        return canComment;
    }

    public void setCanComment(String canComment) {
        this.canComment = canComment;
    }


}
