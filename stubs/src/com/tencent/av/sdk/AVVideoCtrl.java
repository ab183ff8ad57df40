// Stand-in for Tencent AV's video control: no camera, no beauty filter.
package com.tencent.av.sdk;

public class AVVideoCtrl {
    public static boolean isEnableBeauty() {
        return false;
    }

    public void inputBeautyParam(float value) {
    }

    public String getQualityTips() {
        return "";
    }
}
