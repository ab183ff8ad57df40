package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

/** Job 16: tucao feed, create, comment, detail, report, my dynamics with likes, subjects. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DynamicTest {
    static void post(Map<String, Object> u, String content) {
        Social.post((String) u.get("accessToken"), "/social/createuserevent_v2", "content", content, "labelid", 4, "isAnon", 0);
    }

    static ListView feed(QJMainActivity main, String shows) {
        AppRun.click(main, R.id.radio_bbs);
        ListView feed = (ListView) main.findViewById(R.id.neardynamic_list_news);
        assertTrue(AppRun.waitFor(() -> Social.pos(feed, shows) >= 0));
        return feed;
    }

    @Test
    public void feedCommentAndCreate() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        post(b, "今天的晚霞很好看");
        QJMainActivity main = Social.signIn(a);
        ListView feed = feed(main, "今天的晚霞很好看");
        Social.row(feed, "今天的晚霞很好看").findViewById(R.id.tucao_comments).performClick();
        AppRun.type(main, R.id.dyanmiccomment_pop_et, "真的好看");
        AppRun.click(main, R.id.dyanmiccomment_pop_send_btn);
        assertTrue(AppRun.waitFor(() -> Social.texts(Social.row(feed, "今天的晚霞很好看")).contains("[1][乙]")));
        assertTrue(Social.texts(Social.row(feed, "今天的晚霞很好看")).contains("[甲:真的好看]"));

        AppRun.click(main, R.id.action_edit_view);
        Activity create = AppRun.next(main);
        AppRun.type(create, R.id.creattucao_edittext, "第一次发吐槽");
        AppRun.click(create, R.id.creattucao_type_layout);
        Activity label = AppRun.next(create);
        AppRun.click(label, R.id.tucaolabel4);
        AppRun.click(label, R.id.action_right_img_btn);
        Social.back(create, label);
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Social.back(main, create);
        assertTrue(AppRun.waitFor(() -> Social.texts(Social.row(feed, "第一次发吐槽")).contains("[婚恋情感]")));
    }

    @Test
    public void detailCommentAndReport() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        post(b, "加班到深夜");
        QJMainActivity main = Social.signIn(a);
        Social.row(feed(main, "加班到深夜"), "加班到深夜").findViewById(R.id.tucao_item).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("加班到深夜")));
        AppRun.click(detail, R.id.dynamicdetailhead_comments);
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, "早点休息");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        ListView comments = detail.findViewById(R.id.dynamicdetailbyme_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(comments, "早点休息") > 0));
        AppRun.click(detail, R.id.action_right_img_btn);
        Social.popup(R.id.tocao_accusation);
        Activity report = AppRun.next(detail);
        AppRun.type(report, R.id.report_content, "广告");
        AppRun.click(report, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(report::isFinishing));
        assertEquals("已举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDynamicsPostLikeAndLikers() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        post(a, "周末去爬山");
        List<Map<String, Object>> mine = (List<Map<String, Object>>) Social.post(null, "/social/individualuserevents", "userid", a.get("userid")).get("results");
        Social.post((String) b.get("accessToken"), "/com/like", "objectType", "user_event", "objectId", mine.get(0).get("id"));
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.counselor_usercenter_tucao);
        Activity my = AppRun.next(main);
        ListView list = my.findViewById(R.id.dynamicbyme_list);
        assertTrue(AppRun.waitFor(() -> Social.texts(Social.row(list, "周末去爬山")).contains("[周末去爬山][1]")));
        Social.row(list, "周末去爬山").findViewById(R.id.userdynamic_praise_checkbox).performClick();
        assertTrue(AppRun.waitFor(() -> Social.texts(Social.row(list, "周末去爬山")).contains("[周末去爬山][2]")));
        Social.row(list, "周末去爬山").findViewById(R.id.like_amount).performClick();
        Activity likers = AppRun.next(my);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likers).contains("[乙]")));

        AppRun.click(my, R.id.action_right_img_btn);
        Activity create = AppRun.next(my);
        AppRun.type(create, R.id.creattucao_edittext, "山顶的风很大");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Social.back(my, create);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "山顶的风很大") >= 0));
    }

    @Test
    public void subjectFollowAndFans() {
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        post(b, "#失眠的夜# 数羊数到三千只");
        QJMainActivity main = Social.signIn(a);
        TextView content = Social.row(feed(main, "数羊数到三千只"), "数羊数到三千只").findViewById(R.id.tucao_content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Activity subject = AppRun.next(main);
        ListView posts = subject.findViewById(R.id.sb_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(posts, "数羊数到三千只") >= 0));
        AppRun.click(subject, R.id.btn_follow);
        assertTrue(AppRun.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.click(subject, R.id.fans_layout);
        Activity fans = AppRun.next(subject);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(fans).contains("[甲]")));
    }
}
