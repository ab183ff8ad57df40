package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the task centre's rewards and the score history. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTaskTest {
    @Test
    public void aDoneTaskIsClaimedAndItsRewardListed() throws Exception {
        Map<String, Object> me = Live.user(false);
        Live.post(me, "/user/moodRecord", "moodId", "1");
        QJMainActivity main = Live.signIn(me);
        Activity wealth = Live.open(main, R.id.my_score_layout_con);
        Activity tasks = Live.open(wealth, R.id.action_right_btn);
        Live.until(tasks, "可领取");
        View row = Live.row(tasks, "记录一次心情");
        row.findViewById(R.id.task_top_layout).performClick();
        row.findViewById(R.id.task_button).performClick();
        assertTrue(AppRun.waitFor(() -> "已成功领取".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("5", ((android.widget.TextView) tasks.findViewById(R.id.score_myscore)).getText().toString());
        Live.until(tasks, "已领取");

        Activity again = Live.open(main, R.id.my_score_layout_con);
        Live.until(again, "记录一次心情");
        assertEquals("5", ((android.widget.TextView) again.findViewById(R.id.score_myscore)).getText().toString());
    }

    @Test
    public void anUnfinishedTaskGivesNothing() throws Exception {
        Map<String, Object> me = Live.user(false);
        Activity tasks = Live.open(Live.open(Live.signIn(me), R.id.my_score_layout_con), R.id.action_right_btn);
        Live.until(tasks, "发表一条吐槽");
        View row = Live.row(tasks, "发表一条吐槽");
        row.findViewById(R.id.task_button).performClick();
        AppRun.waitFor(() -> false, 500);
        String state = AppRun.post("/user/tasks");
        assertTrue(state, state.contains("\"taskId\":\"1\",") && !state.contains("\"state\":\"3\"") && state.contains("\"score\":0,"));
    }
}
