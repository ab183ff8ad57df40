// Stand-in for UMeng social's shared video.
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {
    public UMVideo(String url) {
    }

    public void setThumb(String thumb) {
    }
}
