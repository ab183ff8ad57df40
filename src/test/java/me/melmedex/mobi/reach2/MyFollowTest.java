package me.melmedex.mobi.reach2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the counsellors I follow (a home banner's screen): listed, opened, and all of them on the one page the screen loads. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {
    @Test
    public void followedCounsellorListedAndOpened() {
        QJMainActivity main = AppRun.signIn();
        AppRun.post("/consultant/follow", "followid", "2");
        Activity follows = Reach2.banner(main, "usercenter.ui.MyFollowActivity");
        ListView list = follows.findViewById(R.id.comment_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = Reach2.next(follows);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[林老师]")));
    }

    /** The screen takes a page of fewer than 60 as the last and hides load-more: eleven follows all show. */
    @Test
    public void elevenFollowsShownWithoutLoadMore() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            String phone = AppRun.freshPhone();
            Map<?, ?> u = (Map<?, ?>) new Gson().fromJson(AppRun.post("/user/register", "username", phone, "passwd", "123456"), Map.class).get("results");
            ids.add(String.valueOf(((Number) u.get("userid")).longValue()));
            String code = (String) ((Map<?, ?>) new Gson().fromJson(AppRun.post("/com/generateverifycode", "tel", phone), Map.class).get("results")).get("code");
            AppRun.post("/consultant/apply", "mobile", phone, "verifycode", code, "name", "师" + i);
        }
        QJMainActivity main = AppRun.signIn();
        for (String id : ids) {
            AppRun.post("/consultant/follow", "followid", id);
        }
        Activity follows = Reach2.banner(main, "usercenter.ui.MyFollowActivity");
        ListView list = follows.findViewById(R.id.comment_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() > 0));
        AppRun.waitFor(() -> false, 300);
        assertEquals(11, list.getCount());
    }
}
