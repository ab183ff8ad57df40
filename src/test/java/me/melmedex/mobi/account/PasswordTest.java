/*
 * Walks the password flows against the server. The forgotten-password test goes from an unknown
 * name, through a failed request, the texted-code screen and the reset form, and ends by signing
 * in with the new password. Other tests cover a 170 number, the code screen after an empty code or
 * a failed resend, the change form in settings, and an email account whose retrieve request fails.
 * Failures come from pointing SystemConfig.BASEURL at AppRun.NO_SERVER, and each test sets
 * AppRun.BASE again before any request that must reach the server.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.loginandregister.ui.ForGetPassWordNextActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.ForGetPasswordMobileActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Forgot password (by phone) and change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        String phone = (String) AppRun.user().get("username");
        Activity forgot = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.login_forget_password);
        // A fresh phone has no account, so the server answers that the user name does not exist.
        AppRun.type(forgot, R.id.forgetpassword_username, AppRun.freshPhone());
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("该用户名不存在")));
        // With no server reachable the request fails; the only check is that the loading dialog
        // closes afterwards.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        assertTrue(AppRun.waitFor(() -> !LoadingDialog.getInstance(forgot).isShowing()));
        SystemConfig.BASEURL = AppRun.BASE;

        AppRun.type(forgot, R.id.forgetpassword_username, phone);
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        Activity code = AppRun.nextAfterServer(forgot);
        assertTrue(code instanceof ForGetPassWordNextActivity);
        AppRun.click(code, R.id.forgetpasswordnext_time);
        // The screen keeps the texted code in its field named code, which is read by reflection
        // once the request has answered.
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(code, "code") != null));
        // A code of 0 is wrong and brings up the 验证码错误 toast.
        AppRun.type(code, R.id.forgetpasswordnext_verifycode, "0");
        AppRun.click(code, R.id.forgetpasswordnext_submit);
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("验证码错误")));
        AppRun.type(code, R.id.forgetpasswordnext_verifycode, ReflectionHelpers.getField(code, "code"));
        AppRun.click(code, R.id.forgetpasswordnext_submit);
        Activity reset = AppRun.nextAfterServer(code);
        assertTrue(reset instanceof ForGetPasswordMobileActivity);
        AppRun.type(reset, R.id.moblie_new, "newpw1");
        // Different new passwords bring up the mismatch toast, which is read straight away.
        AppRun.type(reset, R.id.moblie_news, "newpw2");
        AppRun.click(reset, R.id.mobile_submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        AppRun.type(reset, R.id.moblie_news, "newpw1");
        AppRun.click(reset, R.id.mobile_submit);
        assertTrue(AppRun.waitFor(reset::isFinishing));
        assertEquals("成功修改密码", ShadowToast.getTextOfLatestToast());
        // After returning from the reset screen, the code screen has finished as well.
        AppRun.back(code, reset);
        assertTrue(code.isFinishing());

        // Signing in with newpw1 shows that the server stored the new password.
        AppRun.signIn(phone, "newpw1");
    }

    /** A mobile number whose second digit is not 3, 5 or 8 takes the phone way, not the email one. */
    @Test
    public void forgottenPasswordOfA170NumberTakesThePhoneWay() {
        // Keeps the tail of a fresh number but gives it a 170 prefix.
        String phone = "170" + AppRun.freshPhone().substring(3);
        // Creates the 170 account through the register request, so the forgotten-password flow has
        // a user to find.
        AppRun.postAs(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone, "avatar", "a" + phone);
        Activity forgot = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.login_forget_password);
        AppRun.type(forgot, R.id.forgetpassword_username, phone);
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        assertTrue(AppRun.nextAfterServer(forgot) instanceof ForGetPassWordNextActivity);
    }

    /** On the texted-code screen, an empty code and a failed resend leave no loading dialog, and the code can be asked again. */
    @Test
    public void codeScreenLeavesNoDialogAfterAnEmptyCodeOrAFailedResend() {
        Activity forgot = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.login_forget_password);
        AppRun.type(forgot, R.id.forgetpassword_username, (String) AppRun.user().get("username"));
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        Activity code = AppRun.nextAfterServer(forgot);
        // Submitting with no code shows the prompt and must not leave a loading dialog open.
        AppRun.click(code, R.id.forgetpasswordnext_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.getInstance(code).isShowing());
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        AppRun.click(code, R.id.forgetpasswordnext_time);
        assertTrue(AppRun.waitFor(() -> !LoadingDialog.getInstance(code).isShowing()));
        SystemConfig.BASEURL = AppRun.BASE;
        // After the failed resend the button is clickable again, so the code can be asked for once
        // more.
        assertTrue(code.findViewById(R.id.forgetpasswordnext_time).isClickable());
    }

    @Test
    public void passwordIsChangedInSettingsOnlyWithTheOldOne() {
        QJMainActivity main = AppRun.signIn();
        // The signed-in user's nickname is one character followed by the phone, so dropping the
        // first character gives the user name.
        String phone = QJAccountUtil.getAccount().getNickname().substring(1);
        Activity change = AppRun.open(AppRun.open(main, R.id.usercenter_setting), R.id.goupdate_password);
        AppRun.type(change, R.id.update_username, phone);
        // 111111 is a wrong old password. The new and confirm fields differ at first, so the
        // mismatch toast comes first, and it is read with no wait.
        AppRun.type(change, R.id.update_password1, "111111");
        AppRun.type(change, R.id.update_password2, "abcdef");
        AppRun.type(change, R.id.update_password3, "abcdeg");
        AppRun.click(change, R.id.update_passwordsubmit);
        assertEquals("两次密码输入不正确", ShadowToast.getTextOfLatestToast());
        AppRun.type(change, R.id.update_password3, "abcdef");
        AppRun.click(change, R.id.update_passwordsubmit);
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("用户名或原密码错误")));
        AppRun.type(change, R.id.update_password1, "123456");
        AppRun.click(change, R.id.update_passwordsubmit);
        assertTrue(AppRun.waitFor(change::isFinishing));
        assertEquals("已成功修改密码", ShadowToast.getTextOfLatestToast());
        // Logs in directly with the MD5 of the phone followed by the new password, and expects
        // errorCode 0.
        assertTrue(AppRun.post("/user/login", "username", phone, "password", Utils.Md5String(phone + "abcdef")).contains("\"errorCode\":0"));
    }

    /** A user named by email whose retrieve request fails as the screen opens can ask again. */
    @Test
    public void emailRetrieveThatFailsCanBeAskedAgain() {
        // A user name in email form, made unique by the fresh phone digits.
        String email = "lin" + AppRun.freshPhone() + "@example.com";
        AppRun.postAs(null, "/user/register", "username", email, "passwd", "123456", "nickname", "lin");
        Activity forgot = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.login_forget_password);
        AppRun.type(forgot, R.id.forgetpassword_username, email);
        AppRun.click(forgot, R.id.forgetpassword_nextsubmit);
        // Waits until the forgot screen has started the next screen, then breaks the server before
        // that screen is created, so the request it makes on opening fails.
        assertTrue(AppRun.waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null));
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        Activity retrieve = AppRun.next(forgot);
        View again = retrieve.findViewById(R.id.call_api);
        // After that failed request, the ask-again button is clickable.
        assertTrue(again.isClickable());
        SystemConfig.BASEURL = AppRun.BASE;
        AppRun.click(retrieve, R.id.call_api);
        // With the server restored, the second request leaves the button unclickable.
        assertTrue(AppRun.waitFor(() -> !again.isClickable()));
    }
}
