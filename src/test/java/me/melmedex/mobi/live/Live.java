package me.melmedex.mobi.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support of the live radio, gift, top-up and score jobs. */
final class Live {
    private Live() {
    }

    /** Registers a fresh user (password 123456, with an avatar as the app's registration asks); its login answer and username. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(boolean counsellor) {
        String phone = AppRun.freshPhone();
        Map<String, Object> u = (Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "avatar", "a" + phone).get("results");
        u.put("username", phone);
        u.put("userid", String.valueOf(((Number) u.get("userid")).longValue()));
        if (counsellor) {
            Object code = ((Map<String, Object>) post(null, "/com/generateverifycode", "tel", phone).get("results")).get("code");
            post(u, "/consultant/apply", "mobile", phone, "verifycode", code, "name", "主播" + phone);
        }
        return u;
    }

    /** The user earns score the server's way: a post, a mood and a dream, then their task rewards (10, 5, 5), taking the first n tasks. */
    static void earn(Map<String, Object> u, int n) {
        post(u, "/social/createuserevent_v2", "content", "吐槽");
        post(u, "/user/moodRecord", "moodId", "1");
        post(u, "/dream/postdream", "content", "梦");
        for (int i = 1; i <= n; i++) {
            post(u, "/user/takeTaskscore", "taskid", i);
        }
    }

    /** The app started and logged in as the user; the main screen. */
    static QJMainActivity signIn(Map<String, Object> u) {
        return AppRun.signIn((String) u.get("username"), "123456");
    }

    /** Posts a form to the stand-in server as the user's own device would (null: no user); answers the envelope. */
    static Map<String, Object> post(Map<String, Object> u, String path, Object... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Connection", "close");
            if (u != null) {
                c.setRequestProperty("Pragma-Token", (String) u.get("accessToken"));
            }
            StringBuilder b = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                b.append(b.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Posts a form to the stand-in server with the app's own token; answers the envelope. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> app(String path, String... kv) {
        return new Gson().fromJson(AppRun.post(path, kv), Map.class);
    }

    /** Whether the dialog shown last holds the text. */
    static boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Lets the app run until the screen shows the text. */
    static void until(Activity a, String text) {
        assertTrue(text + " not on " + AppRun.screen(a), AppRun.waitFor(() -> AppRun.screen(a).contains(text)));
    }

    /** Taps the view and builds the screen it starts. */
    static Activity open(Activity from, int id) {
        AppRun.click(from, id);
        Activity next = AppRun.next(from);
        assertTrue("nothing started from " + AppRun.screen(from), next != null);
        return next;
    }

    /** The list row (a child of a list) that shows the text. */
    static View row(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                if ((c.getParent() instanceof AdapterView || c.getParent() instanceof android.support.v7.widget.RecyclerView) && c.isShown()) {
                    return c;
                }
            }
        }
        throw new AssertionError("no row " + text + " on " + AppRun.screen(a));
    }

    /** Creates the services the app has started (the message service), as Android would, with the app's task in front. */
    static void services() throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), QJMainActivity.class.getName());
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
        }
    }

    /** The device's pictures (MediaStore) hold one PNG. */
    static void picture() throws Exception {
        File pic = File.createTempFile("banner", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", pic);
        Pictures.path = pic.getPath();
        Robolectric.buildContentProvider(Pictures.class).create("media");
    }

    /** MediaStore's images as the picture pickers read them. */
    public static class Pictures extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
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
}
