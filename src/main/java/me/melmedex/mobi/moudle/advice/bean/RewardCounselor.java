/*
 * Serializable record of a counselor entry: avatar, ids, nickname, hints and a creation time.
 * Every getter returns its field unchanged except getCreatedDate.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class RewardCounselor implements Serializable {

    private String avatar;
    private String consultantid;
    private String nickname;
    private String hints;
    private long createdDate;
    private String takenid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConsultantid() {
        return consultantid;
    }

    public void setConsultantid(String consultantid) {
        this.consultantid = consultantid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }

    /**
     * Returns the stored value times 1000, so 1700 stored gives 1700000. The setter stores its
     * argument raw, so passing this getter's result back to the setter multiplies by 1000 again.
     */
    public long getCreatedDate() {
        return createdDate * 1000;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getTakenid() {
        return takenid;
    }

    public void setTakenid(String takenid) {
        this.takenid = takenid;
    }
}
