/*
 * Carries a single nickname with a getter and no setter.
 */
package me.melmedex.mobi.moudle.activities.bean;

public class DynaMicLike {
    String nickname;

    public String getNickname() { return nickname; }
}
