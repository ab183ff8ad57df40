/*
 * Static values shared across the app: the window size class, density and pixel size, keys for
 * intent extras and preferences, media type prefixes, the settings file name, and refresh flags
 * for the menu screens. The mutable statics, such as WINDOW_TYPE, settingConfig, AV_TOKEN and the
 * DataRefresh flags, have no synchronization and hold whatever the last writer stored.
 */
package me.melmedex.mobi.common;

import me.melmedex.mobi.moudle.setting.bean.SettingConfig;

/**
 * 存放常类
 *
 */
public class Constants {

    /**
     * The three WINDOW_W_ codes 0, 1 and 2 are the only values WINDOW_TYPE is meant to take, and
     * it starts at the 480 code.
     */
    public static class APPWindow {
        public static final int WINDOW_W_480 = 0;//480窗口大小
        public static final int WINDOW_W_720 = 1;//720窗口大小
        public static final int WINDOW_W_1080 = 2;//1080窗口大小

        /**
         * 窗口类型
         */
        public static int WINDOW_TYPE = WINDOW_W_480;
        /**
         * 窗口密度
         */
        public static float WINDOW_DENSITY = 0;

        /**
         * The width and height start at 0 until some code assigns them, so a reader that runs
         * before then sees zero.
         */
        public static int WINDOW_W = 0;
        public static int WINDOW_H = 0;

    }


    public static final String RECIVE_ID = "recive_id";
    public static final String OTHER_ICON = "other_icon";
    public static final String OTHER_NAME = "other_name";
    public static final String IS_SAVE_POSTION = "is_save_postion";
    public static final String OD_CHANE = "do_chang";
    public static final int PHOTO_MAX_SIZE = 9;
    public static final String OD_DELETE = "do_delete";

    public static final String ISONLINE = "set_online";
    public static final String ISCOUSELORER = "iscouselor";
    /**
     * Both media prefixes end with the same '#' character as SPLIT.
     */
    public static final String MEDIA_TYPE_VOICE = "AUDIO#";
    public static final String MEDIA_TYPE_VIDEO = "VIDEO#";
    public static final int PHOTOWIDTH = 250;
    public static final int SUM = 5;
    public static Object object = new Object();
    //系统配置文件
    public static final String SETTING_CONFIG = "setting.txt";
    /**
     * Stays null until some code assigns it.
     */
    public static SettingConfig settingConfig;

    /**
     * Every flag starts true and is a plain static field, so any screen can set or clear it.
     */
    public static class DataRefresh {
        public static boolean MENU2_COUNSELOR_ISREFRESH = true;
        public static boolean MENU2_PSYCHTEST_ISREFRESH = true;
        public static boolean MENU3_NEAER_USER_ISREFRESH = true;
        public static boolean MENU3_NEAER_GROUP_ISREFRESH = true;
        public static boolean MENU4_TUCAO_NEWS_ISREFRESH = true;
        public static boolean MENU4_TUCAO_HOT_ISREFRESH = true;
        public static boolean MENU4_TUCAO_ESSENCE_ISREFRESH = true;
    }

    public static final String SPLIT = "#";
    public static String VENDORID="YOUR_VENDOR_ID";
    public static String AV_TOKEN;

    public static String SIGNKEY = "";

}
