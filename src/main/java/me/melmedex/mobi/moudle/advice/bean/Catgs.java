/*
 * A key and label pair with an optional rating. It is Serializable, so lists of it can be stored
 * or passed as serialized data.
 */
package me.melmedex.mobi.moudle.advice.bean;

import java.io.Serializable;

public class Catgs implements Serializable {
    String key, label, rating;

    /**
     * The constructor leaves rating null until setRating is called.
     */
    public Catgs(String key, String label) { this.key = key; this.label = label; }

    public String getKey() { return key; }
    public String getLabel() { return label; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
}
