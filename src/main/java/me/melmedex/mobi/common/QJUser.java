/*
 * Serializable holder for one user's data. Every field is a String, including counts, flags and
 * coordinates, except the photo and group lists. There is a getter for each field, but setters for
 * only a subset, so the other values can be changed only by filling the fields directly.
 */
package me.melmedex.mobi.common;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it (profile, counters, relation flags).
 */
public class QJUser implements Serializable {

    /**
     * Values stay as text, so numeric ones such as age, height, distance or like_cnt must be
     * parsed by the caller. Each is null until something fills it, so check before parsing.
     */
    private String activityCnt, age, audio, audioLength, avatar, blance, bloodType, bodyType, city,
            constellation, dailyCnt, distance, dob, emotion, gender, giftNum, groupCnt, hate,
            height, hobby, isAdmin, isAnchor, isConsultant, isFollowed, isInBlacklist, isInterView,
            is_liked, label, lastLoginLatitude, lastLoginLongitude, lastLoginTime, like_cnt,
            nickname, occupationIcon, occupationId, occupationLabel, photoCnt, qjCode, role, score,
            slogan, totalCnt, userid, visitDate, weight;
    /**
     * The getters return these lists as held, not copies, so changes made through them change this
     * user. Both are null until filled.
     */
    private List<String> photos, groups;

    /**
     * Counter getters like this one return the raw text. A null means the value was never set, not
     * zero.
     */
    public String getActivityCnt() { return activityCnt; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getAudio() { return audio; }
    public String getAudioLength() { return audioLength; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getBlance() { return blance; }
    public String getBloodType() { return bloodType; }
    public String getBodyType() { return bodyType; }
    public String getCity() { return city; }
    public String getConstellation() { return constellation; }
    public String getDailyCnt() { return dailyCnt; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getDob() { return dob; }
    public String getEmotion() { return emotion; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getGiftNum() { return giftNum; }
    public String getGroupCnt() { return groupCnt; }
    public String getHate() { return hate; }
    public String getHeight() { return height; }
    public String getHobby() { return hobby; }
    /**
     * Flags such as isAdmin come back as strings, not booleans, so callers must compare their
     * text.
     */
    public String getIsAdmin() { return isAdmin; }
    public String getIsAnchor() { return isAnchor; }
    public String getIsConsultant() { return isConsultant; }
    public void setIsConsultant(String isConsultant) { this.isConsultant = isConsultant; }
    public String getIsFollowed() { return isFollowed; }
    public String getIsInBlacklist() { return isInBlacklist; }
    public String getIsInterView() { return isInterView; }
    public void setIsInterView(String isInterView) { this.isInterView = isInterView; }
    public String getIs_liked() { return is_liked; }
    /**
     * is_liked and like_cnt both have setters, so both can be updated on the same object.
     */
    public void setIs_liked(String is_liked) { this.is_liked = is_liked; }
    public String getLabel() { return label; }
    /**
     * Latitude and longitude are strings and must be parsed before any distance maths.
     */
    public String getLastLoginLatitude() { return lastLoginLatitude; }
    public String getLastLoginLongitude() { return lastLoginLongitude; }
    public String getLastLoginTime() { return lastLoginTime; }
    public void setLastLoginTime(String lastLoginTime) { this.lastLoginTime = lastLoginTime; }
    public String getLike_cnt() { return like_cnt; }
    public void setLike_cnt(String like_cnt) { this.like_cnt = like_cnt; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getOccupationIcon() { return occupationIcon; }
    public void setOccupationIcon(String occupationIcon) { this.occupationIcon = occupationIcon; }
    public String getOccupationId() { return occupationId; }
    public String getOccupationLabel() { return occupationLabel; }
    public String getPhotoCnt() { return photoCnt; }
    public String getQjCode() { return qjCode; }
    public String getRole() { return role; }
    public String getScore() { return score; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public String getTotalCnt() { return totalCnt; }
    public String getUserid() { return userid; }
    /**
     * setUserid replaces the only identifier this object carries, so the object then stands for a
     * different user id.
     */
    public void setUserid(String userid) { this.userid = userid; }
    public String getVisitDate() { return visitDate; }
    public String getWeight() { return weight; }
    public List<String> getPhotos() { return photos; }
    public List<String> getGroups() { return groups; }
}
