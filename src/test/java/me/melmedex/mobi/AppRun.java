package me.melmedex.mobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.melmedex.mobi.config.SystemConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

/** Runs the app under Robolectric against the stand-in server, as the start command and the tests do. */
public final class AppRun {
    /** The setting: the stand-in server's port (system property stub.server.port). */
    public static final String BASE = "http://127.0.0.1:" + System.getProperty("stub.server.port", "18080");

    private AppRun() {
    }

    /** Starts the stand-in server (once per JVM) and points the app's server setting at it. */
    public static void serve() {
        try {
            StubServer.start(Integer.parseInt(BASE.substring(BASE.lastIndexOf(':') + 1)));
        } catch (Exception e) {
            if (!(e instanceof BindException) && !(e.getCause() instanceof BindException)) {
                throw new IllegalStateException(e);
            }
        }
        SystemConfig.BASEURL = BASE;
        SystemConfig.QINIUHOST_IMAGE = SystemConfig.QINIUHOST_AUDIO = SystemConfig.QINIUHOST_VIDEO = BASE + "/cdn/";
    }

    /** Starts the launcher activity as the launcher does. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /** Starts the activity that the app asked for last, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's clock run on by the given time. */
    public static void after(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while the server answers, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** Runs the main looper for the given real time, or until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The activity's class and the texts shown on its screen. */
    public static String screen(Activity activity) {
        StringBuilder texts = new StringBuilder(activity.getClass().getName()).append(':');
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
