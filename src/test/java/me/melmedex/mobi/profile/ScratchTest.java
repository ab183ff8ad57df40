package me.melmedex.mobi.profile;

import android.app.Activity;
import android.content.Intent;
import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.photo_relative.ui.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        ProfileRun.oneApp();
        AppRun.signIn();
        Activity s = Robolectric.buildActivity(PhotoSingleActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoSingleActivity.class)
            .putExtra(PhotoSingleActivity.IMAGE_URL, AppRun.BASE + "/cdn/x")).setup().get();
        AppRun.waitFor(() -> false, 1000);
        System.out.println("PS " + AppRun.screen(s));
        Activity m = Robolectric.buildActivity(PhotoMultiActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoMultiActivity.class)
            .putExtra(PhotoMultiActivity.IMAGE_URLS, AppRun.BASE + "/cdn/x," + AppRun.BASE + "/cdn/y,").putExtra(PhotoMultiActivity.IMAGE_NOWID, 1)).setup().get();
        AppRun.waitFor(() -> false, 1000);
        System.out.println("PM " + AppRun.screen(m));
    }
}
