/*
 * One exam entry; PsychSrcollAdapter reads its image, id and icon. Every field has a setter, but
 * type and examDt lack getters, so they are write-only here. attendCnt is a String, so showing or
 * comparing it as a count needs parsing.
 */
package me.melmedex.mobi.moudle.psychology.bean;

public class PsychTestBean {
    String id, title, type, catg, icon, attendCnt, examDt, image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public String getCatg() { return catg; }
    public void setCatg(String catg) { this.catg = catg; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getAttendCnt() { return attendCnt; }
    public void setAttendCnt(String attendCnt) { this.attendCnt = attendCnt; }
    public void setExamDt(String examDt) { this.examDt = examDt; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
