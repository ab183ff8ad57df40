package me.melmedex.mobi.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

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

/** Test support of the social jobs: users made as test setup, taps on lists, popups and dialogs. */
final class Social {
    private Social() {
    }

    /** The user (made by user()) logged in the app's way; the main screen. */
    static QJMainActivity signIn(Map<String, Object> u) {
        return AppRun.signIn((String) u.get("username"), "123456");
    }

    /** Taps the view with that id in the popup window shown last. */
    static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the list's row that shows the text, or -1. */
    static int pos(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the list that shows the text, as its adapter makes it (its buttons work), or null. */
    static View row(AdapterView<?> list, String text) {
        int i = pos(list, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** Taps the row of the list that shows the text. */
    static boolean tapRow(AdapterView<?> list, String text) {
        int i = pos(list, text);
        if (i < 0) {
            return false;
        }
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Taps the shown text (or the nearest clickable view holding it); false when it isn't shown. */
    static boolean tap(View root, String text) {
        View v = find(root, text);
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

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The texts the view and its children show. */
    static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            b.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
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
            return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Registers another user; answers its login result (userid, accessToken, ...). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String nickname) {
        String phone = AppRun.freshPhone();
        Map<String, Object> u = (Map<String, Object>) post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", nickname).get("results");
        u.put("username", phone);
        return u;
    }
}
