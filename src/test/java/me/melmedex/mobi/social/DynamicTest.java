/*
 * Exercises the tucao feed and the screens reached from it under Robolectric. Posts, likes and
 * deletions are seeded through AppRun server calls, and the UI is driven by clicks, typing, raw
 * touch events and refresh calls. Results are checked on screen by polling, or on the server by
 * reading back the stored post. The helpers post, feed and subject chain: post stores content for
 * a user, feed opens the feed tab and waits for that content, and subject goes on from the feed to
 * a subject page. Two tests change shared state: the base URL, or the folder for scaled picture
 * copies. Each puts it back after use.
 */
package me.melmedex.mobi.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.takepic.util.FileUtils;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/** Tucao feed, create, comment, detail, report, my dynamics with likes, subjects, a post with a picture. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DynamicTest {
    /**
     * Stores a post for u straight on the server with labelid 4 and isAnon 0, without going
     * through the compose screen.
     */
    static void post(Map<String, Object> u, String content) {
        AppRun.postAs(u, "/social/createuserevent_v2", "content", content, "labelid", 4, "isAnon", 0);
    }

    /**
     * Switches to the feed tab and waits until some row shows the given text. The test fails if
     * the text never appears, so callers can look that row up at once.
     */
    static ListView feed(QJMainActivity main, String shows) {
        AppRun.click(main, R.id.radio_bbs);
        ListView feed = (ListView) main.findViewById(R.id.neardynamic_list_news);
        assertTrue(AppRun.waitFor(() -> Social.pos(feed, shows) >= 0));
        return feed;
    }

    /** 乙 posts the words under #失眠的夜#; 甲 taps that subject in the feed and sees the post on its page. */
    static Activity subject(String words) {
        // Users are created before signing in, so 乙's post already exists when 甲's feed first
        // loads.
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(b, "#失眠的夜# " + words);
        QJMainActivity main = AppRun.signIn(a);
        TextView content = Social.row(feed(main, words), words).findViewById(R.id.tucao_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the post's text is taken as the subject link; its onClick is
        // called directly, with no touch events.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        // next(main) yields the activity started from main, here the subject page.
        Activity subject = AppRun.next(main);
        ListView posts = subject.findViewById(R.id.sb_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(posts, words) >= 0));
        return subject;
    }

    @Test
    public void feedCommentAndCreate() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(b, "今天的晚霞很好看");
        QJMainActivity main = AppRun.signIn(a);
        ListView feed = feed(main, "今天的晚霞很好看");
        // The comment button opens a popup whose input and send button are found in main's own
        // window.
        Social.row(feed, "今天的晚霞很好看").findViewById(R.id.tucao_comments).performClick();
        AppRun.type(main, R.id.dyanmiccomment_pop_et, "真的好看");
        AppRun.click(main, R.id.dyanmiccomment_pop_send_btn);
        // The row's texts are polled until the new comment is reflected. The second check reads
        // without polling, because it relies on the same reload.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(Social.row(feed, "今天的晚霞很好看")).contains("[1] [乙]")));
        assertTrue(AppRun.texts(Social.row(feed, "今天的晚霞很好看")).contains("[甲:真的好看]"));

        Activity create = AppRun.open(main, R.id.action_edit_view);
        AppRun.type(create, R.id.creattucao_edittext, "第一次发吐槽");
        // The label screen is opened from the compose screen, one label is ticked and confirmed,
        // and back returns to compose before sending.
        Activity label = AppRun.open(create, R.id.creattucao_type_layout);
        AppRun.click(label, R.id.tucaolabel4);
        AppRun.click(label, R.id.action_right_img_btn);
        AppRun.back(create, label);
        AppRun.click(create, R.id.action_right_img_btn);
        // Finishing the compose screen is taken as the sign that the post was accepted.
        assertTrue(AppRun.waitFor(create::isFinishing));
        AppRun.back(main, create);
        // After returning to main, the feed row for the new post must show the label text.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(Social.row(feed, "第一次发吐槽")).contains("[婚恋情感]")));
    }

    @Test
    public void postWithoutCommentsShowsNoCommentArea() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(b, "一个人的午饭");
        QJMainActivity main = AppRun.signIn(a);
        View row = Social.row(feed(main, "一个人的午饭"), "一个人的午饭");
        // A post that no one has commented on hides its bottom layout completely (GONE, not just
        // empty).
        assertEquals(View.GONE, row.findViewById(R.id.dynamic_bottom_layout).getVisibility());
    }

    @Test
    public void detailCommentAndReport() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(b, "加班到深夜");
        QJMainActivity main = AppRun.signIn(a);
        Social.row(feed(main, "加班到深夜"), "加班到深夜").findViewById(R.id.tucao_item).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("加班到深夜")));
        AppRun.click(detail, R.id.dynamicdetailhead_comments);
        AppRun.type(detail, R.id.dyanmiccomment_pop_et, "早点休息");
        AppRun.click(detail, R.id.dyanmiccomment_pop_send_btn);
        ListView comments = detail.findViewById(R.id.dynamicdetailbyme_list);
        // The comment must sit at a position above 0 in the detail list, not merely be present.
        assertTrue(AppRun.waitFor(() -> Social.pos(comments, "早点休息") > 0));
        // The right button opens a popup, and its report item starts the report screen, taken next
        // from detail.
        AppRun.click(detail, R.id.action_right_img_btn);
        AppRun.popup(R.id.tocao_accusation);
        Activity report = AppRun.next(detail);
        AppRun.type(report, R.id.report_content, "广告");
        AppRun.click(report, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(report::isFinishing));
        // The toast is read right after the screen finished, with no polling.
        assertEquals("已举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** A post's detail whose comment load-more (a pull up) fails keeps the post on screen. */
    @Test
    public void detailKeepsThePostWhenLoadingMoreCommentsFails() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(b, "下雨天不想出门");
        QJMainActivity main = AppRun.signIn(a);
        Social.row(feed(main, "下雨天不想出门"), "下雨天不想出门").findViewById(R.id.tucao_item).performClick();
        Activity detail = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("下雨天不想出门")));
        View layout = detail.findViewById(R.id.dynamicdetailbyme_pulltorefreshview);
        // The base URL is pointed at a server that does not answer, so the load-more request
        // fails. It is put back before the assertion, so later requests reach the normal server.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        // One timestamp serves every event, so down, move and up form a single gesture.
        long t = SystemClock.uptimeMillis();
        // Finger down at y 400, then moves to 300, 0 and -400 at x 10: an upward drag of 800
        // pixels, followed by the release at -400, which asks for more comments.
        for (int y : new int[] {400, 300, 0, -400}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -400, 0));
        // Lets the failed request and its callbacks finish before the layout is checked.
        AppRun.settle();
        SystemConfig.BASEURL = AppRun.BASE;
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void myDynamicsPostLikeAndLikers() {
        Map<String, Object> b = AppRun.user("乙"), a = AppRun.user("甲");
        post(a, "周末去爬山");
        // The post id is read back from the server (no user given) so 乙 can like it. get(0) is 甲's
        // only post.
        List<Map<String, Object>> mine = AppRun.results(AppRun.postAs(null, "/social/individualuserevents", "userid", a.get("userid")));
        AppRun.postAs(b, "/com/like", "objectType", "user_event", "objectId", mine.get(0).get("id"));
        QJMainActivity main = AppRun.signIn(a);
        Activity my = AppRun.open(main, R.id.counselor_usercenter_tucao);
        ListView list = my.findViewById(R.id.dynamicbyme_list);
        // 乙's like makes the count 1. 甲's own tap at the praise box must then raise it to 2.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(Social.row(list, "周末去爬山")).contains("[周末去爬山] [1]")));
        Social.row(list, "周末去爬山").findViewById(R.id.userdynamic_praise_checkbox).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(Social.row(list, "周末去爬山")).contains("[周末去爬山] [2]")));
        // Tapping the like count opens the likers list, where 乙 must appear.
        Social.row(list, "周末去爬山").findViewById(R.id.like_amount).performClick();
        Activity likers = AppRun.next(my);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(likers).contains("[乙]")));

        // The compose screen is reached here from the my-dynamics right button, and the new post
        // must appear in the same list after returning.
        Activity create = AppRun.open(my, R.id.action_right_img_btn);
        AppRun.type(create, R.id.creattucao_edittext, "山顶的风很大");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        AppRun.back(my, create);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "山顶的风很大") >= 0));
    }

    /** My dynamics pulled to refresh after my only post was deleted list nothing. */
    @Test
    public void myDynamicsRefreshedAfterTheLastPostIsDeletedListNothing() {
        Map<String, Object> a = AppRun.user("甲");
        post(a, "删掉的那条");
        // The type argument on results is given explicitly because its value is chained straight
        // into get.
        Object id = AppRun.<List<Map<String, Object>>>results(AppRun.postAs(null, "/social/individualuserevents", "userid", a.get("userid"))).get(0).get("id");
        Activity my = AppRun.open(AppRun.signIn(a), R.id.counselor_usercenter_tucao);
        ListView list = my.findViewById(R.id.dynamicbyme_list);
        assertTrue(AppRun.waitFor(() -> Social.pos(list, "删掉的那条") >= 0));
        // The post is deleted on the server while the screen still lists it, so only the refresh
        // can remove the row.
        AppRun.post("/social/deleteuserevent", "eventid", id);
        ((RentaTraRefreshLayout) my.findViewById(R.id.dynamicbyme_pulltorefreshview)).startRefresh();
        AppRun.settle();
        // Zero rows is checked once, after settling, since polling for emptiness could not tell a
        // finished refresh from a pending one.
        assertEquals(0, list.getCount());
    }

    @Test
    public void subjectFollowAndFans() {
        Activity subject = subject("数羊数到三千只");
        // Following the subject must produce the success toast, and its fans page must then list
        // 甲.
        AppRun.click(subject, R.id.btn_follow);
        assertTrue(AppRun.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity fans = AppRun.open(subject, R.id.fans_layout);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(fans).contains("[甲]")));
    }

    @Test
    public void subjectLatestTabAfterLoadMoreShowsTheFirstPage() {
        Activity subject = subject("凌晨三点还醒着");
        ListView posts = subject.findViewById(R.id.sb_list);
        ((PullToRefreshView) subject.findViewById(R.id.sb_ptv)).footerRefreshing();
        AppRun.settle();
        AppRun.click(subject, R.id.latest_tv);
        AppRun.settle();
        // After switching, the list must still hold the first page's post.
        assertTrue(Social.pos(posts, "凌晨三点还醒着") >= 0);
    }

    /** A post written on the compose screen (a home banner's), with a picture picked and previewed, is stored with that picture. */
    @Test
    public void postWithPreviewedPictureIsStored() throws Exception {
        // Prepares the album that the picker reads from, before the compose screen is opened
        // through a home banner.
        AppRun.album();
        Activity create = AppRun.banner(AppRun.signIn(), "usercenter.ui.CreatDynamicByMeActivity");
        AppRun.click(create, R.id.action_right_img_btn);
        // Sending with no text and no picture is refused at once with this toast, so it is read
        // without polling.
        assertEquals("请填写动态内容，或添加图片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) create.findViewById(R.id.usernoScrollgridview);
        // Picks a picture from the grid and previews it, before any text is typed.
        AppRun.pickAndPreview(create, grid);

        AppRun.type(create, R.id.usercreatdynamic_edittext, "雨后的彩虹");
        AppRun.click(create, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        assertEquals("恭喜，发表成功", ShadowToast.getTextOfLatestToast());
        // The first post on page one is taken as the one just sent; it must carry the typed text
        // and one photo.
        Map<String, Object> post = AppRun.<List<Map<String, Object>>>results(AppRun.post("/social/nearuserevents_v3", "page", "1", "type", "1")).get(0);
        assertEquals("雨后的彩虹", post.get("content"));
        assertEquals(1, ((List<?>) post.get("photos")).size());
    }

    /** With no room for the scaled copies, a post with a picked picture is sent with the picture itself. */
    @Test
    public void postWithPictureWhoseCopyCannotBeSavedIsStored() throws Exception {
        // The private static folder path for the scaled copies is read by reflection.
        Field folder = FileUtils.class.getDeclaredField("SDPATH");
        folder.setAccessible(true);
        File copies = new File((String) folder.get(null));
        FileUtils.deleteDir();
        // The folder is emptied and removed, then an empty regular file is created at its path.
        // Nothing can then be written under it, so saving the scaled copy fails.
        copies.delete();
        copies.getParentFile().mkdirs();
        copies.createNewFile();
        try {
            AppRun.album();
            Activity create = AppRun.banner(AppRun.signIn(), "usercenter.ui.CreatDynamicByMeActivity");
            // Item 0 of the picture grid opens the album screen.
            shadowOf((GridView) create.findViewById(R.id.usernoScrollgridview)).performItemClick(0);
            Activity album = AppRun.next(create);
            // The album's grid is the first child of its content view. Its item 0 is picked and
            // the choice confirmed with the right button.
            shadowOf((GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
            AppRun.click(album, R.id.action_right_btn);
            // The compose screen is brought back to the foreground and let settle, so it takes in
            // the picked picture before text is typed.
            AppRun.resume(create);
            AppRun.settle();
            AppRun.type(create, R.id.usercreatdynamic_edittext, "存不下的照片");
            AppRun.click(create, R.id.action_right_img_btn);
            assertTrue(AppRun.waitFor(create::isFinishing));
            Map<String, Object> post = AppRun.<List<Map<String, Object>>>results(AppRun.post("/social/nearuserevents_v3", "page", "1", "type", "1")).get(0);
            assertEquals("存不下的照片", post.get("content"));
            // One photo is still stored, even though no scaled copy could be saved.
            assertEquals(1, ((List<?>) post.get("photos")).size());
        } finally {
            // The blocking file is removed in finally, so later tests can create the folder again.
            copies.delete();
        }
    }
}
