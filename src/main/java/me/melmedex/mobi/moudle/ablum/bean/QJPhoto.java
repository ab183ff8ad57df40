package me.melmedex.mobi.moudle.ablum.bean;

import java.io.Serializable;

/**
 * One photo of a user album.
 */
public class QJPhoto implements Serializable {
    private String id;
    private String photo;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }
}
