package org.rentatra.framework.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Puts fragments into a container, tagged with their class name.
 */
public class FragmentUtils {

    /**
     * Adds the fragment unless one of its class is already there.
     */
    public static void addIfNotExists(FragmentActivity activity, int containerViewId, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(containerViewId, fragment, tag).commit();
        }
    }

    public static void replace(FragmentActivity activity, int containerViewId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getName()).commit();
    }
}
