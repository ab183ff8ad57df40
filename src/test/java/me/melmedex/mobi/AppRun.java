package me.melmedex.mobi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.Ion;

import io.agora.AgoraAPIOnlySignal;
import io.rong.imlib.RongIMClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.media.MediaHelper;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.moudle.welcome.ui.WelcomeActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.citylist.City;

import org.rentatra.framework.view.AdView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Runs the app under Robolectric against the stand-in server, as the start command and the tests do. */
public final class AppRun {
    /** The setting: the stand-in server's port (system property stub.server.port). */
    public static final String BASE = "http://127.0.0.1:" + System.getProperty("stub.server.port", "18080");
    /** An address where nothing answers: requests sent while SystemConfig.BASEURL points here fail for the network. */
    public static final String NO_SERVER = "http://127.0.0.1:9";

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Map<String, Service> services = new HashMap<>();
    private static int users;

    private AppRun() {
    }

    /** Starts the stand-in server (once per JVM) and points the app's server setting at it. */
    public static void serve() {
        try {
            if (ReflectionHelpers.getStaticField(StubServer.class, "current") == null) {
                StubServer.start(Integer.parseInt(BASE.substring(BASE.lastIndexOf(':') + 1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("the server's port is taken (by another run?): " + BASE, e);
        }
        // Each test's app is a new process: what the statics of the app and of its stand-ins held
        // (the account, the listeners of score updates, the call helper, the picked pictures...)
        // starts empty, and Ion is set up afresh (its headers carry the new app's token).
        ions().clear();
        RongIMClient.setOnReceiveMessageListener(null);
        ReflectionHelpers.setStaticField(AgoraAPIOnlySignal.class, "instance", null);
        ReflectionHelpers.setStaticField(MediaHelper.class, "mediaHelper", null);
        ReflectionHelpers.setStaticField(QJAccountUtil.class, "account", null);
        ReflectionHelpers.<List<?>>getField(QJUpdateListenerManager.getInstance(), "updateListenerList").clear();
        Constants.settingConfig = null;
        AlbumHelper.getHelper().clearData();
        BimpTempHelper.getInstance().clearData();
        services.clear();
        SystemConfig.BASEURL = BASE;
        SystemConfig.QINIUHOST_IMAGE = SystemConfig.QINIUHOST_AUDIO = SystemConfig.QINIUHOST_VIDEO = BASE + "/cdn/";
    }

    /**
     * Ends the test's app as its process would end (run as the test's app terminates): its requests
     * are dropped without their callbacks, its relay polls and calls end, its screens' timers stop,
     * its screens finish.
     * Nothing of it answers or runs on in the next test.
     */
    public static void end() {
        for (Future<?> future : sent()) {
            ((SimpleFuture<?>) future).cancelSilently();
        }
        RongIMClient.getInstance().logout();
        AgoraAPIOnlySignal.getInstance().logout();
        // The relay calls under way end; what they hand to the main thread goes with the test's looper.
        long until = System.currentTimeMillis() + 5000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("relay-call")) && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (ActivityController<? extends Activity> screen : screens) {
            stopTimers(screen.get());
            screen.get().finish();
        }
        screens.clear();
    }

    /** Cancels the timers that a screen, its fragments and theirs hold (e.g. the home page's label reload a minute later). */
    private static void stopTimers(Object holder) {
        try {
            for (Class<?> c = holder.getClass(); c.getName().startsWith("me.melmedex"); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (f.getType() == Timer.class && f.get(holder) != null) {
                        ((Timer) f.get(holder)).cancel();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<Fragment> fragments = holder instanceof FragmentActivity ? ((FragmentActivity) holder).getSupportFragmentManager().getFragments()
                : holder instanceof Fragment && ((Fragment) holder).isAdded() ? ((Fragment) holder).getChildFragmentManager().getFragments() : null;
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f != null) {
                stopTimers(f);
            }
        }
    }

    private static Map<?, ?> ions() {
        return ReflectionHelpers.getStaticField(Ion.class, "instances");
    }

    /** The requests that the app has sent and Ion still holds. */
    private static List<Future<?>> sent() {
        List<Future<?>> sent = new ArrayList<>();
        for (Object ion : ions().values()) {
            synchronized (ion) {
                for (Map<?, ?> set : ReflectionHelpers.<Map<?, Map<?, ?>>>getField(ion, "inFlight").values()) {
                    for (Object future : set.keySet()) {
                        sent.add((Future<?>) future);
                    }
                }
            }
        }
        return sent;
    }

    /**
     * Runs the main looper until what it has to do is done and the requests that the app has sent
     * have their answers, and those that the answers send theirs (three rounds, 10 s each at most;
     * a screen that polls sends on).
     */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Future<?>> sent = sent();
            sent.removeIf(AppRun::done);
            if (sent.isEmpty()) {
                return;
            }
            waitFor(() -> sent.stream().allMatch(AppRun::done));
        }
    }

    private static boolean done(Future<?> future) {
        return future.isDone() || future.isCancelled();
    }

    /** Starts the launcher activity as the launcher does. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent).get();
    }

    /** Starts the activity that the app asked for last, as Android would, once the answers to its first requests are in; null when none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Activity next = start(intent).get();
        settle();
        return next;
    }

    /** Creates, starts and shows the screen that the intent asks for, as Android does; its process ends with the test (end()). */
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            return screens.get(screens.size() - 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to ask for a screen (the server answers first) and starts it. */
    public static Activity nextAfterServer(Activity from) {
        if (!waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError("no next screen; toast " + ShadowToast.getTextOfLatestToast() + " on " + screen(from));
        }
        return next(from);
    }

    /** Taps the view and starts the screen that it asks for. */
    public static Activity open(Activity from, int id) {
        click(from, id);
        Activity next = next(from);
        if (next == null) {
            throw new AssertionError("nothing started from " + screen(from));
        }
        return next;
    }

    /** Hands the result of the finished screen back to the screen that started it, as Android does. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        after(0);
    }

    /** The screen comes back to the front (after the one that it started closed) and gets its answers. */
    public static void resume(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().restart().start().resume();
            }
        }
        settle();
    }

    /** Picks the city from the city list that the view opens (its entry in the list, not among the hot cities) and hands it back. */
    public static void city(Activity from, int id, String name) {
        Activity cities = open(from, id);
        ListView list = cities.findViewById(R.id.list_view);
        int i = list.getCount() - 1;
        while (!((City) list.getItemAtPosition(i)).getName().equals(name)) {
            i--;
        }
        list.performItemClick(null, i, i);
        back(from, cities);
    }

    /** Starts the app from the launcher and follows the splash (and the welcome pages on the first run) to the main screen. */
    public static QJMainActivity home() {
        Activity splash = launch();
        after(3000);
        Activity next = next(splash);
        if (next instanceof WelcomeActivity) {
            ViewPager pager = next.findViewById(R.id.welcome_vp);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            after(0);
            enterButton(pager).performClick();
            next = next(next);
        }
        return (QJMainActivity) next;
    }

    /** The enter button of the welcome page shown. */
    public static View enterButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                return enter;
            }
        }
        throw new AssertionError("no enter button");
    }

    /** Taps the home page's server-driven banner that opens the class (after SystemConfig.PACKAGE); answers that screen. */
    public static Activity banner(QJMainActivity main, String className) {
        List<Map<String, Object>> banners = results(post("/com/loadBanner_v2", "type", "consultant"));
        int page = 1;
        while (!className.equals(banners.get(page - 1).get("className"))) {
            page++;
        }
        ViewPager pager = (ViewPager) ((AdView) main.findViewById(R.id.advice_viewpager)).getChildAt(0);
        int shown = page;
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > shown + 1);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
        return nextAfterServer(main);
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

    /** The text that the view with the given id shows, in an activity or a view. */
    public static String text(Object in, int id) {
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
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

    /** Lets the app run until the screen shows the text. */
    public static void until(Activity activity, String text) {
        if (!waitFor(() -> screen(activity).contains(text))) {
            throw new AssertionError(text + " not on " + screen(activity));
        }
    }

    /** The activity's class and the texts shown on its screen. */
    public static String screen(Activity activity) {
        return activity.getClass().getName() + ':' + texts(activity.getWindow().getDecorView());
    }

    /** The texts that the view and its children show, each as " [text]". */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append(" [").append(((TextView) view).getText()).append(']');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The shown text view (a label, a button) with exactly that text, or null. */
    public static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest clickable view holding it); false when it isn't shown. */
    public static boolean tap(View root, String text) {
        View v = shown(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The shown list row (a child of a list) that shows the text. */
    public static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                if ((c.getParent() instanceof AdapterView || c.getParent() instanceof RecyclerView) && c.isShown()) {
                    return c;
                }
            }
        }
        throw new AssertionError("no row " + text + " on " + screen(activity));
    }

    /** The row that a list shows at the position, laid out as on a phone screen. */
    public static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    /** Taps the button with the given text on the dialog shown last. */
    public static void press(String text) {
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                after(0);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Taps OK (confirm_btn) on the dialog shown last and lets the server answer; answers the dialog's message (null without one). */
    public static String ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d.findViewById(R.id.content);
        d.findViewById(R.id.confirm_btn).performClick();
        after(0);
        settle();
        return message == null ? null : message.getText().toString();
    }

    /** Taps the view with that id in the popup window shown last. */
    public static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        after(0);
    }

    /**
     * The app's task is in front, and each service that the app asked for (at first the IM service
     * that a login's connect starts) is started as Android does: created the first time, then given
     * the later starts.
     */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, QJMainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        if (services.isEmpty()) {
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Service s = services.get(i.getComponent().getClassName());
            try {
                if (s == null) {
                    Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                    services.put(i.getComponent().getClassName(), Robolectric.buildService(cls, i).create().startCommand(0, 1).get());
                } else {
                    s.onStartCommand(i, 0, 2);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's album (MediaStore's images) holds one picture, a 40 x 30 PNG on external storage. */
    public static File album() throws IOException {
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/p.png");
        pic.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", pic);
        Album.path = pic.getPath();
        Robolectric.buildContentProvider(Album.class).create("media");
        return pic;
    }

    /**
     * On a post screen: picks the album's picture through the grid's first cell, waits for its
     * scaled copy, then opens the picture's preview from the grid and comes back.
     */
    public static void pickAndPreview(Activity create, GridView grid) {
        shadowOf(grid).performItemClick(0);
        Activity album = next(create);
        shadowOf((GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        click(album, R.id.action_right_btn);
        resume(create);
        ImageItem picked = BimpTempHelper.getInstance().getImageItemsChoosend().get(0);
        if (!waitFor(() -> picked.hasSave)) {
            throw new AssertionError("no scaled copy of " + picked.imagePath);
        }
        shadowOf(grid).performItemClick(0);
        next(create).finish();
        resume(create);
    }

    /** MediaStore's images as the album and picture pickers read them (path, width, height). */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(Arrays.copyOf(new Object[] {path, 40, 30}, columns.length));
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A phone number no user has yet. */
    public static String freshPhone() {
        return String.format("139%08d", (System.currentTimeMillis() / 1000 * 100 + users++) % 100000000);
    }

    /** A user registered on another device (password 123456, nickname "u" + phone, an avatar): its login answer with its username. */
    public static Map<String, Object> user() {
        return user(null);
    }

    /** The same with the given nickname. */
    public static Map<String, Object> user(String nickname) {
        String phone = freshPhone();
        Map<String, Object> u = results(postAs(null, "/user/register", "username", phone, "passwd", "123456",
                "nickname", nickname == null ? "u" + phone : nickname, "avatar", "a" + phone));
        u.put("username", phone);
        u.put("userid", String.valueOf(u.get("userid")));
        return u;
    }

    /** A user made a counsellor on another device (registered, the texted code, the application). */
    public static Map<String, Object> counsellor() {
        Map<String, Object> u = user();
        String phone = (String) u.get("username");
        Map<String, Object> code = results(postAs(u, "/com/generateverifycode", "tel", phone));
        postAs(u, "/consultant/apply", "mobile", phone, "verifycode", code.get("code"), "name", "c" + phone, "email", "c" + phone + "@example.com");
        return u;
    }

    /** The user (password 123456) logged in on another device: its login answer with its username. */
    public static Map<String, Object> login(String phone) {
        Map<String, Object> u = results(postAs(null, "/user/login", "username", phone, "password", Utils.Md5String(phone + "123456")));
        u.put("username", phone);
        u.put("userid", String.valueOf(u.get("userid")));
        return u;
    }

    /** Registers a fresh user and logs it in the app's way (see signIn(phone, password)). */
    public static QJMainActivity signIn() {
        return signIn(user());
    }

    /** Logs the user made by user() in the app's way; answers the main screen. */
    public static QJMainActivity signIn(Map<String, Object> user) {
        return signIn((String) user.get("username"), "123456");
    }

    /**
     * Starts the app from the launcher to the main screen (home()), logs the user in through the
     * side menu's login screen and answers the main screen that the login opens.
     */
    public static QJMainActivity signIn(String phone, String password) {
        Activity login = open(home(), R.id.login_btn);
        type(login, R.id.login_usernams, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        if (!waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)
                || !QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication())) {
            throw new AssertionError("not logged in: " + screen(login));
        }
        return (QJMainActivity) next(login);
    }

    /** Posts a form (key, value, key, value...) to the stand-in server with the app's token, as the app does; answers the JSON. */
    public static String post(String path, Object... keyValues) {
        return send(QJAccountUtil.getAccessToken(RuntimeEnvironment.getApplication()), path, keyValues);
    }

    /** Posts a form as the user's own device would (null: nobody logged in); answers the JSON. */
    public static String postAs(Map<String, Object> user, String path, Object... keyValues) {
        return send(user == null ? null : (String) user.get("accessToken"), path, keyValues);
    }

    private static String send(String token, String path, Object... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("Pragma-Token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The server's answer (JSON) as maps, lists, strings and numbers (whole numbers as Long). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(String answer) {
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(answer, Map.class);
    }

    /** The "results" of the server's answer, as json() reads them. */
    @SuppressWarnings("unchecked")
    public static <T> T results(String answer) {
        return (T) json(answer).get("results");
    }

    /** Uploads the bytes as the Qiniu form upload does (key null: the server names it); answers their CDN address. */
    public static String upload(String key, byte[] data) throws IOException {
        Map<String, Object> tokens = results(post("/com/getQiniuTokens"));
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/qiniu/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        String part = "--B\r\nContent-Disposition: form-data; name=\"";
        try (OutputStream out = c.getOutputStream()) {
            out.write((part + "token\"\r\n\r\n" + tokens.get("video_token") + "\r\n" + (key == null ? "" : part + "key\"\r\n\r\n" + key + "\r\n")
                    + part + "file\"; filename=\"f\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return BASE + "/cdn/" + json(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("key");
        }
    }

    /** The last record of the stand-in server's table whose field holds the value (compared as text); test setup and checks only. */
    public static Map<String, Object> stored(String table, String field, Object value) {
        Object server = ReflectionHelpers.getStaticField(StubServer.class, "current");
        synchronized (server) {
            Map<String, Object> found = null;
            for (Map<String, Object> r : ReflectionHelpers.<Map<String, List<Map<String, Object>>>>getField(server, "tables").getOrDefault(table, List.of())) {
                found = String.valueOf(value).equals(String.valueOf(r.get(field))) ? r : found;
            }
            return found;
        }
    }
}
