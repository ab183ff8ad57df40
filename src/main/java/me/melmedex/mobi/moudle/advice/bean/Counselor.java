/*
 * Serializable profile record made of many string fields, a list of per-category ratings, and two
 * nested objects, TopComment and FmRadio. Both nested types and Catgs also implement Serializable,
 * which is needed for the whole object graph to serialize without NotSerializableException.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;
import java.util.List;

public class Counselor implements Serializable {
    /**
     * Flags such as isFollowed, is_liked, is_online and canShare, and counts such as like_cnt,
     * cmtCnt and giftNum, are all strings. Nothing here keeps is_liked and like_cnt in step: each
     * setter changes only its own field.
     */
    String age, avatar, canShare, catgs, city, clinicName, cmtCnt, constellation, distance, dob,
            fee, gender, giftNum, honor, isFollowed, isNamePending, isQuaPending, is_liked, is_online,
            like_cnt, nameDraft, nickname, quaDraft, qualification, qualificationPhotos, resume,
            shareContent, shareTitle, slogan, userid, webcallPrice;
    /**
     * Each Catgs entry carries its score in its rating field. The plain catgs string is separate,
     * and neither is derived from the other.
     */
    List<Catgs> catgsRating;
    /**
     * topComment and topFmRadio default to null when absent, so readers need a null check before
     * using them.
     */
    TopComment topComment;
    FmRadio topFmRadio;

    public String getAge() { return age; }
    public String getAvatar() { return avatar; }
    /**
     * The setters cover the same ten fields CounselorCache stores, plus isFollowed. Only these can
     * be changed after the object is filled.
     */
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getCanShare() { return canShare; }
    public String getCatgs() { return catgs; }
    public void setCatgs(String catgs) { this.catgs = catgs; }
    public List<Catgs> getCatgsRating() { return catgsRating; }
    public String getCity() { return city; }
    public String getClinicName() { return clinicName; }
    public String getCmtCnt() { return cmtCnt; }
    public String getConstellation() { return constellation; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getDob() { return dob; }
    public String getFee() { return fee; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getGiftNum() { return giftNum; }
    public String getHonor() { return honor; }
    public String getIsFollowed() { return isFollowed; }
    public void setIsFollowed(String isFollowed) { this.isFollowed = isFollowed; }
    /**
     * Each pending flag sits beside a draft string (nameDraft, quaDraft). Nothing in this class
     * ties a flag to its draft.
     */
    public String getIsNamePending() { return isNamePending; }
    public String getIsQuaPending() { return isQuaPending; }
    public String getIs_liked() { return is_liked; }
    public void setIs_liked(String is_liked) { this.is_liked = is_liked; }
    public String getIs_online() { return is_online; }
    public String getLike_cnt() { return like_cnt; }
    public void setLike_cnt(String like_cnt) { this.like_cnt = like_cnt; }
    public String getNameDraft() { return nameDraft; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getQuaDraft() { return quaDraft; }
    public String getQualification() { return qualification; }
    public void setQualification(String qualification) { this.qualification = qualification; }
    public String getQualificationPhotos() { return qualificationPhotos; }
    public String getResume() { return resume; }
    public String getShareContent() { return shareContent; }
    public String getShareTitle() { return shareTitle; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public TopComment getTopComment() { return topComment; }
    public FmRadio getTopFmRadio() { return topFmRadio; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getWebcallPrice() { return webcallPrice; }
}
