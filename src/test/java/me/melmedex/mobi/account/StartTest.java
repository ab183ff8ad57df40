/*
 * Walks the app from a cold start: the splash timing, the welcome pager, the main tabs and side
 * menu, and a gesture lock set in settings and then asked for at the next launch. Gestures are
 * built as raw touch events on the cells of the pad, so a pattern is a list of cell indices.
 * Within one test, a second launch sees the state left by the first pass: the welcome pages
 * already seen, or the saved gesture.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Splash, welcome pages, main screen with its tabs and side menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToWelcomeOnFirstRunThenToMainWithTabsAndSideMenu() {
        Activity splash = AppRun.launch();
        // At 2900 ms the splash has started nothing, and 100 ms later it has, so its delay falls
        // between 2900 and 3000 ms.
        AppRun.after(2900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppRun.after(100);
        Activity welcome = AppRun.next(splash);
        assertTrue(splash.isFinishing());
        assertTrue(welcome instanceof WelcomeActivity);

        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        assertEquals(5, pager.getAdapter().getCount());
        // Jumps to the fifth and last page with no animation; after(0) lets the page settle before
        // its enter button is found and clicked.
        pager.setCurrentItem(4, false);
        AppRun.after(0);
        AppRun.enterButton(pager).performClick();
        QJMainActivity main = (QJMainActivity) AppRun.next(welcome);
        assertTrue(welcome.isFinishing());

        assertTrue(shown(main, R.id.content_main_fram) instanceof AdviceFragment);
        AppRun.click(main, R.id.radio_group);
        assertTrue(shown(main, R.id.content_main_fram) instanceof GroupHomeFragment);

        AppRun.click(main, R.id.radio_main);
        AppRun.click(main, R.id.action_avatar_view);
        AppRun.after(300);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        assertEquals("尚未登录", AppRun.text(main, R.id.usercenter_name));

        // On a second launch the first run is already over, so the splash goes straight to the
        // main screen after 3000 ms.
        Activity again = AppRun.launch();
        AppRun.after(3000);
        assertTrue(AppRun.next(again) instanceof QJMainActivity);
    }

    @Test
    public void gestureLockSetInSettingsIsAskedOnTheNextStart() {
        QJMainActivity main = AppRun.signIn();
        Activity settings = AppRun.open(main, R.id.usercenter_setting);
        Activity manager = AppRun.open(settings, R.id.gesture_mge);
        Activity setup = AppRun.open(manager, R.id.password_switch);
        // A two-point stroke is too short, and 0,3,6,7 followed by 0,3,6,8 do not match; only the
        // two matching strokes after that finish the setup.
        draw(setup, 0, 1);
        assertEquals("长度过短，请重试", ShadowToast.getTextOfLatestToast());
        draw(setup, 0, 3, 6, 7);
        draw(setup, 0, 3, 6, 8);
        assertEquals("两次输入不一致，请重试", ShadowToast.getTextOfLatestToast());
        draw(setup, 0, 3, 6, 7);
        draw(setup, 0, 3, 6, 7);
        assertTrue(setup.isFinishing());
        AppRun.back(manager, setup);
        assertTrue(((CheckBox) manager.findViewById(R.id.password_switch)).isChecked());

        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity lock = AppRun.next(splash);
        assertTrue(lock instanceof GesturePasswordActivity);
        // A wrong pattern gives the error toast and keeps the lock screen open; the saved pattern
        // closes it and opens the main screen.
        draw(lock, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        draw(lock, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
        assertTrue(AppRun.next(lock) instanceof QJMainActivity);
    }

    @Test
    public void cancelledGestureLeavesNoPointsInTheNext() {
        Activity settings = AppRun.open(AppRun.signIn(), R.id.usercenter_setting);
        Activity setup = AppRun.open(AppRun.open(settings, R.id.gesture_mge), R.id.password_switch);
        // The setup finishes after two draws of 0,3,6,7 only if the cancelled stroke through 2 and
        // 5 adds no points to them.
        gesture(setup, MotionEvent.ACTION_CANCEL, 2, 5);
        draw(setup, 0, 3, 6, 7);
        draw(setup, 0, 3, 6, 7);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        // Starting the launch intent by hand keeps the controller, so the splash can be backed out
        // of and destroyed; 3000 ms later nothing may have started.
        ActivityController<? extends Activity> splash = AppRun.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        AppRun.after(1000);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        AppRun.after(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Draws a gesture through the pad's points (0..8, by rows) with a finger. */
    private static void draw(Activity activity, int... points) {
        gesture(activity, MotionEvent.ACTION_UP, points);
    }

    /** Moves a finger through the points and ends the gesture with the action end. */
    private static void gesture(Activity activity, int end, int... points) {
        // The drawing surface is the first child of the first child of the gesture container.
        View pad = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
        // Each cell is a third of the pad's shorter side, and point p sits at column p % 3, row p
        // / 3, offset half a cell to its centre; point 7 is column 1, row 2, at (1.5·cell,
        // 2.5·cell).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3 + 0.5f), y = cell * (points[i] / 3 + 0.5f);
            // The first point goes down and each later one moves, all stamped with the same time
            // t.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The closing event is sent at the last point, as UP for a drawn pattern or as
            // whatever end the caller gives, such as CANCEL.
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, end, x, y, 0));
            }
        }
        // Runs the posted work so that toasts and finishing can be seen by the caller.
        AppRun.after(0);
    }

    /**
     * Returns the visible fragment held in the given container, or null if there is none; this
     * tells which main tab is showing.
     */
    static Fragment shown(QJMainActivity main, int container) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == container && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
