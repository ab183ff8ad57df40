/*
 * Collects app-wide constants: the API base URL, image, audio and video host prefixes, local
 * storage folders, database file names, broadcast action strings, activity request codes,
 * image-processing URL suffixes and a table from mood names to colors. The path fields are built
 * from the external storage directory once, when the class is first loaded. Many fields are
 * non-final statics, so reassigning one changes what every later reader sees. Only getConfig and
 * the moodColors initializer run any code.
 */
package me.melmedex.mobi.config;

import android.app.Activity;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

import org.rentatra.framework.utils.DensityUtil;

public class SystemConfig {

  /**
   * This field is not final, so code can point requests at another host at runtime, and every
   * later read picks up the new value.
   */
  public static String BASEURL = "http://api.sample.example";

    public static String PACKAGE = "me.melmedex.mobi.moudle.";
    /**
     * Unlike the MSG_*_LOCALPATH folders below, this path has no trailing slash, so callers must
     * add "/" before a file name.
     */
    public static String CACHE_FILE = Environment.getExternalStorageDirectory() + "/melmedex/temp";
    public static String ChatCache = "";
    public static String USER_ID = "USER_ID";
    public static String CU_USER_ID = "CU_USER_ID";
    public static String COUNSELORID = "counselorid";

//-------------------------------七牛 host

    public static String QINIUHOST_IMAGE = "http://image.cdn.example/";
    public static String QINIUHOST_AUDIO = "http://audio.cdn.example/";
    public static String QINIUHOST_VIDEO = "http://video.cdn.example/";

    //-------------------------------


    public static String Group_Config = "GroupConfig";





    public static String MESSAGE_SENDER_IDS = "message_ids";


    public static String DREAM_MESSAGE_ACTION = "BadgeViewMessage";

    public static int AUDIO_RECORDER_TIPDURATION = 5000;  //音频录制时间到 提示  5s

    public static String MSG_TYPE_AUDIO = "audio";
    public static String MSG_TYPE_IMAGE = "image";
    public static String MSG_TYPE_TEXT = "text";


    /**
     * The trailing slash lets callers append a file name directly. The *_TEMP paths rely on it:
     * MSG_AUDIO_LOCALPATH + "temp/" gives ".../melmedex/audio/temp/".
     */
    public static final String MSG_VIDEO_LOCALPATH = Environment.getExternalStorageDirectory() + "/melmedex/video/";
    public static final String MSG_AUDIO_LOCALPATH = Environment.getExternalStorageDirectory() + "/melmedex/audio/";
    public static final String MSG_IMAGE_LOCALPATH = Environment.getExternalStorageDirectory() + "/melmedex/image/";
    public static final String RADIO_VOICE_LOCALPATH = Environment.getExternalStorageDirectory() + "/melmedex/radio_voice/";


    /**
     * These are resolved at class load from the parent paths, so reassigning nothing later can
     * change them. For example, the audio temp folder is the external storage directory plus
     * "/melmedex/audio/temp/".
     */
    public static final String MSG_VIDEO_LOCALPATH_TEMP = MSG_VIDEO_LOCALPATH + "temp/";
    public static final String MSG_AUDIO_LOCALPATH_TEMP = MSG_AUDIO_LOCALPATH + "temp/";
    public static final String MSG_IMAGE_LOCALPATH_TEMP = MSG_IMAGE_LOCALPATH + "temp/";


    /**
     * Two separate database file names, so media-pay data and general cache data live in different
     * files.
     */
    public static final String CACHE_DB_MEDIA_PAY_NAME    = "melmedex_mediapay.db";

    public final static String CACHE_DB_NAME = "melmedex_cache.db";

    /**
     * Action strings carry the app package prefix, so they do not collide with actions from other
     * apps.
     */
    public final static String LOGIN_IN = "me.melmedex.mobi.login_in";

    public static final String LOGOUT = "me.melmedex.mobi.login_out";

    public static final String RECEIVE_MESSAGE = "me.melmedex.mobi.receivemessage";

    public static final String RECEIVE_ROOM_MESSAGE = "me.melmedex.mobi.receiveroommessage";

    /**
     * Shares its name with SharedPreferneceKey.FIRSTINSTARTPAGE but holds a different string, so
     * code must reference the intended class explicitly.
     */
    public static final String FIRSTINSTARTPAGE = "2";

    /**
     * Holds the same string as LOGOUT, so code comparing against either constant matches the same
     * action.
     */
    public static final String LOGIN_OUT = "me.melmedex.mobi.login_out";

    public static final String ORDER_TAKEN = "me.melmedex.mobi.order_taken";

    public static final String ORDER_USER_TAKE = "me.melmedex.mobi.user_take";


    public static final String LOGIN_FAIL_NET = "me.melmedex.mobi.login_fail_net";

    public static final String LOGIN_FAIL_OTHER = "me.melmedex.mobi.login_fail_other";

    public static final String AVATAR_CHANGE = "me.melmedex.mobi.avatar_change";

    public static final String CONDITION_CHANGE = "me.melmedex.mobi.condition_change";

    public static final String LOGIN_ING = "me.melmedex.mobi.login_ing";


    public static final String SEND_MESSAGE_SUCCESS = "me.melmedex.mobi.send_message_success";

    public static final String SEND_MESSAGE_FAIL = "me.melmedex.mobi.send_message_fail";


    public static String MSG_NATIVE_ID = "native_id";

    public static String MSG_STATE_CODE = "state_code";


    public static int MSG_NUMS = 10000;

    public static int MSG_NOTIFICATION_ID = 101;


    /********************************************************************************
     *                                  request code
     ********************************************************************************/
    // 使用相机获取图片的requestCode
    public static int TAKEPHOTOFROMCAMERA = 1000;
    // 使用系统图库获得图片的requestCode
    public static int TAKEPHOTOFROMIMAGE = 1001;

    /**
     * These request codes must stay distinct from one another (1000, 1001, 1002, 2001, 3001) so
     * that results can be told apart by code.
     */
    public static int TAKEPHOTOFROMCROP = 1002;

    public static int COME_FROM_ADVICE = 2001;

    public static int COME_FROM_NEAR_TUCAO = 3001;



    /********************************************************************************
     *                                  七牛裁剪图片 请求参数
     *                                  加在图片路径末尾
     ********************************************************************************/
    public static String avatarSmall = "?imageView2/1/w/60";

    public static String Width80= "?imageView2/1/w/80";

    public static String Width100= "?imageView2/1/w/100";

    public static String Width110= "?imageView2/1/w/110";

    public static String Width140= "?imageView2/1/w/160";

    public static String Width160= "?imageView2/1/w/160";

    public static String Width30    = "?imageView2/1/w/30";

    public static String Width120 = "?imageView2/1/w/120";

    public static String Width146 = "?imageView2/1/w/146";

    public static String Width200 = "?imageView2/1/w/200";

    public static String Width400 = "?imageView2/1/w/400";

    /**
     * These open-ended forms end in "/w/", so the caller appends the pixel width. For example,
     * WidthX + 300 gives "?imageView2/1/w/300".
     */
    public static String WidthX = "?imageView2/1/w/";

    public static String WidthX2 = "?imageView/2/w/";

    public static String WidthX_Y = "?imageView2/0/w/";

    public static String WECHAT_SHARE_SIZE = "";

    public static String REQUST_CODE = "request_code";

    public static String CHARGEPRE = "rentatra.qinjin.me.";

    public static String BANNER_APPVIEW = "appview_v2";

    public static String BANNER_WEBVIEW = "webview";

    /**
     * Queries screen width and height through DensityUtil without keeping either result, then
     * returns an empty string whatever the activity.
     */
    public static String getConfig(Activity context) {

        DensityUtil.getScreenWidth(context);
        DensityUtil.getScreenHeight(context);
        return "";

    }

    /**
     * Ends in "blur/", so the caller appends the blur parameters after it.
     */
    public static String BLUR = "?imageMogr2/blur/";

    /**
     * Begins with "?" like the width suffixes, so it is appended directly after the image key as
     * one complete query string.
     */
    public static String WATER_MARK = "?watermark/1/image/aHR0cDovLzd4aTlzYy5jb20yLnowLmdsYi5xaW5pdWNkbi5jb20vd2F0ZXJtYXJrLnBuZw==/dissolve/100/gravity/SouthEast/dx/10/dy/10";


    /**
     * Built as an anonymous HashMap subclass whose initializer fills the entries. The reference is
     * final but the map stays mutable. Lookups are exact and case-sensitive, for example "happy"
     * gives "#ffa12e", and a mood that is not listed returns null.
     */
    public static final Map<String, String> moodColors = new HashMap() {{
        put("sad", "#333333");
        put("depression", "#7e92b3");
        put("scare", "#8f82bc");
        put("disgust", "#60a5d7");
        put("disdain", "#00aac6");
        put("jealousy", "#35bdc7");
        put("suprised", "#00b2d8");
        put("shy", "#f29c9f");
        put("normal", "#00b07d");
        put("cozy", "#a1c15c");
        put("happy", "#ffa12e");
        put("proud", "#ffc81f");
        put("enthusiastic", "#ef5071");
        put("touched", "#e75690");
        put("love", "#e65a4f");

    }};
}
