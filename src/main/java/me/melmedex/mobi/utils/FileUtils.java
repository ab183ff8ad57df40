package me.melmedex.mobi.utils;

import android.net.Uri;

/**
 * File and resource addresses.
 */
public class FileUtils {

    /** The address of a drawable of this app for the image views. */
    public static Uri getUriByResId(int resId) {
        return Uri.parse("res:///" + resId);
    }
}
