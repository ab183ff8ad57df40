package me.melmedex.mobi.reach2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.helper.AlbumHelper;

import org.rentatra.framework.view.AdView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: screens opened by the home page's server-driven banners. */
final class Reach2 {
    private Reach2() {
    }

    /** Taps the home banner that opens the class name (after SystemConfig.PACKAGE); answers that screen. */
    static Activity banner(QJMainActivity main, String className) {
        List<?> banners = (List<?>) new Gson().fromJson(AppRun.post("/com/loadBanner_v2", "type", "consultant"), Map.class).get("results");
        int index = 0;
        while (!className.equals(((Map<?, ?>) banners.get(index)).get("className"))) {
            index++;
        }
        int page = index + 1;
        AdView ad = (AdView) main.findViewById(R.id.advice_viewpager);
        AppRun.waitFor(() -> pager(ad) != null && pager(ad).getAdapter() != null && pager(ad).getAdapter().getCount() > page + 1);
        ViewPager pager = pager(ad);
        ((View) pager.getAdapter().instantiateItem(pager, page)).performClick();
        return next(main);
    }

    /** Launcher, splash, the welcome pages' enter button: the main screen of a guest. */
    static QJMainActivity home() {
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        Activity welcome = AppRun.next(splash);
        ViewPager pager = welcome.findViewById(R.id.welcome_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppRun.after(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.enter_btn);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        return (QJMainActivity) AppRun.next(welcome);
    }

    /** Waits for the app to start a screen and builds it. */
    static Activity next(Activity from) {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(from).peekNextStartedActivity() != null);
        Activity a = AppRun.next(from);
        AppRun.waitFor(() -> false, 300);
        return a;
    }

    /** The device's album holds one picture (a 40 x 30 PNG on external storage). */
    static File album() throws Exception {
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/r2.png");
        pic.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", pic);
        Robolectric.buildContentProvider(Album.class).create("media");
        Album.path = pic.getPath();
        AlbumHelper.getHelper().clearData();
        return pic;
    }

    /** MediaStore's images as the album screen reads them. */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {path, 40, 30});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static ViewPager pager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) g.getChildAt(i);
            }
        }
        return null;
    }
}
