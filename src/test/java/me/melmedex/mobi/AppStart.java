package me.melmedex.mobi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the app from the launcher intent against the stand-in
 * server, prints the screen that shows, follows the splash's own timed hand-over and prints the
 * next screen. It drives nothing itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Activity splash = AppRun.launch();
        AppRun.waitFor(() -> false, 1000);
        System.out.println("screen: " + AppRun.screen(splash));
        AppRun.after(3000);
        Activity next = AppRun.next(splash);
        System.out.println(next == null ? "no next screen" : "next screen: " + AppRun.screen(next));
    }
}
