/*
 * Checks the session from the user's side. The side menu shows the signed-in nickname and goes
 * back to 尚未登录 after logout from settings. A second server login with the same phone sends the
 * app's next call to the login screen. The login form turns away empty fields and a wrong
 * password. The banner's phone login screen logs the user in and, with its checkbox ticked,
 * remembers the credentials. Menu text is read only after toggling the menu and letting 300 ms
 * pass.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out, session expiry (error code 50), the phone login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loggedInUserShowsInSideMenuAndLogsOutFromSettings() {
        QJMainActivity main = AppRun.signIn();
        String nickname = QJAccountUtil.getAccount().getNickname();
        main.getSlidingMenu().toggle();
        AppRun.after(300);
        assertEquals(nickname, AppRun.text(main, R.id.usercenter_name));

        Activity settings = AppRun.open(main, R.id.usercenter_setting);
        AppRun.click(settings, R.id.loginout);
        // Confirms the logout dialog by the text of its button.
        AppRun.press("确定");
        assertTrue(AppRun.waitFor(settings::isFinishing));
        assertTrue(ShadowToast.showedToast("已成功注销"));
        assertFalse(QJAccountUtil.checkLogin(main));
        AppRun.back(main, settings);
        main.getSlidingMenu().toggle();
        AppRun.after(300);
        assertEquals("尚未登录", AppRun.text(main, R.id.usercenter_name));
        // A plain logout must not raise the message for an account logged in on another device.
        assertFalse(ShadowToast.showedToast("您的帐号在其他设备登录，请重新登录。"));
    }

    @Test
    public void sessionEndedElsewhereAsksToLogInAgain() {
        String phone = (String) AppRun.user().get("username");
        QJMainActivity main = AppRun.signIn(phone, "123456");
        // A fresh login for the same phone on the server leaves the app holding an older session.
        AppRun.login(phone);
        Activity settings = AppRun.open(main, R.id.usercenter_setting);
        // Opening the black list makes a server call, and the screen started after that call
        // answers is the login screen, with the phone already filled in.
        Activity login = AppRun.nextAfterServer(AppRun.open(settings, R.id.blacklist));
        assertTrue(login instanceof LoginActivity);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(QJAccountUtil.checkLogin(main));
        assertEquals(phone, AppRun.text(login, R.id.login_usernams));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        String phone = (String) AppRun.user().get("username");
        Activity login = AppRun.open(AppRun.home(), R.id.login_btn);
        AppRun.click(login, R.id.login_button);
        // Empty fields are checked in order, name before password, and each toast is read straight
        // away with no wait.
        assertEquals("请输入登录名", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.click(login, R.id.login_button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        AppRun.type(login, R.id.login_password, "654321");
        AppRun.click(login, R.id.login_button);
        // A wrong password does go to the server; once the loading dialog closes, no screen has
        // started and no login is recorded.
        assertTrue(AppRun.waitFor(() -> !LoadingDialog.getInstance(login).isShowing()));
        assertNull(AppRun.next(login));
        assertFalse(QJAccountUtil.checkLogin(login));
    }

    /** The phone login screen (opened by a home banner) refuses a wrong password, logs in, and remembers the user. */
    @Test
    public void logsInFromTheBannerAndRemembersTheUser() {
        Map<String, Object> user = AppRun.user();
        String phone = (String) user.get("username");
        QJMainActivity main = AppRun.home();
        Activity login = AppRun.banner(main, "loginandregister.ui.UserLoginActivity");
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "654321");
        AppRun.click(login, R.id.login_submit);
        // The wrong-password toast follows the server's answer, so it is waited for, and the
        // screen stays open.
        assertTrue(AppRun.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!login.isFinishing() && !QJAccountUtil.checkLogin(login));

        AppRun.type(login, R.id.login_password, "123456");
        // Ticking this checkbox before the second submit is what makes the reopened screen show
        // the saved phone and password.
        AppRun.click(login, R.id.login_checkbox);
        AppRun.click(login, R.id.login_submit);
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertTrue(QJAccountUtil.checkLogin(login));
        assertEquals(user.get("nickname"), QJAccountUtil.getAccount().getNickname());

        Activity again = AppRun.banner(main, "loginandregister.ui.UserLoginActivity");
        // AppRun.screen lists texts in brackets, and both fields come back filled with the
        // remembered values.
        assertTrue(AppRun.screen(again).contains("[" + phone + "] [123456]"));
    }
}
