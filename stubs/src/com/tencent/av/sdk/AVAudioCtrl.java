// Stand-in for Tencent AV's audio control: the audio service is only switched on and off.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean started;

    public boolean startTRAEService() {
        return started = true;
    }

    public boolean stopTRAEService() {
        started = false;
        return true;
    }

    public String getQualityTips() {
        return started ? "audio: stand-in, no media" : "";
    }
}
