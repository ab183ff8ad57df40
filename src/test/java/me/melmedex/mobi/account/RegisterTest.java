package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.ChoiceCounfusionActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.UserRegisterNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: register with phone and verify code, profile details, confusion choice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** The register screen from the login screen, with a code sent to the phone; returns the code. */
    private static String codeSent(Activity register, String phone) {
        AppRun.type(register, R.id.user_phonenumber, phone);
        AppRun.click(register, R.id.verifycode_time);
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(register, "code") != null));
        return ReflectionHelpers.getField(register, "code");
    }

    private static Activity registerScreen() {
        Activity login = Account.loginScreen(Account.firstRun());
        AppRun.click(login, R.id.register_button);
        return AppRun.next(login);
    }

    @Test
    public void newUserRegistersChoosesAConfusionAndReachesTheMainScreen() {
        Activity register = registerScreen();
        String phone = AppRun.freshPhone();
        String code = codeSent(register, phone);
        AppRun.type(register, R.id.verifycode_edittext, code);
        AppRun.type(register, R.id.user_password, "abc123");
        AppRun.click(register, R.id.register_nextsubmit);
        Activity details = Account.nextAfterServer(register);
        assertTrue(details instanceof UserRegisterNewActivity);

        AppRun.click(details, R.id.userreigister_rb2);
        AppRun.click(details, R.id.userregister_sumbit);
        Activity choice = Account.nextAfterServer(details);
        assertEquals("已经成功注册", ShadowToast.getTextOfLatestToast());
        assertTrue(choice instanceof ChoiceCounfusionActivity);
        assertTrue(QJAccountUtil.checkLogin(choice));

        GridView grid = choice.findViewById(R.id.choicecounfusion_gridview);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 1));
        grid.getChildAt(1).findViewById(R.id.choicecounfusion_itemimage).performClick();
        AppRun.click(choice, R.id.choicecounfusion_bottom_btn);
        assertTrue(Account.nextAfterServer(choice) instanceof QJMainActivity);
        assertTrue(choice.isFinishing());

        String profile = AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(choice));
        assertTrue(profile, profile.contains("\"username\":\"" + phone + "\"") && profile.contains("\"gender\":1")
                && profile.contains("\"puzzle\":\"") && !profile.contains("\"puzzle\":\"\""));
        assertTrue(AppRun.post("/user/login", "username", phone, "password", Utils.Md5String(phone + "abc123")).contains("\"errorCode\":0"));
    }

    @Test
    public void registerChecksPhoneCodeAndTakenNames() {
        Activity register = registerScreen();
        AppRun.type(register, R.id.user_phonenumber, "12345");
        AppRun.click(register, R.id.verifycode_time);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String taken = AppRun.freshPhone();
        AppRun.post("/user/register", "username", taken, "passwd", "123456");
        String code = codeSent(register, taken);
        AppRun.type(register, R.id.verifycode_edittext, code + "1");
        AppRun.type(register, R.id.user_password, "abc123");
        AppRun.click(register, R.id.register_nextsubmit);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        AppRun.click(register, R.id.register_checkbox);
        AppRun.type(register, R.id.verifycode_edittext, code);
        AppRun.click(register, R.id.register_nextsubmit);
        assertEquals("请同意相关条款", ShadowToast.getTextOfLatestToast());
        AppRun.click(register, R.id.register_checkbox);
        AppRun.click(register, R.id.register_nextsubmit);
        Activity details = Account.nextAfterServer(register);
        AppRun.click(details, R.id.userregister_sumbit);
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("该用户名已注册")));
        assertFalse(QJAccountUtil.checkLogin(details));
    }
}
