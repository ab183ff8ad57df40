/*
 * Title and content of a search result; Serializable, so it can be passed in an Intent.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

import java.io.Serializable;

public class SearchDream implements Serializable {
    String title, content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
