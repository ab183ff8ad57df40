/*
 * Record of id, name and photo. id can be set but has no getter, so only name and photo can be
 * read back.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class AdviceOragnaze {
    String id, name, photo;

    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}
