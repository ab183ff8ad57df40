package org.rentatra.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file holding values as text under keys.
 */
public class SharedPreferenceUtils {
    private final SharedPreferences preferences;

    private SharedPreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferenceUtils getInstance(Context context, String name) {
        return new SharedPreferenceUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void save(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    /**
     * The stored text, null when there is none.
     */
    public Object get(String key) {
        return preferences.getString(key, null);
    }
}
