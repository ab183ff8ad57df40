/*
 * Holds the logged-in user's profile, credentials and tokens as strings, plus the ids of the
 * groups the user belongs to. Each field has a getter; all have setters except gender, the four
 * mood fields and groupids, which can only be read, so those change only when a new instance is
 * filled. userid and qjCode are package-private, unlike the rest, so other classes in this package
 * can reach them without the accessors. The class does no checks: any value, null included, is
 * stored as given.
 */
package me.melmedex.mobi.moudle.loginandregister.bean;

import android.content.ContentValues;
import android.net.Uri;

/**
 * The logged-in user as login and registration answer it. code is the verify code that
 * /com/generateverifycode answers.
 */
public class UserBean {

    /**
     * Package-private, so other classes in this package can read and write these two fields
     * directly.
     */
    String userid, qjCode;
    /**
     * Every value is a string, including numeric ones such as age, height, weight, balance, score
     * and the coordinates, so arithmetic or comparison needs parsing first; a value like "170.5"
     * fails Integer.parseInt.
     */
    private String accessToken, age, avatar, balance, birthyear, bloodType, city, code,
            constellation, dob, emotion, gender, hate, height, hobby, isConsultant, label,
            lastLoginLatitude, lastLoginLongitude, mood_color, mood_icon, mood_level, mood_value,
            nickname, occupationId, online_token, password, role, rongcloud_token, score,
            slogan, weight;
    /**
     * Returned as this array itself, so a caller changing an element changes this object; it is
     * null until set.
     */
    private String[] groupids;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getBirthyear() { return birthyear; }
    public void setBirthyear(String birthyear) { this.birthyear = birthyear; }
    public String getBloodType() { return bloodType; }
    public void setBloodType(String bloodType) { this.bloodType = bloodType; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getConstellation() { return constellation; }
    public void setConstellation(String constellation) { this.constellation = constellation; }
    public String getDob() { return dob; }
    public void setDob(String dob) { this.dob = dob; }
    public String getEmotion() { return emotion; }
    public void setEmotion(String emotion) { this.emotion = emotion; }
    /**
     * There is no setter, so unlike age or nickname, gender cannot be edited on an existing
     * instance from outside this package.
     */
    public String getGender() { return gender; }
    public String getHate() { return hate; }
    public void setHate(String hate) { this.hate = hate; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getHobby() { return hobby; }
    public void setHobby(String hobby) { this.hobby = hobby; }
    public String getIsConsultant() { return isConsultant; }
    public void setIsConsultant(String isConsultant) { this.isConsultant = isConsultant; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getLastLoginLatitude() { return lastLoginLatitude; }
    public void setLastLoginLatitude(String lastLoginLatitude) { this.lastLoginLatitude = lastLoginLatitude; }
    public String getLastLoginLongitude() { return lastLoginLongitude; }
    public void setLastLoginLongitude(String lastLoginLongitude) { this.lastLoginLongitude = lastLoginLongitude; }
    public String getMood_color() { return mood_color; }
    public String getMood_icon() { return mood_icon; }
    public String getMood_level() { return mood_level; }
    public String getMood_value() { return mood_value; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getOccupationId() { return occupationId; }
    public void setOccupationId(String occupationId) { this.occupationId = occupationId; }
    public String getOnline_token() { return online_token; }
    public void setOnline_token(String online_token) { this.online_token = online_token; }
    /**
     * The password is kept exactly as set; this class neither hashes nor encodes it.
     */
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getQjCode() { return qjCode; }
    public void setQjCode(String qjCode) { this.qjCode = qjCode; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    /**
     * The rongcloud token, the online token and accessToken are separate fields, each with its own
     * getter and setter, so updating one leaves the others unchanged.
     */
    public String getRongcloud_token() { return rongcloud_token; }
    public void setRongcloud_token(String rongcloud_token) { this.rongcloud_token = rongcloud_token; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String[] getGroupids() { return groupids; }

    public ContentValues toContentValues() { return null; }
    public Uri getContentUri() { return null; }
}
