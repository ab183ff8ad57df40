/*
 * Drives the dream-world screens under Robolectric. It covers posting a dream, commenting on it
 * and replying, browsing other users' dreams, searching meanings, listing and paging counsellors,
 * retrying a failed load, and commenting from a dream after logging in. Each test mixes taps
 * through AppRun and Mind with direct server calls: postAs seeds data as another user, and list
 * calls read rows back to check what the screens sent. Dream texts end in System.nanoTime, so
 * Mind.find, which returns the first row whose content matches, picks the row this run made. One
 * test points the static SystemConfig.BASEURL at NO_SERVER and later sets it back.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.dreamworld.ui.CounselorListActivity;
import me.melmedex.mobi.moudle.dreamworld.ui.DreamDetailActivity;
import me.melmedex.mobi.moudle.dreamworld.ui.SearchDreamDetailActivity;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dream world, reached from the home banner. */
@RunWith(RobolectricTestRunner.class)
public class DreamWorldTest {
    @Test
    public void postMineAndAnswerWhoCommented() {
        Activity world = AppRun.banner(AppRun.signIn(), "dreamworld.ui.DreamWorldActivity");
        AppRun.click(world, R.id.btn_write_dream);
        // The nanoTime suffix makes the text unique, so the content match in Mind.find below
        // cannot hit a dream left by an earlier run.
        String dream = "梦见自己在飞" + System.nanoTime();
        Mind.send(world, R.id.drean_pop_et, R.id.comment_send, dream);
        assertTrue(AppRun.waitFor(() -> dream.equals(AppRun.text(world, R.id.dream_content))));

        // The size parameter bounds the list asked for. Mind.find throws an AssertionError if the
        // text is not among the returned rows.
        String id = Mind.find(AppRun.postAs(null, "/dream/userdreams", "size", "100"), "content", dream).get("id");
        // User "o" comments straight through the server, so the related screen has another user's
        // comment to show and the reply below has someone to answer.
        AppRun.postAs(AppRun.user("o"), "/dream/comment", "objectId", id, "objectType", "dream", "content", "飞翔代表自由");
        Activity related = AppRun.open(world, R.id.related_top);
        AppRun.waitFor(() -> AppRun.screen(related).contains("飞翔代表自由"));
        AppRun.click(related, R.id.related_othercontent);
        Activity detail = AppRun.nextAfterServer(related);
        assertTrue(detail instanceof DreamDetailActivity);
        AppRun.waitFor(() -> AppRun.screen(detail).contains("飞翔代表自由"));
        // Mind.tap counts visible child views, so index 1 is the second row on screen. The hint
        // check that follows proves the tap addressed the comment box to user "o".
        Mind.tap(detail, R.id.list_dream, 1, R.id.comment_count);
        assertTrue(((EditText) detail.findViewById(R.id.drean_pop_et)).getHint().toString().startsWith("回复:o"));
        Mind.send(detail, R.id.drean_pop_et, R.id.comment_send, "谢谢");
        // The reply is checked on the server. The stored comment with this content must name user
        // "o" in replyToUserName, so the tap turned the next send into a reply.
        Map<String, String> reply = Mind.find(AppRun.postAs(null, "/dream/loadcomments", "dreamId", id), "content", "谢谢");
        assertTrue(reply.get("replyToUserName").startsWith("o"));

        Activity mine = AppRun.open(world, R.id.btn_dream_self);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains(dream)));
    }

    @Test
    public void othersDreamsSearchAndCounsellors() {
        String dream = "别人梦见掉牙" + System.nanoTime();
        // The other user's dream is posted before the dream world opens, so the first load of
        // another_dreams can already hold it.
        AppRun.postAs(AppRun.user("o"), "/dream/postdream", "content", dream);
        Activity world = AppRun.banner(AppRun.signIn(), "dreamworld.ui.DreamWorldActivity");
        // Positions in Mind.item are adapter positions with headers counted. The detail check that
        // follows expects position 1 to be the dream just posted.
        Mind.item(world, R.id.another_dreams, 1);
        Activity detail = AppRun.next(world);
        assertTrue(AppRun.screen(detail).contains(dream));
        Mind.send(detail, R.id.drean_pop_et, R.id.comment_send, "掉牙是焦虑");
        // Mind.send has already settled the server answer, so the toast is read without waiting.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        Activity others = AppRun.open(world, R.id.btn_dream_another);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(others).contains(dream)));

        Activity search = AppRun.open(world, R.id.search_dream);
        AppRun.type(search, R.id.edit_keywords, "飞");
        ((EditText) search.findViewById(R.id.edit_keywords)).onEditorAction(3);
        // The search runs from the keyword field's editor action, not a button. Result row 0 must
        // then open the meaning screen.
        Mind.item(search, R.id.search_list, 0);
        Activity meaning = AppRun.next(search);
        assertTrue(meaning instanceof SearchDreamDetailActivity);
        assertTrue(AppRun.screen(meaning).contains("渴望摆脱束缚"));

        Activity masters = AppRun.open(world, R.id.btn_counselor_more);
        assertTrue(masters instanceof CounselorListActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(masters).contains("林老师")));
    }

    /** Loading more counsellors adds the next ones, none of them twice. */
    @Test
    public void moreCounsellorsLoadedWithoutRepeats() {
        // Ten counsellors are created so the list holds more than its first page. The growth check
        // further down depends on that.
        for (int i = 0; i < 10; i++) {
            AppRun.counsellor();
        }
        Activity world = AppRun.banner(AppRun.signIn(), "dreamworld.ui.DreamWorldActivity");
        Activity masters = AppRun.open(world, R.id.btn_counselor_more);
        ListView list = masters.findViewById(R.id.advice_list);
        assertTrue(AppRun.waitFor(() -> list.getCount() > 0));
        int first = list.getCount();
        ((PullToRefreshView) masters.findViewById(R.id.advice__prv)).footerRefreshing();
        // Settling after the footer refresh lets the next page arrive before the rows are counted.
        AppRun.settle();
        // Each row's user id goes into a set, where duplicates collapse. For example, 20 rows
        // holding 19 distinct ids give a set of 19, and the equality check fails.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Counselor) list.getItemAtPosition(i)).getUserid());
        }
        assertTrue(list.getCount() > first);
        assertEquals(list.getCount(), ids.size());
    }

    /** The related list that failed to load shows once the retry image loads it. */
    @Test
    public void relatedShownAfterRetryOfFailedLoad() {
        // The same user posts the dream and later signs in, so the related list shown belongs to
        // the dream's owner.
        Map<String, Object> me = AppRun.user();
        String dream = "梦见下雨" + System.nanoTime();
        AppRun.postAs(me, "/dream/postdream", "content", dream);
        String id = Mind.find(AppRun.postAs(null, "/dream/userdreams", "size", "100"), "content", dream).get("id");
        AppRun.postAs(AppRun.user("o"), "/dream/comment", "objectId", id, "objectType", "dream", "content", "雨是洗涤");
        Activity world = AppRun.banner(AppRun.signIn(me), "dreamworld.ui.DreamWorldActivity");
        // With BASEURL pointing nowhere, the related screen's first load fails. The wait below
        // expects the null_view to appear.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        Activity related = AppRun.open(world, R.id.related_top);
        assertTrue(AppRun.waitFor(() -> related.findViewById(R.id.null_view).getVisibility() == View.VISIBLE));
        // The address is restored before the click, so the retry can reach the server.
        SystemConfig.BASEURL = AppRun.BASE;
        AppRun.click(related, R.id.null_view);
        AppRun.until(related, "雨是洗涤");
    }

    /** A visitor sent to log in by a dream's comment box comments once back on that dream. */
    @Test
    public void commentsAfterLoggingInFromADream() {
        String dream = "梦见考试迟到" + System.nanoTime();
        AppRun.postAs(AppRun.user("o"), "/dream/postdream", "content", dream);
        Map<String, Object> me = AppRun.user();
        // AppRun.home is used in place of signIn, so the dream is opened by a visitor.
        Activity world = AppRun.banner(AppRun.home(), "dreamworld.ui.DreamWorldActivity");
        Mind.item(world, R.id.another_dreams, 1);
        Activity detail = AppRun.next(world);
        Mind.send(detail, R.id.drean_pop_et, R.id.comment_send, "别着急");
        // As a visitor, the send leads to the login screen and does not post.
        Activity login = AppRun.next(detail);
        AppRun.type(login, R.id.login_usernams, (String) me.get("username"));
        AppRun.type(login, R.id.login_password, "123456");
        AppRun.click(login, R.id.login_button);
        assertTrue(AppRun.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the login toast the detail screen is resumed. The same text sent again must now be
        // accepted.
        AppRun.resume(detail);
        Mind.send(detail, R.id.drean_pop_et, R.id.comment_send, "别着急");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }
}
