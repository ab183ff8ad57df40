package me.melmedex.mobi.counsel;

import android.app.Activity;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

/** Test support of the counselling jobs: users with a balance, counsellors made the app's way, the server's store. */
final class Counsel {
    private Counsel() {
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
        Activity apply = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.counselor_register_button);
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

    /** The verify code the server texted to the phone. */
    static String code(String phone) {
        Map<String, Object> c = AppRun.stored("codes", "tel", phone);
        return c == null ? null : (String) c.get("code");
    }

    /** The stored user with the given phone number. */
    static Map<String, Object> stored(String phone) {
        return AppRun.stored("users", "username", phone);
    }
}
