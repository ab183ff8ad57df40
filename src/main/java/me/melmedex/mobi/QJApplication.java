/*
 * Sets up the application process at startup: it starts the SDKs, computes screen scale factors
 * against a 640x1136 design, restores the saved user, asks for a network location and checks the
 * saved access token with the server. onCreate calls init() before the account, location and token
 * steps, because checkToken and getDeviceID use the static context that init() assigns. The
 * location callback and getDeviceID store values in shared preferences, and getHttpHeaders reads
 * them back into a header set it builds on each call. A valid token leads to storing the chat
 * tokens and connecting the chat client, which starts RongService once connected.
 */
package me.melmedex.mobi;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.taldelor.api.voichannel.VoiChannelAPI;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.uilimageloader.UILImageLoader;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.Log;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.rongim.CustomizeMessage;
import me.melmedex.mobi.rongim.RongService;
import me.melmedex.mobi.utils.ManifestUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.BaseApplication;
import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.lasque.tusdk.core.TuSdk;

/**
 * The public static context and scale fields are filled in by init(); until onCreate has run,
 * context is null and both scales stay at 1.
 */
public class QJApplication extends BaseApplication {

    private final static String TAG = "QJAPPLICATION";

    public static Context context;
    private SharePrefenceUitl prefenceUitl;
    private LocationManagerProxy mLocationManagerProxy;
    /**
     * Cached device ID, null until getDeviceID resolves one; if every source in that method comes
     * back null, it stays null and the lookup runs again on the next call.
     */
    private String deviceID = null;
    private int widthBucket = 0;

    static DisplayMetrics displayMetrics;
    private static final String deviceModel = android.os.Build.MODEL;
    private static final String osModel = android.os.Build.VERSION.RELEASE;

    private VoiChannelAPI api;
    /**
     * Created lazily by getImageLoaderConfiguration only to make sure the cache directory exists;
     * the disk cache opens its own File on the same path.
     */
    File cacheFile;

    private static float UI_DESIGN_WIDTH = 640;
    private static float UI_DESIGN_HEIGHT = 1136;

    public static float WIDTHSCALE = 1f;
    public static float HEIGHTSCALE = 1f;

    private String channel;

    private String versionName;
    private String version;

    /**
     * Count held for callers through getMeiQiaCount and setMeiQiaCount; nothing else in this class
     * reads or changes it.
     */
    private int mMeiQiaCount = 0;

    @Override
    public void onCreate() {

        super.onCreate();
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);

        // init() has to run before checkToken, which reads the static context assigned there.
        init();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Limits the notification bar to the single most recent push notification.
        JPushInterface.setLatestNotificationNumber(this, 1);

        QJAccountUtil.resumeUserInfo(this);

        getNetLocation();

        checkToken();

        initVoiChannelApi();

        Fresco.initialize(getApplicationContext());

    }


    /**
     * Starts the chat client only in the app's main process or in the io.rong.push process; other
     * processes of the app, and a null process name, skip it.
     */
    private void initRongIM() {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            RongIMClient.init(this);
        }
    }


    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    private void initVoiChannelApi() {
    }

    /**
     * Registers the customer-service SDK with its key and an image loader; neither callback acts
     * on the result, so startup goes on whether init succeeds or fails.
     */
    private void initMeiQia() {
        String meiqiaAppKey = "YOUR_MEIQIA_APP_KEY";
        MQConfig.init(this, meiqiaAppKey, new UILImageLoader(), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Sets the shared state later methods depend on: the static context, the preference helper and
     * the display metrics behind the scale factors and the width bucket in getHttpHeaders.
     */
    private void init() {

        FontHelper.getInstance().setupTypeface(getApplicationContext(), "fonts/PingFang Light.ttf");
        context = getApplicationContext();

        prefenceUitl = SharePrefenceUitl.getInstance(context);
        // Switches on log output of the share library's Log class.
        Log.LOG = true;
        displayMetrics = getResources().getDisplayMetrics();
        // Scales are measured against a 640x1136 design. On a 1080x1920 screen, WIDTHSCALE =
        // 1080/640 = 1.6875 and HEIGHTSCALE = 1920/1136 ≈ 1.69.
        WIDTHSCALE = displayMetrics.widthPixels / UI_DESIGN_WIDTH;
        HEIGHTSCALE = displayMetrics.heightPixels / UI_DESIGN_HEIGHT;

        initMeiQia();

        // The chat client is only initialized here; connecting waits until checkToken reports a
        // valid token.
        initRongIM();

        //友盟微信分享配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        RadioManager.getInstance().init(this);

    }


    public static Context getAppContext() {
        return context;
    }

    @Override
    public String getCrashReportUri() {
        return null;
    }

    @Override
    public String[] getCrashReportUriBasicAuth() {
        return new String[0];
    }

    /**
     * Builds the image loader setup: a disk cache under SystemConfig.CACHE_FILE capped at 50 *
     * 1024 * 1024 = 52,428,800 bytes, storing JPEG files named by the MD5 of the URI, and a
     * weak-reference memory cache sized at 5 * 1024 * 1024 = 5,242,880 bytes. Default options show
     * one placeholder while loading, for an empty URI and on failure, keep images in memory and on
     * disk, and decode them as RGB_565, two bytes per pixel rather than four. LIFO order serves
     * the most recent request first. If building throws IOException, the trace is printed and null
     * is returned.
     */
    @Override
    public ImageLoaderConfiguration getImageLoaderConfiguration() {

        // Creates the cache directory once per instance; an exception here is caught and ignored,
        // and the builder below still runs on the same path.
        if (cacheFile == null) {
            try {
                cacheFile = new File(SystemConfig.CACHE_FILE);
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }

            } catch (Exception e1) {
            }
        }

        ImageLoaderConfiguration config = null;
        Drawable holder = getImageHolder();
        try {
            config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .writeDebugLogs()
                            //加入缓存流处理器
                .diskCache(new LruDiskCache(new File(SystemConfig.CACHE_FILE), new Md5FileNameGenerator(), 50 * 1024 * 1024) {
                    {
                        // Instance initializer of the anonymous cache subclass, so JPEG is set as
                        // the disk write format as soon as the cache object is built.
                        setCompressFormat(Bitmap.CompressFormat.JPEG);
                    }
                })
                    //设置缓存内的默认参数
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .showImageOnLoading(holder)
                        .showImageForEmptyUri(holder)
                        .showImageOnFail(holder)
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build())
                .diskCacheSize(50 * 1024 * 1024)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(5 * 1024 * 1024).memoryCache(new WeakMemoryCache())
                .build();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return config;
    }

    /**
     * Builds a new header set on each call from the user ID, the device ID, and the access token
     * and coordinates stored in preferences; the coordinates are the ones the location callback
     * last saved.
     */
    @Override
    public ContentValues getHttpHeaders() {
        // Guards calls that arrive before init() has created the preference helper.
        if (prefenceUitl == null) {
            prefenceUitl = SharePrefenceUitl.getInstance(this);
        }
        // The width bucket is computed once, and 0 means not yet computed. A width of 1080 gives
        // 1080, 720 gives 720, and 540 gives 480. This relies on displayMetrics, which init() sets.
        if (widthBucket == 0) {
            int width = displayMetrics.widthPixels;
            if (width > 900) {
                //高清手机
                widthBucket = 1080;
            } else if (width > 600) {
                widthBucket = 720;
            } else {
                widthBucket = 480;
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid",
                QJAccountUtil.getUserId(context));
        contentValues.put("Pragma-Device", getDeviceID());
        contentValues.put("Pragma-Token", prefenceUitl.get("accessToken")
                .toString());
        contentValues
                .put("longitude", prefenceUitl.get("LONGITUDE").toString());
        contentValues.put("latitude", prefenceUitl.get("LATITUDE").toString());
        contentValues.put("Accept-Language", "zh-CN");
        // Packs version name, channel, device model and OS release into one value: MApi 13.0(
        // followed by each of the four in angle brackets, separated by semicolons.
        contentValues.put("Pragma-OS", "MApi 13.0(<"
                + ManifestUtil.getVersionName() + ">;<"
                + ManifestUtil.getChannel() + ">;<" + deviceModel + ">;<"
                + osModel + ">");
        contentValues.put("Pragma-Encoding", "gzip, deflate");
        contentValues.put("Connection", "Keep-Alive");
        contentValues.put("Pragma_DeviceType", String.valueOf(widthBucket));
        return contentValues;
    }


    protected String getVersion() {
        return null;
    }

    /**
     * Posts the saved token and user ID to the verify endpoint. When isValid is 1 it stores the
     * chat and online tokens and connects chat for the current account; otherwise, only if a token
     * was saved, it tells the user the account signed in elsewhere and destroys the local account.
     * Either way the mood color, level and icon in the response are then saved.
     */
    private void checkToken() {


        final String accessToken = QJAccountUtil.getAccessToken(this.context);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", accessToken);
        map.put("userid", QJAccountUtil.getUserId(context));

        Net.with(context).
                fetch(SystemConfig.BASEURL + "/user/verifytoken_v2",
                        map, new TypeToken<QjResult<HashMap<String, Object>>>() {
                        },
                        new QJNetUICallback<QjResult<HashMap<String, Object>>>(context) {
                            @Override
                            public void onSuccess(QjResult<HashMap<String, Object>> result) {
                                Object obj = result.getResults().get(
                                        "isValid");
                                String onlineToken = (String) result.getResults().get(
                                        "online_token");
                                String rongToken = (String) result.getResults().get(
                                        "rongcloud_token");
                                // Parsing the string form accepts a number such as 1.0 or a string
                                // such as "1"; the int cast truncates, so 1.0 and 1.9 count as
                                // valid while 0.0 and 2.0 do not.
                                double isValid = Double
                                        .parseDouble(obj.toString());
                                if ((int) isValid == 1) {
                                    QJAccountUtil.setRongToken(context,
                                            rongToken);
                                    QJAccountUtil.cacheUserProperty(context, "online_token", onlineToken);
                                    startMsgService(QJAccountUtil.getAccount());
                                } else {
                                    // An empty saved token means no one was signed in, so neither
                                    // the message nor the sign-out happens.
                                    if (!StringUtils
                                            .isEmpty(accessToken)) {
                                        ToastUtil
                                                .showToast(context,
                                                        "您的帐号在其他设备登录，请重新登录。");
                                        QJAccountUtil.destroyAccount(context);
                                    }
                                }

                                // 首页颜色的改变
                                String mood_color = (String) result
                                        .getResults().get("mood_color");
                                // Concatenation turns any value into text: a missing key gives
                                // "null", and a number held as a Double, such as 3, gives "3.0".
                                String mood_level = result.getResults()
                                        .get("mood_level") + "";
                                String mood_icon = (String) result
                                        .getResults().get("mood_icon");
                                QJAccountUtil.setCurrentMoodColor(
                                        context, mood_color);
                                QJAccountUtil.setCurrentMoodLevel(
                                        context, mood_level);
                                QJAccountUtil.setCurrentMoodIcon(
                                        context, mood_icon);
                            }

                            @Override
                            public void onError(Exception ex,
                                                QjResult<HashMap<String, Object>> result) {
                                super.onError(ex, result);
                            }
                        });
    }

    public void startMsgService(UserBean user) {

        connnectRongIM(user.getRongcloud_token());
    }

    /**
     * Works only in the app's main process: it registers CustomizeMessage, ends the current
     * session, then connects with the token. A successful connect starts RongService; an incorrect
     * token or other error is only logged, and nothing here retries.
     */
    private void connnectRongIM(String token) {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            try {
                RongIMClient.registerMessageType(CustomizeMessage.class);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }

            /*注册消息类型后才能调用 connect*/
            try {
                RongIMClient.registerMessageType(CustomizeMessage.class);
            } catch (AnnotationNotFoundException e) {
                e.printStackTrace();
            }

            // Logging out first means every call starts from a signed-out client before the new
            // token connects.
            RongIMClient.getInstance().logout();


            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    android.util.Log.d("QJApplication", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    android.util.Log.d("QJApplication", "--onSuccess" + userid);
                    Intent intent = new Intent();
                    intent.setClass(QJApplication.this, RongService.class);
                    QJApplication.this.startService(intent);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    android.util.Log.d("QJApplication", "--onError" + e);

                }
            });
        }

    }

    /**
     * Returns the cached ID, or else the saved DEVICEID preference. When that is empty or "0", it
     * tries in turn the phone's device ID, the subscriber ID and, only while Wi-Fi is enabled, the
     * Wi-Fi MAC address, moving on each time only if the value is empty or "0". The telephony
     * lookup goes through the static context, so init() must have run.
     */
    protected String getDeviceID() {

        String deviceID;
        if (this.deviceID == null) {
            if (prefenceUitl == null) {
                prefenceUitl = SharePrefenceUitl
                        .getInstance(this);
            }
            deviceID = (String) prefenceUitl
                    .get("DEVICEID");
            if (StringUtils.isEmpty(deviceID)
                    || "0".equals(deviceID)) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceID = tm.getDeviceId();
                if (StringUtils.isEmpty(deviceID)
                        || "0".equals(deviceID)) {
                    deviceID = tm.getSubscriberId();
                    if (StringUtils.isEmpty(deviceID)
                            || "0".equals(deviceID)) {
                        WifiManager wifi = (WifiManager) this
                                .getSystemService(Context.WIFI_SERVICE);
                        if (wifi.isWifiEnabled()) {
                            WifiInfo wifiInfo = wifi
                                    .getConnectionInfo();

                            deviceID = wifiInfo.getMacAddress();
                        }
                    }
                }
                // Whatever the chain ends with is saved, even an empty value or "0"; such a saved
                // value fails the check above, so a later call with no cached copy runs the chain
                // again.
                prefenceUitl.save("DEVICEID",
                        deviceID);
            }

            this.deviceID = deviceID;
        } else {
            deviceID = this.deviceID;
        }
        return deviceID;
    }

    /**
     * Asks for a network-based fix with GPS turned off and a 15 m distance setting. On a fix with
     * error code 0 the callback saves address, latitude and longitude under CITYLOCATION, LATITUDE
     * and LONGITUDE, which getHttpHeaders reads; a failed fix leaves earlier saved values as they
     * were.
     */
    private void getNetLocation() {
        if (mLocationManagerProxy == null) {
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        }
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 15, new AMapLocationListener() {

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }

                    @Override
                    public void onLocationChanged(Location location) {

                    }

                    @Override
                    public void onLocationChanged(AMapLocation loc) {
                        // Unregistering before the result check ends the request after the first
                        // callback, whether or not the fix succeeded.
                        mLocationManagerProxy.removeUpdates(this);
                        if (loc != null
                                && loc.getAMapException().getErrorCode() == 0) {
                            String city = "NET:" + loc.getLatitude() + ","
                                    + loc.getLongitude() + loc.getCity();
                            if (prefenceUitl == null) {
                                prefenceUitl = SharePrefenceUitl
                                        .getInstance(QJApplication.this);
                            }
                            prefenceUitl.save("CITYLOCATION",
                                    loc.getAddress());
                            prefenceUitl.save("LATITUDE",
                                    loc.getLatitude() + "");
                            prefenceUitl.save("LONGITUDE",
                                    loc.getLongitude() + "");
                        }
                    }
                });
    }

    public int getMeiQiaCount() {
        return mMeiQiaCount;
    }

    public void setMeiQiaCount(int meiQiaCount) {
        this.mMeiQiaCount = meiQiaCount;
    }

}
