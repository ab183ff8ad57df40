package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.ui.AdviceFragment;
import me.melmedex.mobi.moudle.gesturepassword.GesturePasswordActivity;
import me.melmedex.mobi.moudle.group.ui.GroupHomeFragment;
import me.melmedex.mobi.moudle.welcome.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1: splash, welcome pages, main screen with its tabs and side menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToWelcomeOnFirstRunThenToMainWithTabsAndSideMenu() {
        Activity splash = AppRun.launch();
        AppRun.after(2900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppRun.after(100);
        Activity welcome = AppRun.next(splash);
        assertTrue(splash.isFinishing());
        assertTrue(welcome instanceof WelcomeActivity);

        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        AppRun.after(0);
        Account.enterButton(pager).performClick();
        QJMainActivity main = (QJMainActivity) AppRun.next(welcome);
        assertTrue(welcome.isFinishing());

        assertTrue(shown(main, R.id.content_main_fram) instanceof AdviceFragment);
        AppRun.click(main, R.id.radio_group);
        assertTrue(shown(main, R.id.content_main_fram) instanceof GroupHomeFragment);

        AppRun.click(main, R.id.radio_main);
        AppRun.click(main, R.id.action_avatar_view);
        AppRun.after(300);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertEquals("尚未登录", ((TextView) main.findViewById(R.id.usercenter_name)).getText().toString());

        Activity again = AppRun.launch();
        AppRun.after(3000);
        assertTrue(AppRun.next(again) instanceof QJMainActivity);
    }

    @Test
    public void gestureLockSetInSettingsIsAskedOnTheNextStart() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.usercenter_setting);
        Activity settings = AppRun.next(main);
        AppRun.click(settings, R.id.gesture_mge);
        Activity manager = AppRun.next(settings);
        AppRun.click(manager, R.id.password_switch);
        Activity setup = AppRun.next(manager);
        Account.draw(setup, 0, 1);
        assertEquals("长度过短，请重试", ShadowToast.getTextOfLatestToast());
        Account.draw(setup, 0, 3, 6, 7);
        Account.draw(setup, 0, 3, 6, 8);
        assertEquals("两次输入不一致，请重试", ShadowToast.getTextOfLatestToast());
        Account.draw(setup, 0, 3, 6, 7);
        Account.draw(setup, 0, 3, 6, 7);
        assertTrue(setup.isFinishing());
        Account.back(manager, setup);
        assertTrue(((CheckBox) manager.findViewById(R.id.password_switch)).isChecked());

        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity lock = AppRun.next(splash);
        assertTrue(lock instanceof GesturePasswordActivity);
        Account.draw(lock, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        Account.draw(lock, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
        assertTrue(AppRun.next(lock) instanceof QJMainActivity);
    }

    static Fragment shown(QJMainActivity main, int container) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == container && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
