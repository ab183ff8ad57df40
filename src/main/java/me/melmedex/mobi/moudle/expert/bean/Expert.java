/*
 * Holds an expert's profile as strings, with one nested Comment and a follow flag. Being
 * Serializable, it can be passed whole through Java serialization; that works only while the type
 * of comment stays Serializable as well. Outside this package the fields can only be read.
 */
package me.melmedex.mobi.moudle.expert.bean;

import java.io.Serializable;

public class Expert implements Serializable {
    String age, catgLabels, commentCnt, expertAddress, expertPhoto, expertSubPhoto, fee, followCnt,
            gender, nickname, qualification, resume, slogan, title, userid;
    Comment comment;
    /**
     * An int, unlike the string fields around it, so it is 0 when never set.
     */
    int isFollowed;

    public String getAge() { return age; }
    public String getCatgLabels() { return catgLabels; }
    public Comment getComment() { return comment; }
    public String getCommentCnt() { return commentCnt; }
    public String getExpertAddress() { return expertAddress; }
    public String getExpertPhoto() { return expertPhoto; }
    public String getExpertSubPhoto() { return expertSubPhoto; }
    public String getFee() { return fee; }
    public String getFollowCnt() { return followCnt; }
    public String getGender() { return gender; }
    public int getIsFollowed() { return isFollowed; }
    public String getNickname() { return nickname; }
    public String getQualification() { return qualification; }
    public String getResume() { return resume; }
    public String getSlogan() { return slogan; }
    public String getTitle() { return title; }
    public String getUserid() { return userid; }
}
