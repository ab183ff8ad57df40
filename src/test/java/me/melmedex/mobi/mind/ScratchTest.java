package me.melmedex.mobi.mind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void login() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "gender", "1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_button);
        AppRun.waitFor(() -> QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static Activity open(String cls, Bundle b) {
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName("me.melmedex.mobi.moudle." + cls));
            if (b != null) i.putExtras(b);
            Activity a = Robolectric.buildActivity(Class.forName("me.melmedex.mobi.moudle." + cls).asSubclass(Activity.class), i).setup().get();
            AppRun.waitFor(() -> false, 1500);
            System.out.println("SCREEN " + AppRun.screen(a) + " fin=" + a.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
            return a;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void tryIt(String name, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            System.out.println("FAIL " + name + ": " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("   " + st[i]);
            Throwable c = t.getCause();
            if (c != null) { System.out.println(" cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) System.out.println("   " + c.getStackTrace()[i]); }
        }
    }

    static String[] readScreens() { try { return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/mind-screens.txt"))).trim().split(";"); } catch (Exception e) { throw new RuntimeException(e); } }

    static Activity nx(Activity a) {
        Activity n = AppRun.next(a);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("SCREEN " + (n == null ? "none" : AppRun.screen(n) + " fin=" + n.isFinishing()) + " toast=" + ShadowToast.getTextOfLatestToast());
        return n;
    }

    static void item(Activity a, int listId, int pos) {
        android.widget.AdapterView<?> l = a.findViewById(listId);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        AppRun.waitFor(() -> false, 300);
    }

    @Test
    public void psych() {
        login();
        Activity cards = open("psychology.ui.PaychCardActivity", null);
        AppRun.click(cards, R.id.subj_more);
        Activity list = nx(cards);
        item(list, R.id.psych_list, 1);
        Activity det = nx(list);
        AppRun.click(det, R.id.psych_start_test);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("Q " + AppRun.screen(det));
        for (int k = 0; k < 2; k++) {
            android.widget.RadioGroup rg = det.findViewById(R.id.radio_layout);
            if (rg.getChildCount() == 0 || !det.findViewById(R.id.layout_beginning).isShown()) break;
            rg.getChildAt(0).performClick();
            AppRun.after(900);
            AppRun.waitFor(() -> false, 1000);
            System.out.println("Q" + k + " " + AppRun.screen(det));
        }
        AppRun.click(list, R.id.action_right_img_btn);
        Activity hist = nx(list);
        item(hist, R.id.psych_list, 0);
        nx(hist);
    }

    @Test
    public void explore() {
        login();
        String[] screens = readScreens();
        for (String s : screens) tryIt(s, () -> open(s, null));
    }
}
