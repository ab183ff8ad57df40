package me.melmedex.mobi.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33: who visited me and whom I visited (a home banner), with the visit counts. */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    @Test
    public void visitorsAndVisitedAreListedWithTheCounts() {
        QJMainActivity main = AppRun.signIn();
        String visitor = Reach.user("来访者");
        Reach.post(visitor, "/user/profile", "userid", QJAccountUtil.getUserId(main));
        Activity visits = Reach.banner(main, "interview.ui.InterViewActivity");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(visits).contains("[总访问量:1   ] [今日访问量:1]")));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(visits).contains("[来访者]")));
        ListView visitors = visits.findViewById(R.id.interview_list);
        visitors.performItemClick(null, 0, 0);
        Activity detail = AppRun.next(visits);
        assertEquals(UserDetailNewActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[来访者]")));
        detail.finish();

        AppRun.click(visits, R.id.interview_rb2);
        assertEquals(View.GONE, visits.findViewById(R.id.interview_title).getVisibility());
        ListView visited = visits.findViewById(R.id.interview_list);
        assertTrue(visited != visitors && AppRun.waitFor(() -> visited.getCount() == 1));
        assertTrue(AppRun.screen(visits).contains("[来访者]"));
    }
}
