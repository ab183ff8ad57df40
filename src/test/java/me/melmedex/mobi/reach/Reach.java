package me.melmedex.mobi.reach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.citylist.City;

import org.rentatra.framework.view.AdView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the screens reached through the home page's server-driven banners. */
final class Reach {
    private Reach() {
    }

    /** Taps the home banner whose screen is the class name (after SystemConfig.PACKAGE); answers that screen. */
    static Activity banner(QJMainActivity main, String className) {
        List<?> banners = (List<?>) results(AppRun.post("/com/loadBanner_v2", "type", "consultant"));
        int index = 0;
        while (!className.equals(((Map<?, ?>) banners.get(index)).get("className"))) {
            index++;
        }
        int page = index + 1;
        AdView ad = (AdView) main.findViewById(R.id.advice_viewpager);
        AppRun.waitFor(() -> pager(ad) != null && pager(ad).getAdapter() != null && pager(ad).getAdapter().getCount() > page + 1);
        ViewPager pager = pager(ad);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
        return next(main);
    }

    /** Waits for the app to start a screen and builds it. */
    static Activity next(Activity from) {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        Activity a = AppRun.next(from);
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.after(0);
    }

    /** Picks the city from the city list that the screen opened (by a tap on the view), and hands it back. */
    static void city(Activity from, int id, String name) {
        AppRun.click(from, id);
        Activity cities = AppRun.next(from);
        ListView list = cities.findViewById(R.id.list_view);
        for (int i = list.getCount() - 1; i > 0; i--) {
            if (((City) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        back(from, cities);
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Registers another user over HTTP (setup, as another device would); answers its token. */
    static String user(String nickname) {
        String answer = AppRun.post("/user/register", "username", AppRun.freshPhone(), "passwd", "123456", "nickname", nickname);
        return answer.replaceAll(".*\"accessToken\":\"([^\"]+)\".*", "$1");
    }

    /** Posts a form to the stand-in server with the token of another device; answers the JSON. */
    static String post(String token, String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Pragma-Token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The results of a JSON answer of the server. */
    static Object results(String answer) {
        return new Gson().fromJson(answer, Map.class).get("results");
    }

    /**
     * Setup of a consultation that ended: the app's user books a free hour of counsellor 2 (林老师),
     * who confirms and ends it (logged in on another device), and the user finishes the order.
     */
    static void finishedReservation() {
        List<?> slots = (List<?>) results(AppRun.post("/consultant/reserveCalendar", "consultantId", "2", "date", LocalDate.now().plusDays(1).toString()));
        Object slot = null;
        for (Object s : slots) {
            slot = slot == null && "FREE".equals(((Map<?, ?>) s).get("state")) ? ((Map<?, ?>) s).get("id") : slot;
        }
        String order = (String) ((Map<?, ?>) results(AppRun.post("/consultant/consultantReserve", "consultantid", "2", "calendarId",
                String.valueOf(((Number) slot).longValue())))).get("orderId");
        String expert = (String) ((Map<?, ?>) results(AppRun.post("/user/login", "username", "13800000002", "password", "15258e20019388c4ac4103954c92ef10"))).get("accessToken");
        post(expert, "/consultant/confirmReserveOrder", "reserveId", order);
        post(expert, "/consultant/finishOrderCounseling", "reserveId", order);
        AppRun.post("/consultant/finishReserveOrder", "reserveId", order);
    }

    /** The first view of the class in the view's tree, or null. */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static ViewPager pager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) g.getChildAt(i);
            }
        }
        return null;
    }
}
