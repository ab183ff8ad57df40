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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 36: the home screen's customer service opens the service chat with the user's details; it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @After
    public void settle() {
        Talk.settle();
    }

    @Test
    public void customerServiceChatCarriesTheUser() {
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.click(main, R.id.action_msg_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(QJAccountUtil.getUserId(main), service.getStringExtra("customizedId"));
        assertEquals(QJAccountUtil.getAccount().getNickname(), ((HashMap<?, ?>) service.getSerializableExtra("clientInfo")).get("name"));
        Activity chat = Talk.open();
        assertTrue(AppRun.screen(chat).contains("客服"));
    }

    @Test
    public void customerServiceAsksForLoginFirst() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Talk.device();
        Activity welcome = AppRun.next(splash);
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppRun.after(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.enter_btn).isShown()) {
                pager.getChildAt(i).findViewById(R.id.enter_btn).performClick();
            }
        }
        QJMainActivity main = (QJMainActivity) AppRun.next(welcome);
        AppRun.click(main, R.id.action_msg_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
