/*
 * Implements the Meiqia SDK's image-loader interface with empty method bodies, so the paths it
 * receives are neither shown nor downloaded and the given listeners are not called here.
 */
package me.melmedex.mobi.meiqia;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.meiqia.meiqiasdk.util.MQImageLoader;
import com.meiqia.meiqiasdk.widget.MQImageView;

/**
 * 美洽SDK图片加载器
 */
public class XljImageLoader implements MQImageLoader {

    public XljImageLoader() {

    }

    @Override
    public void displayImage(MQImageView imageView, String path, @DrawableRes int defaultResId, @DrawableRes int errorResId,
            int targetWidth, int targetHeight, MQDisplayImageListener displayImageListener) {

    }

    @Override
    public void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener) {

    }
}
