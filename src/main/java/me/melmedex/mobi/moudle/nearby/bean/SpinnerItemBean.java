package me.melmedex.mobi.moudle.nearby.bean;

/**
 * One entry of a spinner: an icon and its text.
 */
public class SpinnerItemBean {
    private int resId;
    private String text;

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
