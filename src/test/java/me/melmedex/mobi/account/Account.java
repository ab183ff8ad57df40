package me.melmedex.mobi.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share. */
final class Account {
    private Account() {
    }

    /** From the launcher through the splash and the welcome pages (first run) to the main screen. */
    static QJMainActivity firstRun() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity welcome = AppRun.next(splash);
        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppRun.after(0);
        enterButton(pager).performClick();
        return (QJMainActivity) AppRun.next(welcome);
    }

    static View enterButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                return enter;
            }
        }
        throw new AssertionError("no enter button");
    }

    /** The login screen, opened from the side menu of a main screen that nobody is logged in on. */
    static Activity loginScreen(QJMainActivity main) {
        AppRun.click(main, R.id.login_btn);
        return AppRun.next(main);
    }

    /** Whether the app has asked for a new screen. */
    static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Runs the server's answers until the app asks for a new screen, then builds it. */
    static Activity nextAfterServer(Activity from) {
        if (!AppRun.waitFor(Account::started)) {
            throw new AssertionError("no next screen; toast " + ShadowToast.getTextOfLatestToast() + " on " + AppRun.screen(from));
        }
        return AppRun.next(from);
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.after(0);
    }

    /** Taps the button with the given text on the dialog shown last. */
    static void confirm(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        AppRun.after(0);
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = find(((ViewGroup) view).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Draws a gesture through the pad's points (0..8, by rows) with a finger. */
    static void draw(Activity activity, int... points) {
        View pad = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3 + 0.5f), y = cell * (points[i] / 3 + 0.5f);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppRun.after(0);
    }
}
