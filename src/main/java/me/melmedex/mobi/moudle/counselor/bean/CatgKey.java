/*
 * Carries one tag category as four string values, a key, a label and two icon values, with a plain
 * getter and setter for each and no other logic or validation.
 */
package me.melmedex.mobi.moudle.counselor.bean;

public class CatgKey {
    /**
     * No constructor assigns these, so all four start as null until a setter runs.
     */
    private String tag_catg_key;
    private String tag_catg_label;
    private String tag_icon;
    private String tag_large_icon;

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

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getTag_large_icon() {
        return tag_large_icon;
    }

    public void setTag_large_icon(String tag_large_icon) {
        this.tag_large_icon = tag_large_icon;
    }
}
