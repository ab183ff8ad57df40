/*
 * Identifies one user by userid, with the nickname and avatar to display.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

public class DreamTeacher {
    String avatar, nickname, userid;

    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getUserid() { return userid; }
}
