package me.melmedex.mobi.live;

import com.google.gson.Gson;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;

/** Test support of the live radio, gift, top-up and score jobs. */
final class Live {
    private Live() {
    }

    /** Registers a fresh user (password 123456, with an avatar, as the app's registration asks); answers its login result with its username. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(boolean counsellor) {
        String phone = AppRun.freshPhone();
        Map<String, Object> r = post((String) null, "/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "avatar", "a" + phone);
        Map<String, Object> u = (Map<String, Object>) r.get("results");
        if (u == null) throw new AssertionError(phone + " " + r);
        u.put("username", phone);
        u.put("userid", String.valueOf(((Number) u.get("userid")).longValue()));
        if (counsellor) {
            Object code = ((Map<String, Object>) post((String) null, "/com/generateverifycode", "tel", phone).get("results")).get("code");
            post((String) u.get("accessToken"), "/consultant/apply", "mobile", phone, "verifycode", code, "name", "主播" + phone);
        }
        return u;
    }

    /** The app started and logged in as the user; the main screen. */
    static QJMainActivity signIn(Map<String, Object> u) {
        return AppRun.signIn((String) u.get("username"), "123456");
    }

    /** Posts a form to the stand-in server as the token's device would; answers the envelope. */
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

    static Map<String, Object> as(Map<String, Object> u, String path, Object... kv) {
        return post((String) u.get("accessToken"), path, kv);
    }
}
