/*
 * Plain holder for a category's icon, label and key, with the same field names as CallTagEntity
 * but package-private fields and no Parcelable support, so it cannot travel in a Bundle as a
 * parcel.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class ConsultantType {

    String tag_icon;
    String tag_catg_label;
    String tag_catg_key;

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getTag_catg_label() {
        return tag_catg_label;
    }

    public void setTag_catg_label(String tag_catg_label) {
        this.tag_catg_label = tag_catg_label;
    }

    public String getTag_catg_key() {
        return tag_catg_key;
    }

    public void setTag_catg_key(String tag_catg_key) {
        this.tag_catg_key = tag_catg_key;

    }
}
