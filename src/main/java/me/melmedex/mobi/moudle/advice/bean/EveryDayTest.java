/*
 * Read-only serializable record with id, image, title and instro text, all strings that stay null
 * until filled.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class EveryDayTest implements Serializable {
    String id, image, instro, title;

    public String getId() { return id; }
    public String getImage() { return image; }
    public String getInstro() { return instro; }
    public String getTitle() { return title; }
}
