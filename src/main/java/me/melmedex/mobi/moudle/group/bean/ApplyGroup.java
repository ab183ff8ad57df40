/*
 * Carries one join request: the applicant's id, nickname, avatar and consultant flag, the target
 * group's id and name, the message sent and its date. All are strings with getters only, so other
 * classes cannot change an instance once it is filled.
 */
package me.melmedex.mobi.moudle.group.bean;

/**
 * A pending request of a user to join a group.
 */
public class ApplyGroup {
    private String userid;
    private String nickname;
    private String avatar;
    private String isConsultant;
    private String groupid;
    private String groupname;
    private String message;
    /**
     * Kept as text; ordering by time needs parsing unless every value has the same fixed-width
     * format.
     */
    private String createdDate;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsConsultant() {
        return isConsultant;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
