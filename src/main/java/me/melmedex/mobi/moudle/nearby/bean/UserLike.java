package me.melmedex.mobi.moudle.nearby.bean;

/**
 * One saved search preference: key pKey with value pValue.
 */
public class UserLike {
    private String pKey;
    private String pValue;

    public String getpKey() {
        return pKey;
    }

    public String getpValue() {
        return pValue;
    }
}
