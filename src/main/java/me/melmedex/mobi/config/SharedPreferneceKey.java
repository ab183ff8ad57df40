/*
 * Holds the string constants used as storage key names, grouped by blank lines into sets for login
 * identity, chat and session tokens, location and device, the gesture lock, profile fields,
 * counters and first-run flags, mood state and menu page markers. Readers and writers must use the
 * same constant for an entry to line up. The keys down to SIGNKEY are final. The ones after it are
 * plain static fields, so any code can reassign them, and that changes the key every later read or
 * write resolves to.
 */
package me.melmedex.mobi.config;

public class SharedPreferneceKey {

    public static final String ACCESSTOKEN = "accessToken";
    public static final String USERID = "userid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR = "avatar";
    public static final String ROLE = "role";
    public static final String HOBBY = "hobby";
    /**
     * Key matching is case-sensitive, so the stored entry is "Slogan" with a capital S, and
     * "slogan" would be a separate entry.
     */
    public static final String SLOGAN = "Slogan";
    public static final String PASSWORD = "password";
    public static final String LOGINWAY = "loginway";


    public static final String ONLINE_TOKEN = "online_token";
    public static final String RONGYUN_TOKEN = "rongcloud_token";
    /**
     * USERID ("userid") and this "UID" are different strings, so they name two independent
     * entries. The same goes for USERTOKEN and ACCESSTOKEN.
     */
    public static final String UID = "UID";
    public static final String USERTOKEN = "USERTOKEN";
    public static final String FIRSTINCHATSESSION = "firstinchatsession";


    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String CITYLOCATION = "CITYLOCATION";
    public static final String DEVICEID = "DEVICEID";

    public static final String GESTUREPASSWORD = "GesturePassword";
    public static final String ISGESTUREPASSWORDON = "isGesturePasswordOn";


    public static final String AGE = "age";
    public static final String WEIGHT = "weight";
    public static final String BLOODTYPE = "bloodType";
    public static final String CONSTELLATION = "constellation";
    public static final String OCCUPATION = "occupation";
    public static final String CITY = "city";
    public static final String SHOCK = "shock";
    public static final String HOMETABSELECTED = "home_tab_selected";
    public static final String VENDOR_ID = "vendor_id";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_TITLE = "vendor_title";
    public static final String START_IMG = "start_img";
    public static final String NEWS_ID = "news_id";
    public static final String NEWS_TITLE = "news_title";


    public static final String ISCONSULTANT = "isConsultant";
    public static final String VENDERID = "venderid";
    public static final String BIRTHYEAR = "birthyear";
    public static final String DOB = "dob";
    public static final String EMOTION = "emotion";
    public static final String HATE = "hate";
    /**
     * These last-login coordinates use their own strings, so they are stored apart from LATITUDE
     * and LONGITUDE and do not overwrite them.
     */
    public static final String LLONGITUDE = "lastLoginLongitude";
    public static final String LLATITUDE = "lastLoginLatitude";
    public static final String HEIGHT = "height";
    public static final String QJCODE = "qjCode";
    public static final String RELATIVENUMS = "relativenums";
    public static final String DREAMRELATIVENUMS = "dreamrelativenums";
    public static final String ORDERRELATIVENUMS = "orderelativenums";
    public static final String LABEL = "label";
    public static final String ENTERNUMS = "enternums";
    public static final String SCORE = "score";
    public static final String BALANCE = "balance";
    public static final String FORMATNUMS = "formatnums";
    public static final String FIRSTINSTARTPAGE = "firstinstartpage";
    public static final String FIRSTREGISTER = "firstregister";
    public static final String MEDIASTATE = "mediastate";
    public static final String SIGNKEY = "signKey";

    /**
     * From here on the fields are not final, so their values are fixed only until some code
     * assigns a new string.
     */
    public static String ISFIRSTTODAYIN = "isFirstTodayIn";
    public static String MOODSWITCH = "moodswitch";

    public static String MOOD_COLOR    = "mood_color";
    public static String MOOD_LEVEL    = "mood_level ";
    public static String MOOD_VALUE    = "mood_value";
    public static String MOOD_ICON    = "mood_icon";


    public static String MENU2_COUNSELOR_PAGE     = "counselor_page";    // 心理百科咨询师页面
    public static String MENU2_PSYCH_TEST_PAGE    = "psych_test";               // 心理百科心理测试页面

    /**
     * This holds the same string as MENU2_COUNSELOR_PAGE, so both constants address one stored
     * entry, and writing through either replaces what the other reads.
     */
    public static String MENU2_IS_COUNSELOR_PAGE     = "counselor_page";    // 心理百科 只是从什么界面进入

    public static String MENU3_NEAR_GROUP_PAGE     = "group_page";    // 微圈和附近页面
    public static String MENU4_TUCAO_NEWS_PAGE     = "news_page";
    public static String MENU4_TUCAO_HOT_PAGE     = "hot_page";
    public static String MENU4_TUCAO_ESSENCE_PAGE     = "hot_page";
    public static String MENU4_TUCAO_CATG_INDEX     = "catg_index";

}
