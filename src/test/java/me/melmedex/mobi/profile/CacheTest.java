package me.melmedex.mobi.profile;

import static me.melmedex.mobi.AppRun.until;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.view.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lists shown from the server are kept in the local cache and shown from it when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @Test
    public void feedShownFromCacheWithoutServer() {
        Map<String, Object> she = AppRun.user("缓存者");
        String post = "离线也能看" + she.get("userid");
        AppRun.postAs(she, "/social/createuserevent_v2", "content", post);
        shownAgainWithoutServer(AppRun.signIn(), R.id.radio_bbs, post);
    }

    /** The home page's banners come back from the cache when the server is out of reach. */
    @Test
    public void bannersShownFromCacheWithoutServer() {
        QJMainActivity main = AppRun.signIn();
        AdView banners = (AdView) main.findViewById(R.id.advice_viewpager);
        assertTrue(AppRun.waitFor(() -> banners.getVisibility() == View.VISIBLE && pages(banners) > 0));
        int shown = pages(banners);
        AdView cached = (AdView) offline().findViewById(R.id.advice_viewpager);
        assertTrue(AppRun.waitFor(() -> cached.getVisibility() == View.VISIBLE && pages(cached) == shown));
    }

    /** My groups on the group tab come back from the cache when the server is out of reach. */
    @Test
    public void myGroupsShownFromCacheWithoutServer() {
        QJMainActivity main = AppRun.signIn();
        String name = "缓存群" + QJAccountUtil.getAccount().getUserid();
        AppRun.post("/social/creategroup_v2", "name", name, "catgId", "1");
        shownAgainWithoutServer(main, R.id.radio_group, name);
    }

    /** The main screen's tab shows the text, and shows it again when the app starts again without the server. */
    private static void shownAgainWithoutServer(Activity main, int tab, String text) {
        AppRun.click(main, tab);
        until(main, text);
        Activity again = offline();
        AppRun.click(again, tab);
        until(again, text);
    }

    /** The app started again with its server setting pointing where nothing answers (the next test's app points it back). */
    private static Activity offline() {
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        return AppRun.next(splash);
    }

    private static int pages(AdView view) {
        ViewPager pager = (ViewPager) view.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }
}
