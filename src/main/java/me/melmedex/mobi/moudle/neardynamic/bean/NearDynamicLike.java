package me.melmedex.mobi.moudle.neardynamic.bean;

/**
 * A user who liked a post; also a cache row (table NearDynamicLike) tied to its post by tid and catg.
 */
public class NearDynamicLike {
    private String tid;
    private String catg;
    private String userid;
    private String nickname;
    private String avatar;
    private String isConsultant;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getIsConsultant() {
        return isConsultant;
    }

    public void setIsConsultant(String isConsultant) {
        this.isConsultant = isConsultant;
    }
}
