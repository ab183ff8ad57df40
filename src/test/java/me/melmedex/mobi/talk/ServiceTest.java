/*
 * Opens customer service through the home screen's message button and the dialog it shows. The
 * test checks the started intent, not the service's own screens. Signed in, the conversation
 * activity gets the user's id and nickname as extras; not signed in, a toast asks for login and
 * the login screen starts instead.
 */
package me.melmedex.mobi.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's customer service opens the service chat with the user's details; it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @Test
    public void customerServiceChatCarriesTheUser() {
        QJMainActivity main = AppRun.signIn();
        // Clears Talk's screen stack, so Talk.open below starts the service chat as the first
        // screen.
        Talk.device();
        AppRun.click(main, R.id.action_msg_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service).performClick();
        // peek leaves the intent queued, so that Talk.open can still start it afterwards.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(QJAccountUtil.getUserId(main), service.getStringExtra("customizedId"));
        // The nickname goes in the clientInfo map under "name", next to the id sent as
        // customizedId.
        assertEquals(QJAccountUtil.getAccount().getNickname(), ((HashMap<?, ?>) service.getSerializableExtra("clientInfo")).get("name"));
        Activity chat = Talk.open();
        assertTrue(AppRun.screen(chat).contains("客服"));
    }

    @Test
    public void customerServiceAsksForLoginFirst() {
        // Opens the home screen without signing in.
        QJMainActivity main = AppRun.home();
        AppRun.click(main, R.id.action_msg_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue; the screen started next must be
        // the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
