/*
 * Read-only data holder for one show of a programme: id, title, subtitle, icon and length, all
 * strings, so length must be parsed before any arithmetic.
 */
package me.melmedex.mobi.moudle.radio.entity;

/**
 * A show of a radio programme.
 */
public class RadioShowEntity {
    private String id;
    private String title;
    private String subTitle;
    private String icon;
    private String length;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getLength() {
        return length;
    }
}
