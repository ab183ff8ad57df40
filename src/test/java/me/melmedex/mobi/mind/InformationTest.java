/*
 * Exercises news and encyclopedia articles: reaching them, liking and commenting, paging comments,
 * long-pressing a comment, and reporting one. The newsDetail helper walks a signed-in user from
 * the main screen through the message sessions and the news list to the first news item. The
 * likedAndCommented helper takes any detail screen that has a like count and a comment box, and
 * returns that screen's comment list so each caller can assert the list's own type. The shows
 * helper looks for a comment by exact text in a list's adapter. Server-side checks use
 * AppRun.stored to read saved rows from the "comments" and "reports" collections by their content.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyComment;
import me.melmedex.mobi.moudle.information.bean.QJComment;
import me.melmedex.mobi.moudle.encyclopedia.ui.EncyclopediaCommentActivity;
import me.melmedex.mobi.moudle.information.ui.CommentActivity;
import me.melmedex.mobi.moudle.information.ui.NewsDetailActivity;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** News from the message list, the encyclopedia from the home banner, both liked and commented. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Test
    public void newsLikedAndCommented() {
        Activity detail = newsDetail();
        assertTrue(detail instanceof NewsDetailActivity);
        // Waiting for the title means the article has loaded before likedAndCommented parses the
        // like count, which would throw on empty text.
        assertTrue(AppRun.waitFor(() -> "睡眠与情绪".equals(AppRun.text(detail, R.id.news_titlee))));
        Activity comments = likedAndCommented(detail);
        assertTrue(comments instanceof CommentActivity);
        // Besides the helper's check, a comment sent from the comment list screen itself must also
        // show.
        Mind.send(comments, R.id.news_comment_et, R.id.news_comment_send, "同意");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(comments).contains("同意")));
    }

    /** Pulling up a news item's comments adds the next page (the oldest comment) below the first page. */
    @Test
    public void newsCommentsPageOnBelowTheFirstPage() {
        Activity detail = newsDetail();
        // The unique tag means shows can match only the comments this run posts.
        String tag = "评论" + System.nanoTime() + "-";
        // Twenty-one comments, numbered 0 to 20, are posted in that order, so "tag+0" is the
        // oldest and "tag+20" the newest.
        for (int i = 0; i <= 20; i++) {
            // news_id is read by reflection from the detail activity, so the comments attach to
            // the news item on screen.
            AppRun.post("/com/comment", "objectType", "news", "objectId", ReflectionHelpers.getField(detail, "news_id"), "content", tag + i);
        }
        Activity comments = AppRun.open(detail, R.id.info_detail_send);
        ListView list = comments.findViewById(R.id.comments_new_list);
        // The first page must hold the newest comment.
        assertTrue(AppRun.waitFor(() -> shows(list.getAdapter(), tag + 20)));
        ((PullToRefreshView) comments.findViewById(R.id.comments_prv)).footerRefreshing();
        // After the pull-up the oldest comment must appear, and the newest must still be there.
        // That shows the next page is added below the first and does not replace it.
        assertTrue(AppRun.waitFor(() -> shows(list.getAdapter(), tag + 0)));
        assertTrue(shows(list.getAdapter(), tag + 20));
    }

    /** A comment long-pressed but not answered leaves the next text a comment on the news, not a reply to it. */
    @Test
    public void longPressedCommentIsNotAnsweredByTheNextText() {
        Activity detail = newsDetail();
        // This seeds a comment so the list has a row to long-press.
        AppRun.post("/com/comment", "objectType", "news", "objectId", ReflectionHelpers.getField(detail, "news_id"), "content", "早睡早起");
        Activity comments = AppRun.open(detail, R.id.info_detail_send);
        ListView list = comments.findViewById(R.id.comments_new_list);
        assertTrue(AppRun.waitFor(() -> shows(list.getAdapter(), "早睡早起")));
        // The long-press listener is called directly with child 1 and position 1, and none of the
        // actions it offers is chosen.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        String text = "说得对" + System.nanoTime();
        Mind.send(comments, R.id.news_comment_et, R.id.news_comment_send, text);
        assertTrue(AppRun.waitFor(() -> AppRun.stored("comments", "content", text) != null));
        // The comment found by its unique text must carry no replyToId, so the earlier long-press
        // did not turn this send into a reply.
        assertNull(AppRun.stored("comments", "content", text).get("replyToId"));
    }

    /** The first news item, opened from the message list by a signed-in user. */
    private static Activity newsDetail() {
        QJMainActivity main = AppRun.signIn();
        Activity sessions = AppRun.open(main, R.id.usercenter_message);
        // The news entry exists only after the sessions screen has loaded, so the test waits for
        // it before opening.
        AppRun.waitFor(() -> sessions.findViewById(R.id.news_information) != null);
        Activity news = AppRun.open(sessions, R.id.news_information);
        AppRun.waitFor(() -> AppRun.screen(news).contains("睡眠与情绪"));
        Activity detail = AppRun.open(news, R.id.news_first);
        return detail;
    }

    /**
     * Only QJComment items are compared; any other item type is skipped. The match is on exact
     * content, and an empty adapter gives false.
     */
    private static boolean shows(ListAdapter adapter, String content) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof QJComment && content.equals(((QJComment) adapter.getItem(i)).getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void encyclopediaByCategoryLikedAndCommented() {
        Activity ency = AppRun.banner(AppRun.signIn(), "encyclopedia.ui.EncyclopediaActivity");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ency).contains("什么是焦虑")));
        // After switching category, the second category's article must show and the first
        // category's article must be gone, so the list is replaced, not appended to.
        AppRun.click(ency, R.id.view_right);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(ency).contains("认识你自己")));
        assertTrue(!AppRun.screen(ency).contains("什么是焦虑"));
        Mind.tap(ency, R.id.encyclopedia_listview, 0, R.id.item_view);
        Activity detail = AppRun.next(ency);
        assertTrue(AppRun.waitFor(() -> "认识你自己".equals(AppRun.text(detail, R.id.ency_title))));
        // The expected date comes from a fixed millisecond value formatted with SimpleDateFormat
        // in the JVM's default time zone, giving that instant's local calendar day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000200000L)), AppRun.text(detail, R.id.ency_time));
        assertTrue(likedAndCommented(detail) instanceof EncyclopediaCommentActivity);
    }

    @Test
    public void encyclopediaCommentIsReportedAsThatComment() {
        Activity ency = AppRun.banner(AppRun.signIn(), "encyclopedia.ui.EncyclopediaActivity");
        Mind.tap(ency, R.id.encyclopedia_listview, 0, R.id.item_view);
        Activity detail = AppRun.next(ency);
        String text = "说得好" + System.nanoTime();
        Mind.send(detail, R.id.info_detail_et, R.id.info_detail_send, text);
        Activity comments = AppRun.open(detail, R.id.info_detail_send);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(comments).contains(text)));
        ListView list = comments.findViewById(R.id.comments_new_list);
        // The scan starts at position 1 and walks down to the row whose EncyComment content is
        // this run's text. The earlier wait made sure that text is on screen.
        int pos = 1;
        while (!text.equals(((EncyComment) list.getItemAtPosition(pos)).getContent())) {
            pos++;
        }
        // getView builds a fresh view for the position, because the matching row need not be among
        // the visible children.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
        AppRun.popup(R.id.news_popwindows_report);
        Activity report = AppRun.next(comments);
        AppRun.type(report, R.id.repot_et, "这条评论的内容不太合适");
        AppRun.click(report, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // Both ids go through String.valueOf, so a numeric comment id still matches a report
        // objectId stored in another type.
        assertEquals(String.valueOf(AppRun.stored("comments", "content", text).get("id")),
                String.valueOf(AppRun.stored("reports", "content", "这条评论的内容不太合适").get("objectId")));
    }

    /** The detail screen is liked (one more like) and commented; answers its comment list, which shows the comment. */
    private static Activity likedAndCommented(Activity detail) {
        // The like count is parsed as an integer, so the view must already show digits.
        int likes = Integer.parseInt(AppRun.text(detail, R.id.info_detail_likenums));
        AppRun.click(detail, R.id.info_detail_likenums);
        // Exactly one more like is expected. For example, "5" must become "6".
        assertTrue(AppRun.waitFor(() -> String.valueOf(likes + 1).equals(AppRun.text(detail, R.id.info_detail_likenums))));
        String text = "好文章" + System.nanoTime();
        Mind.send(detail, R.id.info_detail_et, R.id.info_detail_send, text);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The same send view that posted the comment is clicked again, and here it opens the
        // comment list.
        Activity comments = AppRun.open(detail, R.id.info_detail_send);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(comments).contains(text)));
        return comments;
    }
}
