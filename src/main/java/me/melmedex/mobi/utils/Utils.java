package me.melmedex.mobi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;
import me.melmedex.mobi.moudle.charge.util.MD5;
import me.melmedex.mobi.moudle.media.MediaHelper;

/**
 * Assorted helpers: soft keyboard, permissions, MD5, view ids, the per-user chat database.
 */
public class Utils {

    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, EditText editText) {
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(EditText editText) {
        showSoftInput(editText.getContext(), editText);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Logs the user into the media (call) service. */
    public static void loginAV(Context context) {
        MediaHelper helper = MediaHelper.getInstance(context.getApplicationContext());
        helper.init(QJAccountUtil.getUserId(context));
        helper.mediaAccountLogin();
    }

    /** The first of the permissions not granted, or "" when all are. */
    public static String checkPermission(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static int generateViewId() {
        for (;;) {
            int result = nextViewId.get();
            int next = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            if (nextViewId.compareAndSet(result, next)) {
                return result;
            }
        }
    }

    /** The chat database was once named after the user's code; it is now named after the userid. */
    public static void reNameDB(Context context, String qjCode, String userid) {
        File old = context.getDatabasePath("melmedex_" + qjCode + ".db");
        File now = context.getDatabasePath("melmedex_" + userid + ".db");
        if (old.exists() && !now.exists()) {
            old.renameTo(now);
        }
    }

    public static boolean isStringNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** Lets the screens reach the network from the main thread. */
    public static void initExcption(Activity activity) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public static void JPushRemoveTags(Context context) {
        JPushInterface.setTags(context, new HashSet<String>(), null);
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String Md5String(String s) {
        return MD5.getMessageDigest(s.getBytes(Charset.forName("UTF-8")));
    }
}
