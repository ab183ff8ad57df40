/*
 * Groups one tag category's key and label with a list of Catgs items; the getter returns the
 * stored list itself, so changes made through it show up in this object.
 */
package me.melmedex.mobi.moudle.counselor.bean;

import java.util.List;

import me.melmedex.mobi.moudle.advice.bean.Catgs;

public class CounsultantTag {

    private String tag_catg_key;
    /**
     * Unlike the key, the label and item list have package access.
     */
    String tag_catg_label;
    List<Catgs> tag_items;

    public String getTag_catg_key() {
        return tag_catg_key;
    }

    public void setTag_catg_key(String tag_catg_key) {
        this.tag_catg_key = tag_catg_key;
    }

    public String getTag_catg_label() {
        return tag_catg_label;
    }

    public void setTag_catg_label(String tag_catg_label) {
        this.tag_catg_label = tag_catg_label;
    }

    public List<Catgs> getTag_items() {
        return tag_items;
    }

    public void setTag_items(List<Catgs> tag_items) {
        this.tag_items = tag_items;
    }
}
