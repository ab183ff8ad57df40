/*
 * Drives the mood wall, which is reached from the community tab, and the mood detail screen, which
 * is reached from the home banner. The first test sends a mood to the wall after being refused for
 * not choosing one, likes it, and finds it on the user's own wall. The second test seeds moods
 * through the server and then checks what the detail screen shows. It covers recording a new mood
 * there, hiding and showing the counsellor recommendation, opening the analysis, and matching a
 * counsellor. The choose helper opens the mood chooser, picks a grid position and returns to the
 * sending screen.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.mood.ui.MatchCounselorResultActivity;
import me.melmedex.mobi.moudle.mood.ui.MoodAnalyzeWebActivity;
import me.melmedex.mobi.moudle.mood.ui.MyMoodWallActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mood wall from the community tab, and the mood detail from the home banner. */
@RunWith(RobolectricTestRunner.class)
public class MoodWallTest {
    @Test
    public void sendChosenMoodToTheWalls() {
        QJMainActivity main = AppRun.signIn();
        main.findViewById(R.id.radio_bbs).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.mood_wall_entrance) != null);
        Activity wall = AppRun.open(main, R.id.mood_wall_entrance);
        Activity send = AppRun.open(wall, R.id.mood_entrance_btn);
        Mind.send(send, R.id.mood_content, R.id.submit_btn, "有点难过");
        // Sending text with no mood chosen is refused with a toast.
        assertEquals("请选择一种心情", ShadowToast.getTextOfLatestToast());

        choose(send, 3);
        // Position 3 in the mood grid must come back as the name shown on the send screen.
        assertEquals("难过", AppRun.text(send, R.id.name_mood));
        String text = "有点难过" + System.nanoTime();
        Mind.send(send, R.id.mood_content, R.id.submit_btn, text);
        assertEquals("记录成功...", ShadowToast.getTextOfLatestToast());
        AppRun.back(wall, send);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(wall).contains(text)));
        // findViewById returns the first matching view in the hierarchy, so this clicks the first
        // happy count on the wall. It starts at 0 and must reach 1.
        wall.findViewById(R.id.happy_cnt).performClick();
        assertTrue(AppRun.waitFor(() -> "1".equals(AppRun.text(wall, R.id.happy_cnt))));

        Activity mine = AppRun.open(wall, R.id.action_right_btn);
        assertTrue(mine instanceof MyMoodWallActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains(text)));
    }

    @Test
    public void detailRecordsMatchesAndAnalyses() {
        QJMainActivity main = AppRun.signIn();
        // The user's own mood is recorded through the server before the detail screen opens.
        AppRun.post("/user/moodRecord", "moodId", "5", "content", "郁闷的一天");
        Map<String, Object> other = AppRun.user();
        // Another user records a mood and likes it. The zero happy count checked below shows that
        // this like is not counted on the signed-in user's detail.
        Object theirs = AppRun.<Map<?, ?>>results(AppRun.postAs(other, "/user/moodRecord", "moodId", "1")).get("id");
        AppRun.postAs(other, "/user/likeMood", "moodWallId", theirs, "state", "1");
        Activity detail = AppRun.banner(main, "mood.ui.MoodDetailsActivity");
        assertTrue(AppRun.waitFor(() -> "此刻心情:郁闷".equals(AppRun.text(detail, R.id.mood_text))));
        assertEquals("0", AppRun.text(detail, R.id.text_happyCnt));

        Activity record = AppRun.open(detail, R.id.layout_record_mood);
        choose(record, 0);
        Mind.send(record, R.id.mood_content, R.id.submit_btn, "好多了");
        AppRun.back(detail, record);
        // A mood picked at grid position 0 and sent from the detail's record screen must replace
        // the shown mood once back.
        assertTrue(AppRun.waitFor(() -> "此刻心情:开心".equals(AppRun.text(detail, R.id.mood_text))));
        // The counsellor recommendation stays hidden while the current mood is the one just
        // recorded.
        assertEquals(View.GONE, detail.findViewById(R.id.recomment_counselor).getVisibility());

        AppRun.post("/user/moodRecord", "moodId", "4", "content", "又难过了");
        Activity analysis = AppRun.open(detail, R.id.mood_analyze);
        assertTrue(analysis instanceof MoodAnalyzeWebActivity);
        // The analysis screen must receive the signed-in user's id as its "userid" extra.
        assertEquals(QJAccountUtil.getUserId(analysis), analysis.getIntent().getStringExtra("userid"));

        ((RentaTraRefreshLayout) detail.findViewById(R.id.prv_mood)).startRefresh();
        // After another mood is posted and the screen refreshed, the recommendation must become
        // visible.
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.recomment_counselor).getVisibility() == View.VISIBLE));
        Activity matching = AppRun.open(detail, R.id.recomment_counselor);
        Activity matched = AppRun.nextAfterServer(matching);
        assertTrue(matched instanceof MatchCounselorResultActivity);
        // The first matched counsellor row must open the counsellor's detail.
        Mind.item(matched, R.id.list_counselor, 0);
        assertTrue(AppRun.next(matched) instanceof CounselorDetailActivity);
    }

    /** Opens the mood chooser from the send screen, picks the mood at the position and brings it back. */
    private static void choose(Activity send, int position) {
        Activity chooser = AppRun.open(send, R.id.name_mood);
        Mind.item(chooser, R.id.gridview_mood, position);
        // The chooser's right button confirms the pick, and back then returns to the send screen.
        AppRun.click(chooser, R.id.action_right_btn);
        AppRun.back(send, chooser);
    }
}
