/*
 * Holds one card from the psychology test list: its id, text, image links, category and a
 * background color. The object is Serializable so CardFragment can put it in a fragment's argument
 * Bundle. RhythmAdapter reads the icon and CardFragment reads the remaining text and image fields.
 * The background color is filled in later by PaychCardActivity.setData rather than by the server
 * data.
 */
package me.melmedex.mobi.moudle.psychology.bean;

import java.io.Serializable;

public class Card implements Serializable {
    /**
     * Card对象，首页选项卡list对象
     */
    private static final long serialVersionUID = -5376313495678563362L;
    private String id;
    private String title;
    private String image;
    private String icon;
    private String attendCnt;
    private String catgId;
    private String catg;
    private String instro;
    private String lead;
    /**
     * This holds a resolved color int, not a resource id. PaychCardActivity.setData fills it.
     */
    private int backgroundColor;
    private String questionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        // The thumbnail query suffix is added on every read, so the field keeps the raw link and
        // setIcon(getIcon()) would add the suffix twice. A null icon gives the literal text "null"
        // followed by the suffix.
        return icon + "?imageView2/1/w/300/h/300";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAttendCnt() {
        return attendCnt;
    }

    public void setAttendCnt(String attendCnt) {
        this.attendCnt = attendCnt;
    }

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String getCatg() {
        return catg;
    }

    public void setCatg(String catg) {
        this.catg = catg;
    }

    public String getInstro() {
        return instro;
    }

    public void setInstro(String instro) {
        this.instro = instro;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
