// Stand-in for the Meiqia SDK's image loader interface.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.meiqiasdk.widget.MQImageView;

public interface MQImageLoader {
    void displayImage(MQImageView imageView, String path, int defaultResId, int errorResId, int targetWidth, int targetHeight,
            MQDisplayImageListener listener);

    void downloadImage(Context context, String path, MQDownloadImageListener listener);

    /**
     * Empty here, while the SDK's listener declares success and failure callbacks.
     */
    interface MQDisplayImageListener {
    }

    interface MQDownloadImageListener {
    }
}
