/*
 * Runs registration and related profile flows. Two helpers are shared: codeSent fills in the
 * phone, asks for a code and reads the screen's code field by reflection once the request answers,
 * and registerScreen opens the register screen from home by way of login. The tests cover a full
 * registration through the details and the confusion choice to the main screen, the register
 * form's checks, a 170 number, a voice intro uploaded from the profile, and a counsellor
 * application that needs the texted code.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import me.melmedex.audio.AudioRecorder;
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

/** Register with phone and verify code, profile details, confusion choice, voice intro. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** The register screen from the login screen, with a code sent to the phone; returns the code. */
    private static String codeSent(Activity register, String phone) {
        AppRun.type(register, R.id.user_phonenumber, phone);
        AppRun.click(register, R.id.verifycode_time);
        // The code field is null until the code request answers, so waiting on it keeps later
        // typing from running ahead of the request.
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(register, "code") != null));
        return ReflectionHelpers.getField(register, "code");
    }

    private static Activity registerScreen() {
        return AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.register_button);
    }

    @Test
    public void newUserRegistersChoosesAConfusionAndReachesTheMainScreen() {
        Activity register = registerScreen();
        String phone = AppRun.freshPhone();
        String code = codeSent(register, phone);
        AppRun.type(register, R.id.verifycode_edittext, code);
        AppRun.type(register, R.id.user_password, "abc123");
        AppRun.click(register, R.id.register_nextsubmit);
        Activity details = AppRun.nextAfterServer(register);
        assertTrue(details instanceof UserRegisterNewActivity);

        // The second gender option, which the server profile later stores as gender 1.
        AppRun.click(details, R.id.userreigister_rb2);
        AppRun.click(details, R.id.userregister_sumbit);
        Activity choice = AppRun.nextAfterServer(details);
        // The success toast is up as the choice screen opens, and the user counts as logged in
        // from then on.
        assertEquals("已经成功注册", ShadowToast.getTextOfLatestToast());
        assertTrue(choice instanceof ChoiceCounfusionActivity);
        assertTrue(QJAccountUtil.checkLogin(choice));

        GridView grid = choice.findViewById(R.id.choicecounfusion_gridview);
        // More than one child means at least two items have loaded, and the second item's image is
        // the one chosen.
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 1));
        grid.getChildAt(1).findViewById(R.id.choicecounfusion_itemimage).performClick();
        AppRun.click(choice, R.id.choicecounfusion_bottom_btn);
        assertTrue(AppRun.nextAfterServer(choice) instanceof QJMainActivity);
        assertTrue(choice.isFinishing());

        String profile = AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(choice));
        // The stored profile must hold the phone, gender 1 and a non-empty puzzle value.
        assertTrue(profile, profile.contains("\"username\":\"" + phone + "\"") && profile.contains("\"gender\":1")
                && profile.contains("\"puzzle\":\"") && !profile.contains("\"puzzle\":\"\""));
        // The password is sent as the MD5 of the phone followed by the password.
        assertTrue(AppRun.post("/user/login", "username", phone, "password", Utils.Md5String(phone + "abc123")).contains("\"errorCode\":0"));
    }

    @Test
    public void registerChecksPhoneCodeAndTakenNames() {
        Activity register = registerScreen();
        // 12345 is not a valid phone number, and the toast is read straight away.
        AppRun.type(register, R.id.user_phonenumber, "12345");
        AppRun.click(register, R.id.verifycode_time);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String taken = (String) AppRun.user().get("username");
        String code = codeSent(register, taken);
        // Appending 1 makes the code wrong.
        AppRun.type(register, R.id.verifycode_edittext, code + "1");
        AppRun.type(register, R.id.user_password, "abc123");
        AppRun.click(register, R.id.register_nextsubmit);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // The first click on the checkbox brings the terms toast, so the box started ticked; the
        // second click ticks it again.
        AppRun.click(register, R.id.register_checkbox);
        AppRun.type(register, R.id.verifycode_edittext, code);
        AppRun.click(register, R.id.register_nextsubmit);
        assertEquals("请同意相关条款", ShadowToast.getTextOfLatestToast());
        AppRun.click(register, R.id.register_checkbox);
        AppRun.click(register, R.id.register_nextsubmit);
        Activity details = AppRun.nextAfterServer(register);
        AppRun.click(details, R.id.userregister_sumbit);
        // The taken name is refused only at the details step, after the server answers, and nobody
        // is logged in.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("该用户名已注册")));
        assertFalse(QJAccountUtil.checkLogin(details));
    }

    /** A mobile number whose second digit is not 3, 5 or 8 is texted a code too. */
    @Test
    public void codeIsTextedToA170Number() {
        // codeSent's own assertion is the whole check: a code arrives for the 170 number.
        codeSent(registerScreen(), "170" + AppRun.freshPhone().substring(3));
    }

    @Test
    public void voiceIntroRecordedFromTheProfileIsUploaded() throws Exception {
        QJMainActivity main = AppRun.signIn();
        Activity intro = AppRun.open(AppRun.open(main, R.id.user_top), R.id.audio_record_btn);
        // The two clicks come before and after the recording; between them the recorder's temp
        // file is overwritten with known bytes, which the upload must carry.
        intro.findViewById(R.id.audio_record).performClick();
        byte[] voice = "#!AMR\nhello".getBytes(StandardCharsets.UTF_8);
        Files.write(Paths.get(AudioRecorder.sdcardTempFilePath), voice);
        intro.findViewById(R.id.audio_record).performClick();
        AppRun.click(intro, R.id.audio_record_comp_btn);
        assertTrue(AppRun.waitFor(intro::isFinishing));
        // The audio URL is taken from the profile JSON and fetched so its bytes can be compared.
        String audio = AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(main)).replaceAll(".*\"audio\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(audio).openStream()) {
            assertArrayEquals(voice, in.readAllBytes());
        }
    }

    @Test
    public void counsellorApplicationFromTheLoginScreenNeedsTheTextedCode() {
        String phone = (String) AppRun.user().get("username");
        Activity apply = AppRun.open(AppRun.open(AppRun.home(), R.id.login_btn), R.id.counselor_register_button);
        AppRun.type(apply, R.id.counfusion_phone, phone);
        AppRun.type(apply, R.id.counfusion_email, "lin@example.com");
        AppRun.type(apply, R.id.counfusion_name, "林");
        AppRun.click(apply, R.id.verifycode_time);
        // A code of 0 is wrong, and the submit turns it away.
        AppRun.type(apply, R.id.verifycode_edittext, "0");
        AppRun.click(apply, R.id.counfusionregister_submit);
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("验证码错误")));
        // The reply to this request carries the code for the phone, which is then taken out with a
        // regex.
        String sms = AppRun.post("/consultant/verifyCode", "mobile", phone);
        AppRun.type(apply, R.id.verifycode_edittext, sms.replaceAll(".*\"code\":\"(\\d+)\".*", "$1"));
        AppRun.click(apply, R.id.counfusionregister_submit);
        assertTrue(AppRun.waitFor(apply::isFinishing));
        // A fresh server login reports the user as a counsellor once the application has gone
        // through.
        assertEquals("1", AppRun.login(phone).get("isConsultant"));
    }
}
