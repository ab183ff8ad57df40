package me.melmedex.mobi.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;

import org.rentatra.framework.BaseApplication;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test support of the profile jobs. */
final class ProfileRun {
    private ProfileRun() {
    }

    /**
     * Ion's default instance outlives the test's Application (one JVM runs many tests) and each
     * app's onCreate wraps its request factory again, so older apps' headers (their Pragma-Token)
     * go first. This gives Ion the current app's headers only, as one app process has.
     */
    static void oneApp() {
        Ion.Config config = Ion.getDefault(RuntimeEnvironment.getApplication()).configure();
        config.setAsyncHttpRequestFactory(AsyncHttpRequest::new);
        ((BaseApplication) RuntimeEnvironment.getApplication()).onSetIonConfig(config);
    }

    /** Taps the view and builds the screen it starts. */
    static Activity open(Activity from, int id) {
        AppRun.click(from, id);
        Activity next = AppRun.next(from);
        assertTrue("nothing started from " + AppRun.screen(from), next != null);
        return next;
    }

    /** Taps the view and builds the screen it starts, keeping its lifecycle in hand. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch(Activity from, int id) throws Exception {
        AppRun.click(from, id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The screen comes back to the front after the one it started is closed. */
    static void back(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> true);
    }

    /** Lets the app run until the screen shows the text. */
    static void until(Activity a, String text) {
        assertTrue(text + " not on " + AppRun.screen(a), AppRun.waitFor(() -> AppRun.screen(a).contains(text)));
    }

    /** The list row (the list's child) that shows the text. */
    static View row(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                if (c.getParent() instanceof AdapterView && c.isShown()) {
                    return c;
                }
            }
        }
        throw new AssertionError("no row " + text + " on " + AppRun.screen(a));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the button with this text on the dialog shown last. */
    static void press(String label) {
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
                v.performClick();
                AppRun.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The device's album holds one picture (a 40 x 30 PNG on external storage). */
    static File album() throws Exception {
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/p.png");
        pic.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", pic);
        Robolectric.buildContentProvider(Album.class).create("media");
        Album.path = pic.getPath();
        AlbumHelper.getHelper().clearData();
        return pic;
    }

    /** A user registered on another device: its login answer (userid, accessToken, ...). */
    static Map<String, Object> user(String nickname) {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", nickname, "gender", "0");
        return login(phone);
    }

    /** The user logged in on another device (password 123456). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> login(String phone) {
        Map<String, Object> r = (Map<String, Object>) new Gson().fromJson(AppRun.post("/user/login", "username", phone,
                "password", me.melmedex.mobi.utils.Utils.Md5String(phone + "123456")), Map.class).get("results");
        r.put("username", phone);
        r.put("userid", String.valueOf(((Number) r.get("userid")).longValue()));
        return r;
    }

    /** Posts a form to the server as that user's device would; answers the JSON. */
    static String post(Map<String, Object> user, String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Pragma-Token", String.valueOf(user.get("accessToken")));
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** MediaStore's images as the album screen reads them. */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {path, 40, 30});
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
