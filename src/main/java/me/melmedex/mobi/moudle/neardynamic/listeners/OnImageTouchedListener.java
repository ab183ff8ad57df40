/*
 * A single no-argument callback for signalling that an image was touched.
 */
package me.melmedex.mobi.moudle.neardynamic.listeners;

/**
 * 图片被点击监听
 */
public interface OnImageTouchedListener {
    public void onImageTouched();
}
