// Stand-in for UMeng social's sign-in API: the platform's account comes from the system property
// umeng.user ("openid,nickname"; a new access token at each sign-in, no avatar or gender given);
// without it no platform client is installed, so every sign-in answers with an error (and signing
// out, of nothing, succeeds).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String[] user = user(platform, 0, listener);
        if (user != null) {
            listener.onComplete(platform, 0, map(platform == SHARE_MEDIA.WEIXIN ? "openid" : "uid", user[0],
                    "access_token", UUID.randomUUID().toString().replace("-", ""), "expires_in", "7200"));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String[] user = user(platform, 2, listener);
        if (user != null) {
            listener.onComplete(platform, 2, platform == SHARE_MEDIA.WEIXIN
                    ? map("openid", user[0], "UnionID", user[0], "nickname", user[1], "headimgurl", "", "sex", "")
                    : map("uid", user[0], "screen_name", user[1], "profile_image_url", "", "gender", ""));
        }
    }

    /** The setting's account (openid, nickname); null, after answering the error, without one. */
    private static String[] user(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        String setting = System.getProperty("umeng.user");
        String[] user = setting == null ? new String[0] : setting.split(",", 2);
        if (user.length < 2) {
            listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
            return null;
        }
        return user;
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, 1, new HashMap<String, String>());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
