package me.melmedex.mobi.counsel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.robolectric.RuntimeEnvironment;

/** Test support of the counselling jobs: the main screen reached the app's way, logging in through the login screen. */
final class Counsel {
    private Counsel() {
    }

    /** Launcher -> splash -> welcome pages -> the last page's enter button -> main screen. */
    static QJMainActivity main() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity welcome = AppRun.next(splash);
        if (welcome instanceof QJMainActivity) {
            return (QJMainActivity) welcome;
        }
        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        return (QJMainActivity) AppRun.next(welcome);
    }

    /** Main screen, the side menu's login button, phone and password (123456), and the main screen it opens. */
    static QJMainActivity signIn(String phone) {
        QJMainActivity main = main();
        AppRun.click(main, R.id.login_btn);
        Activity login = AppRun.next(main);
        AppRun.type(login, R.id.login_usernams, phone);
        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_button);
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (QJMainActivity) AppRun.next(login);
    }
}
