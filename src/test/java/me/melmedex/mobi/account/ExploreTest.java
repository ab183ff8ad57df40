package me.melmedex.mobi.account;

import android.app.Activity;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    void step(String name, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("STEP " + name + " FAILED: " + t); t.printStackTrace(System.out); }
    }
    @Test
    public void settings() {
        QJMainActivity main = AppRun.signIn();
        AppRun.post("/social/addblacklist", "friendid", "2");
        AppRun.click(main, R.id.usercenter_setting);
        Activity set = AppRun.next(main);
        System.out.println("SET " + AppRun.screen(set));
        int[] ids = {R.id.setting_byme, R.id.blacklist, R.id.messagealert_layout, R.id.setting_opinion, R.id.gesture_mge, R.id.goupdate_password, R.id.setting_guide};
        for (int id : ids) {
            step("row " + id, () -> {
                AppRun.click(set, id);
                Activity a = AppRun.next(set);
                AppRun.waitFor(() -> false, 1500);
                System.out.println("ROW " + (a == null ? "none" : AppRun.screen(a)));
                System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
