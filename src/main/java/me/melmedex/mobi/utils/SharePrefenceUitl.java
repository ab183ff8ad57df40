/*
 * Wraps one app-private preferences file. save picks the typed put by the value's class, get reads
 * from a snapshot of all entries, and clearUser removes only the account keys, so other settings
 * stay.
 */
package me.melmedex.mobi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * App preferences. save keeps the value's own type; get returns it as saved, the account's keys
 * as text (their readers cast to String), "" when the key is missing.
 */
public class SharePrefenceUitl {

    /**
     * Reads of these keys are turned into text, and clearUser removes exactly these keys.
     */
    private static final String[] USER_KEYS = {"userid", "accessToken", "qjCode", "nickname", "password",
            "lastLoginLatitude", "lastLoginLongitude", "avatar", "age", "height", "weight", "city", "role",
            "Slogan", "isConsultant", "constellation", "score", "balance", "emotion", "hobby", "hate", "label",
            "occupation", "birthyear", "dob", "bloodType", "online_token", "rongcloud_token"};

    private final SharedPreferences sp;

    private SharePrefenceUitl(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("melmedex", Context.MODE_PRIVATE);
    }

    public static SharePrefenceUitl getInstance(Context context) {
        // Each call makes a new wrapper, but all of them read and write the same file.
        return new SharePrefenceUitl(context);
    }

    public void save(String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else if (value == null) {
            // Saving null deletes the key, so a later get answers "".
            e.remove(key);
        } else {
            // Anything else is stored as its toString, so a Double 1.5 is saved as the text "1.5".
            e.putString(key, value.toString());
        }
        // apply writes in the background, while the in-memory values change at once.
        e.apply();
    }

    public Object get(String key) {
        Object value = sp.getAll().get(key);
        // "age" saved as Integer 30 reads back as "30", while a non-account key saved as 30 comes
        // back as Integer 30.
        return value == null ? "" : Arrays.asList(USER_KEYS).contains(key) ? value.toString() : value;
    }

    public void clearUser() {
        SharedPreferences.Editor e = sp.edit();
        for (String key : USER_KEYS) {
            e.remove(key);
        }
        e.apply();
    }
}
