/*
 * Holds a single headImage string, read and written through its getter and setter.
 */
package me.melmedex.mobi.moudle.dreamworld.bean;

public class HeadImage {

    private String headImage;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

}
