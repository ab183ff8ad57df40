/*
 * A category with its subcategories in sub; getSub returns the list itself and null when it was
 * never set.
 */
package me.melmedex.mobi.moudle.encyclopedia.bean;

import java.util.List;

public class EncyclopediaClassEntity {
    String id, title;
    List<EncyclopediaChildClassEntity> sub;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public List<EncyclopediaChildClassEntity> getSub() { return sub; }
}
