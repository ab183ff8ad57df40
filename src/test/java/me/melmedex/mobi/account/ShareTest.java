/*
 * Drives the share menu and the QQ login through the app's screens under Robolectric, then checks
 * the result in toasts, on screen and in the server's stored records. The QQ test sets the
 * umeng.user system property to an openid and a name before any screen opens, and clears it in a
 * finally block so later tests start without it. Its second half depends on the account that its
 * first half created.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.ChoiceCounfusionActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.UserRegisterOtherActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing, whose clients (stand-ins) are not installed here, and third-party login (an account from umeng.user). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void sharingEndsWithoutAClient() {
        QJMainActivity main = AppRun.home();
        Activity page = AppRun.open(main, R.id.advice_add_counslor);
        AppRun.click(page, R.id.action_right_btn);
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The share dialog has seven entries with WEIXIN at position 0; after that entry is
        // clicked and after(0) runs the posted work, the success toast must not have been shown.
        assertEquals(7, platforms.getCount());
        assertEquals("WEIXIN", platforms.getItemAtPosition(0).toString());
        platforms.performItemClick(null, 0, 0);
        AppRun.after(0);
        assertFalse(ShadowToast.showedToast("分享成功！"));
    }

    @Test
    public void qqAccountSignsUpOnceThenLogsStraightIn() {
        // A fresh phone number in the openid makes it new on every run, so the first QQ login has
        // to go through sign-up and cannot find an existing account.
        String openid = "qq" + AppRun.freshPhone();
        System.setProperty("umeng.user", openid + ",林");
        try {
            QJMainActivity main = AppRun.home();
            Activity login = AppRun.open(main, R.id.login_btn);
            AppRun.click(login, R.id.login_QQ);
            Activity signUp = AppRun.nextAfterServer(login);
            assertTrue(signUp instanceof UserRegisterOtherActivity);
            AppRun.click(signUp, R.id.userreigister_rb2);
            AppRun.click(signUp, R.id.userregister_sumbit);
            assertTrue(AppRun.nextAfterServer(signUp) instanceof ChoiceCounfusionActivity);
            String userid = QJAccountUtil.getUserId(signUp);
            // The account is found by its "_open" key, "QQ:" plus the openid; joining userid and
            // gender into one string checks both at once, and the rb2 choice is expected to store
            // gender 1.
            Map<String, Object> stored = AppRun.stored("users", "_open", "QQ:" + openid);
            assertEquals(userid + " 1", stored.get("userid") + " " + stored.get("gender"));

            Activity settings = AppRun.open(main, R.id.usercenter_setting);
            AppRun.click(settings, R.id.loginout);
            AppRun.press("确定");
            // Once logged out, a second QQ login with the same openid finds the linked account, so
            // the login screen finishes with no sign-up and holds the same user id.
            assertTrue(AppRun.waitFor(() -> !QJAccountUtil.checkLogin(main)));
            login = AppRun.open(main, R.id.login_btn);
            AppRun.click(login, R.id.login_QQ);
            assertTrue(AppRun.waitFor(login::isFinishing));
            assertEquals(userid, QJAccountUtil.getUserId(login));
        } finally {
            System.clearProperty("umeng.user");
        }
    }
}
