package me.melmedex.mobi.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The counsellors I follow (a home banner's screen): listed, opened, and all of them on the one page the screen loads. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {
    @Test
    public void followedCounsellorListedAndOpened() {
        QJMainActivity main = AppRun.signIn();
        AppRun.post("/consultant/follow", "followid", "2");
        Activity follows = AppRun.banner(main, "usercenter.ui.MyFollowActivity");
        ListView list = follows.findViewById(R.id.comment_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = AppRun.nextAfterServer(follows);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[林老师]")));
    }

    /** The screen takes a page of fewer than 60 as the last and hides load-more: eleven follows all show. */
    @Test
    public void elevenFollowsShownWithoutLoadMore() {
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ids.add(AppRun.counsellor().get("userid"));
        }
        QJMainActivity main = AppRun.signIn();
        for (Object id : ids) {
            AppRun.post("/consultant/follow", "followid", id);
        }
        Activity follows = AppRun.banner(main, "usercenter.ui.MyFollowActivity");
        ListView list = follows.findViewById(R.id.comment_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() > 0));
        AppRun.settle();
        assertEquals(11, list.getCount());
    }
}
