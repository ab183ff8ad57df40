package me.melmedex.mobi.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in helpers.
 */
public class QJUMSocialHelper {

    /** Revokes the QQ sign-in of this device. */
    public static void loginout(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
    }
}
