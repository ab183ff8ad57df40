/*
 * Checks rules the mind screens rely on. Dream posting refuses empty text, both in the dream
 * world's pop-up box and on the new-dream screen, and lets a user delete their own dream. A second
 * vote on the same mood is refused without changing the count. Visitors who try to like or post
 * are stopped or sent to the login screen.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.dreamworld.ui.NewDreamActivity;
import me.melmedex.mobi.moudle.encyclopedia.ui.EncyclopediaDetailActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the mind jobs rest on: empty posts refused, own dreams deleted, one vote a mood, guests sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class MindRulesTest {
    @Test
    public void emptyDreamIsRefusedAndOwnDreamDeleted() {
        Activity world = AppRun.banner(AppRun.signIn(), "dreamworld.ui.DreamWorldActivity");
        AppRun.click(world, R.id.btn_write_dream);
        // Sending empty text from the pop-up box must be refused with a toast.
        Mind.send(world, R.id.drean_pop_et, R.id.comment_send, "");
        assertEquals("写点什么吧！", ShadowToast.getTextOfLatestToast());
        Activity mine = AppRun.open(world, R.id.btn_dream_self);
        // The own-dreams screen's right image button opens the new-dream screen, which must refuse
        // empty text too.
        Activity write = AppRun.open(mine, R.id.action_right_img_btn);
        assertTrue(write instanceof NewDreamActivity);
        AppRun.click(write, R.id.action_right_btn);
        assertEquals("写点什么吧！", ShadowToast.getTextOfLatestToast());
        AppRun.type(write, R.id.edit_dream, "梦见考试迟到");
        AppRun.click(write, R.id.action_right_btn);
        // The new-dream screen finishing is taken as the dream being accepted.
        assertTrue(AppRun.waitFor(write::isFinishing));
        ((PullToRefreshView) mine.findViewById(R.id.dream_prv)).headerRefreshing();
        // Child 0 of the reloaded list is the dream just written. After its deletion the list must
        // be empty, so this user must have had no other dream.
        Mind.tap(mine, R.id.list_dream, 0, R.id.delete_dream);
        assertTrue(AppRun.waitFor(() -> ((ListView) mine.findViewById(R.id.list_dream)).getAdapter().isEmpty()));
        // The count is compared with 0L, so the parsed resultCount must be a Long equal to zero.
        assertEquals(0L, AppRun.json(AppRun.post("/dream/mydreams")).get("resultCount"));
    }

    @Test
    public void oneVoteAMood() {
        QJMainActivity main = AppRun.signIn();
        AppRun.postAs(AppRun.user("o"), "/user/moodRecord", "moodId", "2", "content", "平静的一天");
        main.findViewById(R.id.radio_bbs).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.mood_wall_entrance) != null);
        Activity wall = AppRun.open(main, R.id.mood_wall_entrance);
        AppRun.waitFor(() -> AppRun.screen(wall).contains("平静的一天"));
        wall.findViewById(R.id.sad_cnt).performClick();
        // The first tap on the sad count raises it to 1.
        assertTrue(AppRun.waitFor(() -> "1".equals(AppRun.text(wall, R.id.sad_cnt))));
        wall.findViewById(R.id.sad_cnt).performClick();
        AppRun.settle();
        // A second tap is refused with a toast, and the count stays at 1.
        assertEquals("已经表过态了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppRun.text(wall, R.id.sad_cnt));
    }

    @Test
    public void guestsAreSentToLogIn() {
        // AppRun.home gives a main screen with no one signed in.
        QJMainActivity home = AppRun.home();
        Mind.item(home, R.id.advice_list, 1);
        Activity ency = AppRun.next(home);
        assertTrue(ency instanceof EncyclopediaDetailActivity);
        // The like count must have loaded before it is clicked, so the refusal comes from the
        // login check.
        AppRun.waitFor(() -> !AppRun.text(ency, R.id.info_detail_likenums).isEmpty());
        AppRun.click(ency, R.id.info_detail_likenums);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.radio_bbs).performClick();
        AppRun.waitFor(() -> home.findViewById(R.id.mood_wall_entrance) != null);
        Activity wall = AppRun.open(home, R.id.mood_wall_entrance);
        // A visitor tapping the wall's right button is sent to the login screen.
        AppRun.click(wall, R.id.action_right_btn);
        assertTrue(AppRun.next(wall) instanceof LoginActivity);
    }
}
