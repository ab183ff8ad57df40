/*
 * Read-only exam details: eight package-private Strings with getters only, so values come from
 * same-package code or direct field writes; attendCnt stays text.
 */
package me.melmedex.mobi.moudle.psychology.bean;

public class PsychTestDetails {
    String attendCnt, catgId, icon, id, image, instro, lead, title;

    public String getAttendCnt() { return attendCnt; }
    public String getCatgId() { return catgId; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public String getImage() { return image; }
    public String getInstro() { return instro; }
    public String getLead() { return lead; }
    public String getTitle() { return title; }
}
