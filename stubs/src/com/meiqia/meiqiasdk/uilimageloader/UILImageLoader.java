// Stand-in for the Meiqia SDK's Universal Image Loader adapter.
package com.meiqia.meiqiasdk.uilimageloader;

import android.content.Context;

import com.meiqia.meiqiasdk.util.MQImageLoader;
import com.meiqia.meiqiasdk.widget.MQImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UILImageLoader implements MQImageLoader {
    @Override
    public void displayImage(MQImageView imageView, String path, int defaultResId, int errorResId, int targetWidth, int targetHeight,
            MQDisplayImageListener listener) {
        // The placeholder and error images, target size and listener are all ignored, unlike the
        // SDK's adapter.
        ImageLoader.getInstance().displayImage(path, imageView);
    }

    @Override
    public void downloadImage(Context context, String path, MQDownloadImageListener listener) {
    }
}
