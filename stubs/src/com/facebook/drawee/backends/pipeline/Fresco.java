// Stand-in for Fresco's entry point (Fresco needs native code that the JVM lacks): the drawee
// stand-in loads its images through Universal Image Loader, set up here if the app has not.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {
    public static void initialize(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
