package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MessagesTest {
    @Test
    public void relatedListsCommentsAndLikesOnMyPost() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) a.get("accessToken"), "/social/createuserevent_v2", "content", "新买的绿萝", "labelid", 1);
        Object id = ((List<Map<String, Object>>) Social.post(null, "/social/individualuserevents", "userid", a.get("userid")).get("results")).get(0).get("id");
        Social.post((String) b.get("accessToken"), "/com/like", "objectType", "user_event", "objectId", id);
        Social.post((String) b.get("accessToken"), "/com/comment", "objectType", "user_event", "objectId", id, "content", "好养活");
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        AppRun.click(main, R.id.action_alert_view);
        Activity related = AppRun.next(main);
        ListView list = related.findViewById(R.id.related_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() == 2));
        assertTrue(Social.texts(Social.row(list, "好养活")).contains("新买的绿萝"));
        assertTrue(Social.pos(list, "赞了我") >= 0);
        Social.row(list, "好养活").findViewById(R.id.related_othercontent).performClick();
        Activity detail = AppRun.next(related);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("新买的绿萝")));
    }

    @Test
    public void likesOfMeAndMine() {
        Map<String, Object> b = Social.user("乙"), c = Social.user("丙"), a = Social.user("甲");
        Social.post((String) b.get("accessToken"), "/com/like", "objectType", "user", "objectId", a.get("userid"));
        Social.post((String) a.get("accessToken"), "/com/like", "objectType", "user", "objectId", c.get("userid"));
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.user_top);
        Activity me = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(me).contains(" 1")));
        AppRun.click(me, R.id.myuser_detail_fans_nums);
        Activity likes = AppRun.next(me);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likes).contains("乙")));
        AppRun.click(likes, R.id.like_rb2);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likes).contains("丙")));
    }

    @Test
    public void reportUserNeedsTenCharacters() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) b.get("accessToken"), "/social/follow", "followid", a.get("userid"), "type", 1);
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.counselor_usercenter_contacts);
        Activity contact = AppRun.next(main);
        AppRun.click(contact, R.id.contact_rb3);
        ListView fans = contact.findViewById(R.id.fans_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(fans, "乙") >= 0));
        assertTrue(Social.tapRow(fans, "乙"));
        Activity user = AppRun.next(contact);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(user).contains("乙")));
        AppRun.click(user, R.id.counselor_detail_more_btn);
        Social.popup(R.id.report);
        Activity report = AppRun.next(user);
        AppRun.click(report, R.id.action_right_img_btn);
        assertEquals("内容不能为空。", ShadowToast.getTextOfLatestToast());
        AppRun.type(report, R.id.repot_et, "发广告");
        AppRun.click(report, R.id.action_right_img_btn);
        assertEquals("内容不能少于10个字。", ShadowToast.getTextOfLatestToast());
        AppRun.type(report, R.id.repot_et, "一直私信发广告，影响很坏");
        AppRun.click(report, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
