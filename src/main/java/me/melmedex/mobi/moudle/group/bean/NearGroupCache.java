/*
 * Holds one row of cached group data and offers setters only, so the class gives no way to read a
 * value back. Each field is a string matching the NearGroup field of the same name, member count
 * and distance included.
 */
package me.melmedex.mobi.moudle.group.bean;

/**
 * Row of the cached nearby group list (table NearGroupCache).
 */
public class NearGroupCache {
    private String id;
    private String ownerId;
    private String name;
    private String icon;
    private String slogan;
    private String location;
    private String member;
    private String distance;

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
