/*
 * Holds one banner's int imgRes, given at construction and replaceable later.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class CounselBanerItem {
    private int imgRes;

    public int getImgRes() {
        return imgRes;
    }

    public CounselBanerItem(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
