// Stand-in for UMeng social's shared music.
package com.umeng.socialize.media;

public class UMusic implements UMediaObject {
    public UMusic(String url) {
    }

    public void setThumb(String thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
