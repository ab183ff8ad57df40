// Stand-in for UMeng social's platform keys: no platform is reachable here, so the keys are unused.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String secret) {
    }
}
