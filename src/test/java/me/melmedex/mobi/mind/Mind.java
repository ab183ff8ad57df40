package me.melmedex.mobi.mind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.rentatra.framework.view.AdView;
import org.robolectric.RuntimeEnvironment;

/** Test support of the mind jobs: taps on list rows and other users made over HTTP as test setup. */
final class Mind {
    private Mind() {
    }

    /** Launcher, splash, the welcome pages' enter button: the main screen of a guest. */
    static QJMainActivity home() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity welcome = AppRun.next(splash);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppRun.after(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        return (QJMainActivity) AppRun.next(welcome);
    }

    /** The main screen's home banner that opens the screen of the class name (after SystemConfig.PACKAGE) tapped, and that screen. */
    @SuppressWarnings("unchecked")
    static Activity banner(QJMainActivity main, String className) {
        List<Map<String, Object>> banners = (List<Map<String, Object>>) post(null, "/com/loadBanner_v2", "type", "consultant").get("results");
        int index = 0;
        while (!className.equals(banners.get(index).get("className"))) {
            index++;
        }
        int page = index + 1;
        AdView ad = (AdView) main.findViewById(R.id.advice_viewpager);
        AppRun.waitFor(() -> ad.getVisibility() == View.VISIBLE && pager(ad).getAdapter() != null && pager(ad).getAdapter().getCount() > page + 1);
        ViewPager pager = pager(ad);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
        Activity next = AppRun.next(main);
        AppRun.waitFor(() -> false, 500);
        return next;
    }

    private static ViewPager pager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) g.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row at the position (headers counted) of the list with the given id. */
    static void item(Activity a, int listId, int pos) {
        AdapterView<?> l = a.findViewById(listId);
        AppRun.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > pos && l.getAdapter().getItem(pos) != null);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        AppRun.after(0);
    }

    /** Waits for the app to start an activity and builds it. */
    static Activity next(Activity from) {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        return AppRun.next(from);
    }

    /** Finishes the screen and hands its result to the screen that started it for one, as Android does. */
    static void back(Activity child, Activity parent) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        child.finish();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.after(0);
    }

    /** Taps the view with the given id inside the list row at the position (headers counted). */
    static void tap(Activity a, int listId, int pos, int viewId) {
        AdapterView<?> l = a.findViewById(listId);
        AppRun.waitFor(() -> l.getChildCount() > pos);
        l.getChildAt(pos).findViewById(viewId).performClick();
        AppRun.after(0);
    }

    /** Types the text into the field and taps the send view, then lets the server answer. */
    static void send(Activity a, int field, int send, String text) {
        AppRun.type(a, field, text);
        AppRun.click(a, send);
        AppRun.waitFor(() -> false, 800);
    }

    /** The text shown by the view with the given id. */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of an answer's result list whose key holds the value, its values as text (ids without ".0"). */
    @SuppressWarnings("unchecked")
    static Map<String, String> find(Map<String, Object> answer, String key, String value) {
        for (Map<String, Object> row : (List<Map<String, Object>>) answer.get("results")) {
            if (value.equals(row.get(key))) {
                Map<String, String> r = new HashMap<>();
                row.forEach((k, v) -> r.put(k, v instanceof Double ? String.valueOf(((Double) v).longValue()) : String.valueOf(v)));
                return r;
            }
        }
        throw new AssertionError(value + " not in " + answer);
    }

    /** Registers another user over HTTP; answers its token. */
    @SuppressWarnings("unchecked")
    static String user() {
        String phone = AppRun.freshPhone();
        return (String) ((Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "o" + phone).get("results")).get("accessToken");
    }

    /** Posts a form to the stand-in server as another device would; answers the envelope. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String token, String path, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("Pragma-Token", token);
            }
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }
}
