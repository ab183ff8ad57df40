/*
 * Three private Strings with getters only and no setters or constructor, so values arrive only
 * through reflection or stay null.
 */
package me.melmedex.mobi.moudle.nearby.bean;

/**
 * A group category.
 */
public class GroupCatg {
    private String id;
    private String label;
    private String icon;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }
}
