package me.melmedex.mobi.counsel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test support of the counselling jobs: the main screen reached the app's way, logging in through the login screen. */
final class Counsel {
    private static long seq = System.nanoTime() % 100000000L;

    private Counsel() {
    }

    /** A fresh user registered as another device would; answers its phone number (password 123456). */
    static String user() {
        String phone = "137" + String.format("%08d", ++seq % 100000000L);
        post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone.substring(7));
        return phone;
    }

    /** Posts a form to the stand-in server as another device would; answers the envelope. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String token, String path, Object... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("Pragma-Token", token);
            }
            StringBuilder b = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Launcher -> splash -> welcome pages -> the last page's enter button -> main screen. */
    static QJMainActivity main() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity welcome = AppRun.next(splash);
        if (welcome instanceof QJMainActivity) {
            return (QJMainActivity) welcome;
        }
        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        return (QJMainActivity) AppRun.next(welcome);
    }

    /**
     * A fresh user made a counsellor through the login screen's counsellor application (phone,
     * the texted code, name, e-mail), then logged in; answers the main screen.
     */
    static QJMainActivity counsellor(String phone) {
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "c" + phone);
        QJMainActivity main = main();
        AppRun.click(main, R.id.login_btn);
        Activity login = AppRun.next(main);
        AppRun.click(login, R.id.counselor_register_button);
        Activity apply = AppRun.next(login);
        AppRun.type(apply, R.id.counfusion_phone, phone);
        AppRun.click(apply, R.id.verifycode_time);
        AppRun.waitFor(() -> code(phone) != null);
        AppRun.type(apply, R.id.verifycode_edittext, code(phone));
        AppRun.type(apply, R.id.counfusion_name, "咨询师" + phone.substring(7));
        AppRun.type(apply, R.id.counfusion_email, "c" + phone + "@example.com");
        AppRun.click(apply, R.id.counfusionregister_submit);
        AppRun.waitFor(apply::isFinishing);
        return AppRun.signIn(phone, "123456");
    }

    /** A fresh counsellor made on another device (registration, code, application); answers its login result (userid, accessToken...). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> other() {
        String phone = AppRun.freshPhone();
        Map<String, Object> u = (Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "c" + phone).get("results");
        String token = (String) u.get("accessToken");
        post(token, "/consultant/verifyCode", "mobile", phone);
        post(token, "/consultant/apply", "mobile", phone, "verifycode", code(phone), "name", "其他咨询师", "email", "o@example.com");
        return u;
    }

    /** The verify code the server texted to the phone. */
    static String code(String phone) {
        for (Map<String, Object> c : table("codes")) {
            if (phone.equals(c.get("tel"))) {
                return (String) c.get("code");
            }
        }
        return null;
    }

    /** A table of the stand-in server's store (test setup only, e.g. the balance a payment would have given). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        try {
            Field current = StubServer.class.getDeclaredField("current");
            Field tables = Class.forName("stub.server.Store").getDeclaredField("tables");
            current.setAccessible(true);
            tables.setAccessible(true);
            return ((Map<String, List<Map<String, Object>>>) tables.get(current.get(null))).getOrDefault(name, List.of());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored user with the given phone number. */
    static Map<String, Object> stored(String phone) {
        for (Map<String, Object> u : table("users")) {
            if (phone.equals(u.get("username"))) {
                return u;
            }
        }
        return null;
    }
}
