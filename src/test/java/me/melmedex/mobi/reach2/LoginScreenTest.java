package me.melmedex.mobi.reach2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the phone login screen (opened by a home banner) refuses a wrong password, logs in, and remembers the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void logsInFromTheBannerAndRemembersTheUser() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "gender", "1");
        QJMainActivity main = Reach2.home();
        Activity login = Reach2.banner(main, "loginandregister.ui.UserLoginActivity");
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "654321");
        AppRun.click(login, R.id.login_submit);
        assertTrue(AppRun.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!login.isFinishing() && !QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication()));

        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_checkbox);
        AppRun.click(login, R.id.login_submit);
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertTrue(QJAccountUtil.checkLogin(RuntimeEnvironment.getApplication()));
        assertEquals("u" + phone, QJAccountUtil.getAccount().getNickname());

        Activity again = Reach2.banner(main, "loginandregister.ui.UserLoginActivity");
        assertTrue(AppRun.screen(again).contains("[" + phone + "] [123456]"));
    }
}
