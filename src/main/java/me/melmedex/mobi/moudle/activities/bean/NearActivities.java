/*
 * Read-only record of one listing: profile fields such as avatar, nickname, age and role, text,
 * the counts eventCnt and follow_cnt, and a start time. It has getters only.
 */
package me.melmedex.mobi.moudle.activities.bean;

public class NearActivities {
    String age, avatar, catgId, content, eventCnt, follow_cnt, formulate, id, isOwner, location,
            name, nickname, photo, role;
    /**
     * startTime is a boxed Long, so it is null when unset, and unboxing it then throws
     * NullPointerException.
     */
    Long startTime;

    public String getAge() { return age; }
    public String getAvatar() { return avatar; }
    public String getCatgId() { return catgId; }
    public String getContent() { return content; }
    public String getEventCnt() { return eventCnt; }
    public String getFollow_cnt() { return follow_cnt; }
    public String getFormulate() { return formulate; }
    public String getId() { return id; }
    public String getIsOwner() { return isOwner; }
    public String getLocation() { return location; }
    public String getName() { return name; }
    public String getNickname() { return nickname; }
    public String getPhoto() { return photo; }
    public String getRole() { return role; }
    public Long getStartTime() { return startTime; }
}
