package me.melmedex.mobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.welcome.ui.WelcomeActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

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
        try {
            // Each test's app is a new process: the account that a static holds starts empty, and
            // Ion is set up afresh by the new app (its headers carry the new app's token).
            Field account = QJAccountUtil.class.getDeclaredField("account");
            account.setAccessible(true);
            account.set(null, null);
            Field ions = Ion.class.getDeclaredField("instances");
            ions.setAccessible(true);
            // The last process's requests end with it: their late answers reach no screen.
            for (Object ion : ((Map<?, ?>) ions.get(null)).values()) {
                ((Ion) ion).cancelAll();
            }
            ((Map<?, ?>) ions.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The screens of the last test end with its process, so late answers to them are dropped.
        for (Activity activity : screens) {
            activity.finish();
        }
        screens.clear();
    }

    private static final List<Activity> screens = new ArrayList<>();

    /** Starts the launcher activity as the launcher does. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return shown(Robolectric.buildActivity(StartActivity.class, intent).setup().get());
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
            return shown(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T shown(T activity) {
        screens.add(activity);
        return activity;
    }

    /** Taps the view with the given id, as a finger would, and lets the app answer. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + screen(activity));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the field with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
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

    private static int users;

    /** A phone number no user has yet. */
    public static String freshPhone() {
        return String.format("139%08d", (System.currentTimeMillis() / 1000 * 100 + users++) % 100000000);
    }

    /**
     * Registers a fresh user (password 123456) on the server, starts the app from the launcher,
     * follows the splash (and the welcome pages on the first run) to the main screen, logs in
     * through the side menu's login screen and returns the main screen that the login opens.
     */
    public static QJMainActivity signIn() {
        String phone = freshPhone();
        post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "gender", "1");
        return signIn(phone, "123456");
    }

    /** Starts the app and logs the given user in the app's way; returns the main screen. */
    public static QJMainActivity signIn(String phone, String password) {
        Activity splash = launch();
        after(3000);
        Activity next = next(splash);
        if (next instanceof WelcomeActivity) {
            ViewPager pager = next.findViewById(R.id.welcome_vp);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
                if (enter.getVisibility() == View.VISIBLE) {
                    enter.performClick();
                }
            }
            next = next(next);
        }
        click(next, R.id.login_btn);
        Activity login = next(next);
        type(login, R.id.login_usernams, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        if (!waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)
                || !QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication())) {
            throw new AssertionError("not logged in: " + screen(login));
        }
        return (QJMainActivity) next(login);
    }

    /** Posts a form (key, value, key, value...) to the stand-in server with the app's token, as the app does; returns the answer. */
    public static String post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Pragma-Token", QJAccountUtil.getAccessToken(RuntimeEnvironment.getApplication()));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
