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

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ActivitiesTest {
    @Test
    public void activityCommentsAndLikeFromRelated() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) a.get("accessToken"), "/social/createactivity", "name", "周六读书会", "content", "带一本喜欢的书", "catgId", 1, "location", "图书馆", "startTime", "2030-06-01 14:00");
        Object id = ((List<Map<String, Object>>) Social.post((String) a.get("accessToken"), "/social/loadmyactivities").get("results")).get(0).get("id");
        Social.post((String) b.get("accessToken"), "/com/comment", "objectType", "act_event", "objectId", id, "content", "我报名");
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        AppRun.click(main, R.id.action_alert_view);
        Activity related = AppRun.next(main);
        ListView list = related.findViewById(R.id.related_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "我报名") >= 0));
        Social.row(list, "我报名").findViewById(R.id.related_othercontent).performClick();
        Activity detail = AppRun.next(related);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("周六读书会")));
        AppRun.click(detail, R.id.bottom_praise);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("已赞")));
        AppRun.click(detail, R.id.bottom_comment);
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, "欢迎大家");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        ListView comments = detail.findViewById(R.id.activitiesdynamicdetail_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(comments, "欢迎大家") > 0));
        List<Map<String, Object>> members = (List<Map<String, Object>>) Social.post(null, "/social/activitymembers", "activityid", id).get("results");
        assertEquals(2, members.size());
    }
}
