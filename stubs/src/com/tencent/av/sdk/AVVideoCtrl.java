package com.tencent.av.sdk;

/** Stand-in for Tencent AV's video control: no camera, no beauty filter. */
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
