/*
 * Shows short or timed toasts; makeText lets a caller adjust a toast before showing it.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        makeText(context, msg, duration).show();
    }

    public static Toast makeText(Context context, CharSequence msg, int duration) {
        // The application context keeps the toast from holding on to the calling activity.
        return Toast.makeText(context.getApplicationContext(), msg, duration);
    }
}
