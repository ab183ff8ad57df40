package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in, log out, session expiry (error code 50). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loggedInUserShowsInSideMenuAndLogsOutFromSettings() {
        QJMainActivity main = AppRun.signIn();
        String nickname = QJAccountUtil.getAccount().getNickname();
        main.getSlidingMenu().toggle();
        AppRun.after(300);
        assertEquals(nickname, ((TextView) main.findViewById(R.id.usercenter_name)).getText().toString());

        AppRun.click(main, R.id.usercenter_setting);
        Activity settings = AppRun.next(main);
        AppRun.click(settings, R.id.loginout);
        Account.confirm("确定");
        assertTrue(AppRun.waitFor(settings::isFinishing));
        assertTrue(ShadowToast.showedToast("已成功注销"));
        assertFalse(QJAccountUtil.checkLogin(main));
        Account.back(main, settings);
        main.getSlidingMenu().toggle();
        AppRun.after(300);
        assertEquals("尚未登录", ((TextView) main.findViewById(R.id.usercenter_name)).getText().toString());
    }

    @Test
    public void sessionEndedElsewhereAsksToLogInAgain() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456");
        QJMainActivity main = AppRun.signIn(phone, "123456");
        AppRun.post("/user/login", "username", phone, "password", Utils.Md5String(phone + "123456"));
        AppRun.click(main, R.id.usercenter_setting);
        Activity settings = AppRun.next(main);
        AppRun.click(settings, R.id.blacklist);
        Activity blacklist = AppRun.next(settings);
        Activity login = Account.nextAfterServer(blacklist);
        assertTrue(login instanceof LoginActivity);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(QJAccountUtil.checkLogin(main));
        assertEquals(phone, ((TextView) login.findViewById(R.id.login_usernams)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456");
        Activity login = Account.loginScreen(Account.firstRun());
        AppRun.click(login, R.id.login_button);
        assertEquals("请输入登录名", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.click(login, R.id.login_button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.login_password, "654321");
        AppRun.click(login, R.id.login_button);
        assertTrue(AppRun.waitFor(() -> !LoadingDialog.getInstance(login).isShowing()));
        assertFalse(Account.started());
        assertFalse(QJAccountUtil.checkLogin(login));
    }
}
