package me.melmedex.mobi.counsel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Test support of the counselling jobs: screens reached the app's way, other devices, the server's store. */
final class Counsel {
    private Counsel() {
    }

    /** Launcher -> splash -> (welcome pages -> the last page's enter button) -> main screen, not logged in. */
    static QJMainActivity main() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity next = AppRun.next(splash);
        if (next instanceof QJMainActivity) {
            return (QJMainActivity) next;
        }
        ViewPager pager = next.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        return (QJMainActivity) AppRun.next(next);
    }

    /** A fresh user (password 123456) with the balance a payment would have given, logged in the app's way. */
    static QJMainActivity user(String phone, long balance) {
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone);
        stored(phone).put("balance", balance);
        return AppRun.signIn(phone, "123456");
    }

    /**
     * A fresh user made a counsellor through the login screen's counsellor application (phone,
     * the texted code, name, e-mail), then logged in; answers the main screen.
     */
    static QJMainActivity counsellor(String phone) {
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "c" + phone, "gender", "1");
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
        if (!AppRun.waitFor(apply::isFinishing)) {
            throw new AssertionError("not applied: " + AppRun.screen(apply));
        }
        return AppRun.signIn(phone, "123456");
    }

    /** A fresh counsellor made on another device (registration, code, application); answers its login result. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> other() {
        String phone = AppRun.freshPhone();
        Map<String, Object> u = (Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "c" + phone).get("results");
        post(token(u), "/consultant/verifyCode", "mobile", phone);
        post(token(u), "/consultant/apply", "mobile", phone, "verifycode", code(phone), "name", "其他" + phone.substring(7), "email", "o@example.com");
        return u;
    }

    static String token(Map<String, Object> login) {
        return (String) login.get("accessToken");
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

    /** Taps OK on the confirm dialog shown last; answers its message. */
    static String ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.content)).getText().toString();
        d.findViewById(R.id.confirm_btn).performClick();
        AppRun.waitFor(() -> false, 1000);
        return text;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen once the app has asked for one (the server answers first). */
    static Activity then(Activity from) {
        AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return AppRun.next(from);
    }

    /** The row a list shows at the position, laid out as on a phone screen. */
    static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    /** The verify code the server texted to the phone. */
    static String code(String phone) {
        Map<String, Object> c = row("codes", "tel", phone);
        return c == null ? null : (String) c.get("code");
    }

    /** A table of the stand-in server's store (test setup and checks). */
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

    /** The last stored row of the table whose field has the value (compared as text; JSON numbers as integers). */
    static Map<String, Object> row(String table, String field, Object value) {
        Map<String, Object> found = null;
        String text = value instanceof Double ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
        for (Map<String, Object> r : table(table)) {
            if (text.equals(String.valueOf(r.get(field)))) {
                found = r;
            }
        }
        return found;
    }

    /** The stored user with the given phone number. */
    static Map<String, Object> stored(String phone) {
        return row("users", "username", phone);
    }
}
