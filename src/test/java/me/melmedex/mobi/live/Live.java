package me.melmedex.mobi.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.robolectric.RuntimeEnvironment;

/** Test support of the live radio, gift, top-up and score jobs. */
final class Live {
    private static long seq = System.nanoTime() % 100000000L;

    private Live() {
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

    /** Main screen, the side menu's login button, phone and password, and the main screen it opens. */
    static QJMainActivity signIn(String phone) {
        QJMainActivity main = main();
        AppRun.click(main, R.id.login_btn);
        Activity login = AppRun.next(main);
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_button);
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (QJMainActivity) AppRun.next(login);
    }

    /** Registers a fresh user (password 123456); answers its login result with its username. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(boolean counsellor) {
        String phone = "137" + String.format("%08d", ++seq % 100000000L);
        Map<String, Object> u = (Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "avatar", "a" + phone).get("results");
        u.put("username", phone);
        if (counsellor) {
            Object code = ((Map<String, Object>) post(null, "/com/generateverifycode", "tel", phone).get("results")).get("code");
            post((String) u.get("accessToken"), "/consultant/apply", "mobile", phone, "verifycode", code, "name", "主播" + phone);
        }
        return u;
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
}
