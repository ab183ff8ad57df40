/*
 * Checks the task centre and score screens against the server. A done task is claimed from its row
 * and its reward shows on each screen that reads the score. An unfinished task gives nothing, and
 * the wealth screen still opens when the server cannot be reached. The task centre is reached
 * through the wealth screen's right action button.
 */
package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The task centre's rewards and the score history. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTaskTest {
    @Test
    public void aDoneTaskIsClaimedAndItsRewardListed() {
        Map<String, Object> me = AppRun.user();
        // Recording a mood first completes the 记录一次心情 task, so its row offers 可领取.
        AppRun.postAs(me, "/user/moodRecord", "moodId", "1");
        QJMainActivity main = AppRun.signIn(me);
        Activity wealth = AppRun.open(main, R.id.my_score_layout_con);
        Activity tasks = AppRun.open(wealth, R.id.action_right_btn);
        AppRun.until(tasks, "可领取");
        View row = AppRun.row(tasks, "记录一次心情");
        // The row's top is tapped first, then its task button claims the reward.
        row.findViewById(R.id.task_top_layout).performClick();
        row.findViewById(R.id.task_button).performClick();
        assertTrue(AppRun.waitFor(() -> "已成功领取".equals(ShadowToast.getTextOfLatestToast())));
        // The mood reward of 5 shows at once on the task screen.
        assertEquals("5", AppRun.text(tasks, R.id.score_myscore));
        AppRun.until(tasks, "已领取");
        // The wealth screen is resumed, so the top-up screen opened from it must read the new
        // score of 5.
        AppRun.resume(wealth);
        assertEquals("5", AppRun.text(AppRun.open(wealth, R.id.charg_xinbi), R.id.text_score_value));

        // A task screen reopened from home must still show 5.
        Activity again = AppRun.open(main, R.id.my_score_layout_con);
        AppRun.until(again, "记录一次心情");
        assertEquals("5", AppRun.text(again, R.id.score_myscore));
    }

    /** The wealth screen opens without the server and shows the score that the app knows. */
    @Test
    public void theWealthScreenOpensWithoutTheServer() {
        QJMainActivity main = AppRun.signIn();
        // With the base URL pointed at NO_SERVER, the screen must open from what the app already
        // holds, which is 0 for a new sign-in.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        Activity wealth = AppRun.open(main, R.id.my_score_layout_con);
        assertEquals("0", AppRun.text(wealth, R.id.score_myscore));
    }

    @Test
    public void anUnfinishedTaskGivesNothing() {
        Map<String, Object> me = AppRun.user();
        Activity tasks = AppRun.open(AppRun.open(AppRun.signIn(me), R.id.my_score_layout_con), R.id.action_right_btn);
        AppRun.until(tasks, "发表一条吐槽");
        View row = AppRun.row(tasks, "发表一条吐槽");
        // Task 1's button is pressed without the post that task asks for.
        row.findViewById(R.id.task_button).performClick();
        AppRun.settle();
        String state = AppRun.post("/user/tasks");
        // Task 1 must not reach state "3", and the score stays 0. The trailing commas keep ids
        // like 10 and scores like 0 followed by digits from matching.
        assertTrue(state, state.contains("\"taskId\":\"1\",") && !state.contains("\"state\":\"3\"") && state.contains("\"score\":0,"));
    }
}
