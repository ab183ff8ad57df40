// Stand-in for UMeng social's share content.
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {
    public String mTitle, mText, mTargetUrl;
    public UMediaObject mMedia;
}
