/*
 * An id with its display label, both private and read through getters; no method here sets them.
 */
package me.melmedex.mobi.moudle.loginandregister.bean;

/**
 * An occupation of /com/loadOccupations.
 */
public class Occupation {

    private String id, label;

    public String getId() { return id; }
    public String getLabel() { return label; }
}
