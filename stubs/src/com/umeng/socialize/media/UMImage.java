// Stand-in for UMeng social's shared image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    public UMImage(Context context, String url) {
    }
}
