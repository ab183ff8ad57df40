package me.melmedex.mobi.profile;

import static me.melmedex.mobi.profile.ProfileRun.until;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 37: lists shown from the server are kept in the local cache and shown from it when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @Before
    public void setUp() {
        ProfileRun.oneApp();
    }

    @Test
    public void feedShownFromCacheWithoutServer() throws Exception {
        Map<String, Object> she = ProfileRun.user("缓存者");
        String post = "离线也能看" + she.get("userid");
        ProfileRun.post(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_bbs);
        until(main, post);
        try {
            Activity again = offline();
            AppRun.click(again, R.id.radio_bbs);
            until(again, post);
        } finally {
            SystemConfig.BASEURL = AppRun.BASE;
        }
    }

    /** The home page's banners come back from the cache when the server is out of reach. */
    @Test
    public void bannersShownFromCacheWithoutServer() {
        QJMainActivity main = AppRun.signIn();
        AdView banners = (AdView) main.findViewById(R.id.advice_viewpager);
        assertTrue(AppRun.waitFor(() -> banners.getVisibility() == View.VISIBLE && pages(banners) > 0));
        int shown = pages(banners);
        try {
            AdView cached = (AdView) offline().findViewById(R.id.advice_viewpager);
            assertTrue(AppRun.waitFor(() -> cached.getVisibility() == View.VISIBLE && pages(cached) == shown));
        } finally {
            SystemConfig.BASEURL = AppRun.BASE;
        }
    }

    /** My groups on the group tab come back from the cache when the server is out of reach. */
    @Test
    public void myGroupsShownFromCacheWithoutServer() throws Exception {
        QJMainActivity main = AppRun.signIn();
        String name = "缓存群" + QJAccountUtil.getAccount().getUserid();
        ProfileRun.post(Map.of("accessToken", QJAccountUtil.getAccount().getAccessToken()), "/social/creategroup_v2", "name", name, "catgId", "1");
        AppRun.click(main, R.id.radio_group);
        until(main, name);
        try {
            Activity again = offline();
            AppRun.click(again, R.id.radio_group);
            until(again, name);
        } finally {
            SystemConfig.BASEURL = AppRun.BASE;
        }
    }

    /** The app started again with its server setting pointing where nothing answers. */
    private static Activity offline() {
        SystemConfig.BASEURL = "http://127.0.0.1:9";
        Activity splash = AppRun.launch();
        AppRun.after(3000);
        return AppRun.next(splash);
    }

    private static int pages(AdView view) {
        ViewPager pager = (ViewPager) view.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }
}
