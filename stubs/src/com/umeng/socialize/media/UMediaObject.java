// Stand-in for UMeng social's shared media.
package com.umeng.socialize.media;

public interface UMediaObject {
    enum MediaType {
        VEDIO, MUSIC
    }
}
