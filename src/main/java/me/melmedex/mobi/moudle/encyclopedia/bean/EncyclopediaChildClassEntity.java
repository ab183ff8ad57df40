/*
 * A subcategory, just an id and a title, read-only outside its package.
 */
package me.melmedex.mobi.moudle.encyclopedia.bean;

public class EncyclopediaChildClassEntity {
    String id, title;

    public String getId() { return id; }
    public String getTitle() { return title; }
}
