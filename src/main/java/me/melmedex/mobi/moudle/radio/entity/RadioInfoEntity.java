/*
 * Read-only data holder for a radio programme: title, icon, description and a list of tag strings;
 * getTags returns the stored list itself, which is null when it was never set.
 */
package me.melmedex.mobi.moudle.radio.entity;

import java.util.List;

/**
 * A radio programme.
 */
public class RadioInfoEntity {
    private String title;
    private String icon;
    private String descr;
    private List<String> tags;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescr() {
        return descr;
    }

    public List<String> getTags() {
        return tags;
    }
}
