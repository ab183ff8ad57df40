// Stand-in for the Meiqia SDK's setup: there is no service to reach, so it just reports success.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    public static void init(Context context, String appKey, MQImageLoader loader, OnInitCallback callback) {
        callback.onSuccess(appKey);
    }
}
