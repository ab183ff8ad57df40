/*
 * Checks the message-type screens under Robolectric: related activity on my posts, likes given and
 * received, user reports and visits. Each test seeds likes, comments, follows or profile views as
 * another user through AppRun. It then signs the main user in, walks to the screen and polls its
 * text or list. Opening a screen can itself change what is being tested: the visits test relies on
 * opening a user's detail being counted as a visit.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

/** Likes, related, interviews (visits) and reports. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MessagesTest {
    @Test
    public void relatedListsCommentsAndLikesOnMyPost() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        AppRun.postAs(a, "/social/createuserevent_v2", "content", "新买的绿萝", "labelid", 1);
        Object id = AppRun.<List<Map<String, Object>>>results(AppRun.postAs(null, "/social/individualuserevents", "userid", a.get("userid"))).get(0).get("id");
        // One like and one comment from 乙 give the related list its two rows.
        AppRun.postAs(b, "/com/like", "objectType", "user_event", "objectId", id);
        AppRun.postAs(b, "/com/comment", "objectType", "user_event", "objectId", id, "content", "好养活");
        QJMainActivity main = AppRun.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        Activity related = AppRun.open(main, R.id.action_alert_view);
        ListView list = related.findViewById(R.id.related_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 2));
        // The comment row must also show the post it was made on.
        assertTrue(AppRun.texts(Social.row(list, "好养活")).contains("新买的绿萝"));
        assertTrue(Social.pos(list, "赞了我") >= 0);
        // Tapping a related row's content opens the detail of the post it refers to.
        Social.row(list, "好养活").findViewById(R.id.related_othercontent).performClick();
        Activity detail = AppRun.next(related);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("新买的绿萝")));
    }

    @Test
    public void likesOfMeAndMine() {
        Map<String, Object> b = AppRun.user("乙"), c = AppRun.user("丙"), a = AppRun.user("甲");
        // 乙 likes 甲 and 甲 likes 丙. The first likes tab must show 乙, and the second must show 丙.
        AppRun.postAs(b, "/com/like", "objectType", "user", "objectId", a.get("userid"));
        AppRun.postAs(a, "/com/like", "objectType", "user", "objectId", c.get("userid"));
        QJMainActivity main = AppRun.signIn(a);
        Activity me = AppRun.open(main, R.id.user_top);
        // The leading space ties the match to the shown like count of 1.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(me).contains(" 1")));
        Activity likes = AppRun.open(me, R.id.myuser_detail_fans_nums);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likes).contains("乙")));
        AppRun.click(likes, R.id.like_rb2);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likes).contains("丙")));
    }

    @Test
    public void reportUserNeedsTenCharacters() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        // The follow puts 乙 among 甲's fans, which is the path used to reach 乙's user page.
        AppRun.postAs(b, "/social/follow", "followid", a.get("userid"), "type", 1);
        QJMainActivity main = AppRun.signIn(a);
        Activity contact = AppRun.open(main, R.id.counselor_usercenter_contacts);
        AppRun.click(contact, R.id.contact_rb3);
        ListView fans = contact.findViewById(R.id.fans_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(fans, "乙") >= 0));
        assertTrue(Social.tapRow(fans, "乙"));
        Activity user = AppRun.next(contact);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(user).contains("乙")));
        AppRun.click(user, R.id.counselor_detail_more_btn);
        AppRun.popup(R.id.report);
        Activity report = AppRun.next(user);
        AppRun.click(report, R.id.action_right_img_btn);
        // Reports are checked for empty content first, then for length. "发广告" has 3 characters,
        // and the final text has 12, which clears the limit of 10.
        assertEquals("内容不能为空。", ShadowToast.getTextOfLatestToast());
        AppRun.type(report, R.id.repot_et, "发广告");
        AppRun.click(report, R.id.action_right_img_btn);
        assertEquals("内容不能少于10个字。", ShadowToast.getTextOfLatestToast());
        AppRun.type(report, R.id.repot_et, "一直私信发广告，影响很坏");
        AppRun.click(report, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Who visited me and whom I visited (a home banner), with the visit counts. */
    @Test
    public void visitorsAndVisitedAreListedWithTheCounts() {
        QJMainActivity main = AppRun.signIn();
        // 来访者 reads the signed-in user's profile once, which makes both the total and today's
        // visit counts 1.
        AppRun.postAs(AppRun.user("来访者"), "/user/profile", "userid", QJAccountUtil.getUserId(main));
        Activity visits = AppRun.banner(main, "interview.ui.InterViewActivity");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(visits).contains("[总访问量:1   ] [今日访问量:1]")));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(visits).contains("[来访者]")));
        ListView visitors = visits.findViewById(R.id.interview_list);
        visitors.performItemClick(null, 0, 0);
        Activity detail = AppRun.next(visits);
        assertEquals(UserDetailNewActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("[来访者]")));
        // Closing the detail brings the visits screen back to the front for the second tab.
        detail.finish();

        AppRun.click(visits, R.id.interview_rb2);
        assertEquals(View.GONE, visits.findViewById(R.id.interview_title).getVisibility());
        ListView visited = visits.findViewById(R.id.interview_list);
        // The visited tab shows a different list instance under the same id. Opening 来访者's detail
        // above is the signed-in user's only visit here, so one row is expected.
        assertTrue(visited != visitors && AppRun.waitFor(() -> visited.getCount() == 1));
        assertTrue(AppRun.screen(visits).contains("[来访者]"));
    }
}
