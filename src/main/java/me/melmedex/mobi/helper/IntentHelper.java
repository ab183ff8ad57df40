/*
 * Wraps a context to build an Intent for a class with optional extras, then starts it. The
 * overloads lead into two paths. The requestCode path uses startActivityForResult when the context
 * is an activity. The newTask path uses startActivity. Both add FLAG_ACTIVITY_NEW_TASK when the
 * context is not an activity, which Android requires in that case.
 */
package me.melmedex.mobi.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens with their extras.
 */
public class IntentHelper {

    private final Context context;

    private IntentHelper(Context context) {
        this.context = context;
    }

    public static IntentHelper getInstance(Context context) {
        // Each call makes a new helper, and nothing is cached.
        return new IntentHelper(context);
    }

    public void gotoActivity(Class<?> cls) {
        // With requestCode -1, startActivityForResult behaves like startActivity and no result
        // comes back.
        gotoActivity(cls, null, -1);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        gotoActivity(cls, bundle, -1);
    }

    public void gotoActivity(Class<?> cls, int requestCode) {
        gotoActivity(cls, null, requestCode);
    }

    /** newTask: the caller may hold a context that is no activity. */
    public void gotoActivity(Class<?> cls, Bundle bundle, boolean newTask) {
        Intent intent = intent(cls, bundle);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = intent(cls, bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
