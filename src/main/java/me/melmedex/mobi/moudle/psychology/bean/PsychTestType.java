/*
 * A mutable exam category of three Strings, each with a getter and setter that store values
 * unchecked.
 */
package me.melmedex.mobi.moudle.psychology.bean;

public class PsychTestType {
    String id, title, icon;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
