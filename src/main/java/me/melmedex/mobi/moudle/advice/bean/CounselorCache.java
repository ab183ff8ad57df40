/*
 * Write-only record of ten counselor list fields. It has setters and no getters, so no code can
 * read the values back through this class.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class CounselorCache {
    String nickname, avatar, gender, qualification, catgs, slogan, likeCnt, isLiked, distance,
            userid;

    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setGender(String gender) { this.gender = gender; }
    public void setQualification(String qualification) { this.qualification = qualification; }
    public void setCatgs(String catgs) { this.catgs = catgs; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    /**
     * likeCnt and isLiked are camel-case, unlike Counselor's like_cnt and is_liked, so copying
     * between the two maps these names by hand.
     */
    public void setLikeCnt(String likeCnt) { this.likeCnt = likeCnt; }
    public void setIsLiked(String isLiked) { this.isLiked = isLiked; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setUserid(String userid) { this.userid = userid; }
}
