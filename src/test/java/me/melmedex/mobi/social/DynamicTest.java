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
import org.robolectric.shadows.ShadowLog;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DynamicTest {
    @Test
    @SuppressWarnings("unchecked")
    public void feedCommentAndCreate() {
        ShadowLog.stream = System.out;
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) b.get("accessToken"), "/social/createuserevent_v2", "content", "今天的晚霞很好看", "labelid", 4, "isAnon", 0);
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        ListView feed = (ListView) main.findViewById(R.id.neardynamic_list_news);
        AppRun.waitFor(() -> Social.pos(feed, "今天的晚霞很好看") >= 0);
        System.out.println("FEED " + Social.texts(Social.row(feed, "今天的晚霞很好看")));
        Social.row(feed, "今天的晚霞很好看").findViewById(R.id.tucao_comments).performClick();
        AppRun.type(main, R.id.dyanmiccomment_pop_et, "真的好看");
        AppRun.click(main, R.id.dyanmiccomment_pop_send_btn);
        AppRun.waitFor(() -> Social.texts(Social.row(feed, "今天的晚霞很好看")).contains("真的好看"));
        System.out.println("FEED2 " + Social.texts(Social.row(feed, "今天的晚霞很好看")));

        AppRun.click(main, R.id.action_edit_view);
        Activity create = AppRun.next(main);
        System.out.println("CREATE " + AppRun.screen(create));
        AppRun.type(create, R.id.creattucao_edittext, "第一次发吐槽");
        AppRun.click(create, R.id.creattucao_type_layout);
        Activity label = AppRun.next(create);
        System.out.println("LABEL " + AppRun.screen(label));
        AppRun.click(label, R.id.tucaolabel4);
        AppRun.click(label, R.id.action_right_img_btn);
        Social.back(create, label);
        System.out.println("CREATE2 " + AppRun.screen(create));
        AppRun.click(create, R.id.action_right_img_btn);
        AppRun.waitFor(create::isFinishing);
        System.out.println("TOASTS " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + create.isFinishing());
        Social.back(main, create);
        AppRun.waitFor(() -> Social.pos(feed, "第一次发吐槽") >= 0);
        System.out.println("FEED3 " + Social.texts(Social.row(feed, "第一次发吐槽")));
    }

    @Test
    public void detailReplyAndReport() {
        ShadowLog.stream = System.out;
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) b.get("accessToken"), "/social/createuserevent_v2", "content", "加班到深夜", "labelid", 6, "isAnon", 0);
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        ListView feed = (ListView) main.findViewById(R.id.neardynamic_list_news);
        AppRun.waitFor(() -> Social.pos(feed, "加班到深夜") >= 0);
        Social.row(feed, "加班到深夜").findViewById(R.id.tucao_item).performClick();
        Activity detail = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.screen(detail).contains("加班到深夜"));
        System.out.println("DETAIL " + AppRun.screen(detail));
        AppRun.click(detail, R.id.dynamicdetailhead_comments);
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, "早点休息");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        ListView comments = detail.findViewById(R.id.dynamicdetailbyme_list);
        AppRun.waitFor(() -> Social.pos(comments, "早点休息") > 0);
        System.out.println("DETAIL2 " + AppRun.screen(detail));
        AppRun.click(detail, R.id.action_right_img_btn);
        Social.popup(R.id.tocao_accusation);
        Activity report = AppRun.next(detail);
        AppRun.type(report, R.id.report_content, "广告");
        AppRun.click(report, R.id.action_right_img_btn);
        AppRun.waitFor(report::isFinishing);
        assertEquals("已举报成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDynamicsLikeAndLikers() {
        ShadowLog.stream = System.out;
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) a.get("accessToken"), "/social/createuserevent_v2", "content", "周末去爬山", "labelid", 1, "isAnon", 0);
        List<Map<String, Object>> mine = (List<Map<String, Object>>) Social.post(null, "/social/individualuserevents", "userid", a.get("userid")).get("results");
        Social.post((String) b.get("accessToken"), "/com/like", "objectType", "user_event", "objectId", mine.get(0).get("id"));
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.counselor_usercenter_tucao);
        Activity my = AppRun.next(main);
        ListView list = my.findViewById(R.id.dynamicbyme_list);
        AppRun.waitFor(() -> Social.pos(list, "周末去爬山") >= 0);
        System.out.println("MY " + Social.texts(Social.row(list, "周末去爬山")));
        Social.row(list, "周末去爬山").findViewById(R.id.userdynamic_praise_checkbox).performClick();
        AppRun.waitFor(() -> Social.texts(Social.row(list, "周末去爬山")).contains("[2]"));
        System.out.println("MY2 " + Social.texts(Social.row(list, "周末去爬山")));
        Social.row(list, "周末去爬山").findViewById(R.id.like_amount).performClick();
        Activity likers = AppRun.next(my);
        AppRun.waitFor(() -> AppRun.screen(likers).contains("乙"));
        System.out.println("LIKERS " + AppRun.screen(likers));
    }

    @Test
    public void subjectFollowAndFans() {
        ShadowLog.stream = System.out;
        Map<String, Object> b = Social.user("乙"), a = Social.user("甲");
        Social.post((String) b.get("accessToken"), "/social/createuserevent_v2", "content", "#失眠的夜# 数羊数到三千只", "labelid", 4, "isAnon", 0);
        QJMainActivity main = Social.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        ListView feed = (ListView) main.findViewById(R.id.neardynamic_list_news);
        AppRun.waitFor(() -> Social.pos(feed, "数羊数到三千只") >= 0);
        android.widget.TextView content = Social.row(feed, "数羊数到三千只").findViewById(R.id.tucao_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
        Activity subject = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.screen(subject).contains("数羊数到三千只"));
        System.out.println("SUBJECT " + AppRun.screen(subject));
        AppRun.click(subject, R.id.btn_follow);
        AppRun.waitFor(() -> false, 1000);
        AppRun.click(subject, R.id.fans_layout);
        Activity fans = AppRun.next(subject);
        AppRun.waitFor(() -> AppRun.screen(fans).contains("甲"));
        System.out.println("FANS " + AppRun.screen(fans));
    }
}
