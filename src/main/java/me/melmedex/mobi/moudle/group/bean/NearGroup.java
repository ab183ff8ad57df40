/*
 * Holds one group for both the list and the detail page: place and size, broadcast time, owner
 * data, member avatars and joining rules. Only id, name, icon, slogan, location, distance, member
 * and ownerId have setters, and those are the same eight fields NearGroupCache stores, so each
 * cached field has a matching setter here. The remaining fields can only be read.
 */
package me.melmedex.mobi.moudle.group.bean;

import java.util.ArrayList;

/**
 * A group as listed and shown in its detail page; isBlocked is 1 when the user blocked its messages.
 */
public class NearGroup {
    private String id;
    private String name;
    private String icon;
    private String gallery;
    private String subject;
    private String slogan;
    private String location;
    /**
     * Distance is text as received; nothing here parses it or adds a unit.
     */
    private String distance;
    private String member;
    private String broadcastTime;
    private String joined;
    private String taldelorGroupId;
    /**
     * An int, unlike the string flags, so it is 0 when never set.
     */
    private int isBlocked;
    private String ownerId;
    private String ownerName;
    private String ownerAvatar;
    private String ownerIsConsultant;
    private String catgId;
    /**
     * needConfirm is a string flag, not a boolean; pending, below, is another, and pendingCnt is a
     * count kept as text that needs parsing before any arithmetic.
     */
    private String needConfirm;
    /**
     * getMemberAvatars returns this list itself, so a caller's changes show here; it is null until
     * set.
     */
    private ArrayList<String> memberAvatars;
    private String pending;
    private String pendingCnt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGallery() {
        return gallery;
    }

    public String getSubject() {
        return subject;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getBroadcastTime() {
        return broadcastTime;
    }

    public String getJoined() {
        return joined;
    }

    public String getTaldelorGroupId() {
        return taldelorGroupId;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerIsConsultant() {
        return ownerIsConsultant;
    }

    public String getCatgId() {
        return catgId;
    }

    public String getNeedConfirm() {
        return needConfirm;
    }

    public ArrayList<String> getMemberAvatars() {
        return memberAvatars;
    }

    public String getPending() {
        return pending;
    }

    public String getPendingCnt() {
        return pendingCnt;
    }
}
