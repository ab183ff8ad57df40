/*
 * Drives three social flows with two users. One user posts or owns a group through server calls,
 * and the other signs in and uses the app's screens. The outcome is then checked: toasts refuse
 * empty input, the feed keeps only the chosen label's post, and the group's member count drops
 * after a confirmed leave.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

/** Rules the social jobs rest on: empty input refused, the feed's label filter, leaving a group. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SocialRulesTest {
    @Test
    public void blankPostAndEmptyCommentAreRefused() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        DynamicTest.post(b, "下雨天");
        QJMainActivity main = AppRun.signIn(a);
        ListView feed = DynamicTest.feed(main, "下雨天");
        // Opens the comment popup from the post's row as its adapter builds it, then sends with
        // nothing typed.
        Social.row(feed, "下雨天").findViewById(R.id.tucao_comments).performClick();
        AppRun.click(main, R.id.dyanmiccomment_pop_send_btn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Activity create = AppRun.open(main, R.id.action_edit_view);
        // Text made only of spaces is refused too: a toast shows and the create screen stays open.
        AppRun.type(create, R.id.creattucao_edittext, "   ");
        AppRun.click(create, R.id.action_right_img_btn);
        assertEquals("请填写动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void feedShowsOnlyTheChosenLabel() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        // The two posts carry label ids 2 and 6; the label picked from the title popup should keep
        // only the first.
        AppRun.postAs(b, "/social/createuserevent_v2", "content", "孩子不爱吃饭", "labelid", 2);
        AppRun.postAs(b, "/social/createuserevent_v2", "content", "面试好紧张", "labelid", 6);
        QJMainActivity main = AppRun.signIn(a);
        ListView feed = DynamicTest.feed(main, "面试好紧张");
        AppRun.click(main, R.id.action_title_view);
        AppRun.popup(R.id.tucao_qinzi_cb);
        // Picking a label reloads the feed, so the wait is for the other label's post to drop out
        // of the adapter.
        assertTrue(AppRun.waitFor(() -> Social.pos(feed, "面试好紧张") < 0));
        assertTrue(Social.pos(feed, "孩子不爱吃饭") >= 0);
    }

    @Test
    public void memberLeavesGroupAfterConfirming() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        Object gid = GroupTest.create(b, "桌游局", 0, 0);
        AppRun.postAs(a, "/social/joingroup", "groupid", gid);
        Activity detail = GroupTest.mine(a, "桌游局");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("进入群聊")));
        AppRun.click(detail, R.id.user_detail_more_btn);
        AppRun.popup(R.id.group_detail_popwindow_text);
        // Leaving needs a confirmation dialog, and its button is found by its shown text.
        assertTrue(AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("加入群组")));
        // The creator joined on creating and the other user has left, so the count is expected
        // back at 1.
        assertEquals(1L, GroupTest.group(gid).get("member"));
    }
}
