/*
 * Exercises the daily mood test, the mood record and the counsellor's statistics chart. The first
 * test answers two questions, is refused on an empty text, and submits. It then checks the result
 * screen, the refreshed mood screen, and the server's chart point for today. The second test adds
 * a text record and a voice record, deletes one, and adds another. The third signs in as a
 * counsellor and reads the chart labels. Expected dates are built from LocalDate.now() at run time
 * in ISO form.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.moodRecord.ui.MoodResultActivity;
import me.melmedex.mobi.moudle.moodRecord.ui.MoodTestActivity;
import me.melmedex.mobi.moudle.mpcharlib.ui.LineChartActivityColored;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The daily mood test and its result and chart, the mood record with its history, the counsellor's chart. */
@RunWith(RobolectricTestRunner.class)
public class MoodRecordTest {
    @Test
    public void dailyTestResultAndChart() {
        Activity mood = AppRun.banner(AppRun.signIn(), "moodRecord.ui.UserMoodActivity");
        // The mood screen opens the test by itself once the server has answered, without any tap.
        Activity test = AppRun.nextAfterServer(mood);
        assertTrue(test instanceof MoodTestActivity);
        // Option 0 is picked on each of the two questions before the final page asks for text.
        answer(test, 0);
        AppRun.click(test, R.id.next_btn);
        answer(test, 0);
        AppRun.click(test, R.id.next_btn);
        assertEquals("写下你此刻的心情", AppRun.text(test, R.id.title));
        AppRun.click(test, R.id.submit_btn);
        // Submitting with no text is refused with a toast.
        assertEquals("请写下你此刻心情", ShadowToast.getTextOfLatestToast());
        AppRun.type(test, R.id.option_edittext, "今天很好");
        AppRun.click(test, R.id.submit_btn);
        Activity result = AppRun.nextAfterServer(test);
        assertTrue(result instanceof MoodResultActivity);
        assertEquals("今天心情很好！", AppRun.text(result, R.id.text_result));
        AppRun.click(result, R.id.complete);
        // Completing the result and going back must also finish the test screen behind it.
        AppRun.back(test, result);
        assertTrue(test.isFinishing());

        AppRun.back(mood, test);
        ((RentaTraRefreshLayout) mood.findViewById(R.id.prv_mood)).startRefresh();
        // The refreshed mood screen must show today's test date in ISO yyyy-MM-dd form after the
        // label.
        assertTrue(AppRun.waitFor(() -> ("测试时间：" + LocalDate.now()).equals(AppRun.text(mood, R.id.mood_test_date))));
        assertEquals("今天心情很好！", AppRun.text(mood, R.id.text_result));
        // The chart point is picked by today's ISO date. Its score is compared as text because
        // Mind.find turns every value into a String.
        Map<String, String> point = Mind.find(AppRun.post("/psychology/loadUserCycleMoodValue"), "date", LocalDate.now().toString());
        assertEquals("120", point.get("score"));
    }

    @Test
    public void recordTextAndVoiceThenDelete() throws Exception {
        Activity record = AppRun.banner(AppRun.signIn(), "moodrecord.ui.MoodActivity");
        AppRun.click(record, R.id.mood_btn);
        // Confirming with no text is refused with a toast.
        AppRun.click(record, R.id.mood_dialog_comfirm);
        assertEquals("说点什么呗~", ShadowToast.getTextOfLatestToast());
        Mind.send(record, R.id.mood_newtext_et, R.id.mood_dialog_comfirm, "记录一下");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitFor(() -> AppRun.screen(record).contains("记录一下")));

        AppRun.click(record, R.id.mood_btn);
        // The second radio button switches the dialog to a voice record.
        AppRun.click(record, R.id.mood_dialog_rb2);
        AppRun.click(record, R.id.mood_dialog_audio_btn);
        AppRun.click(record, R.id.mood_dialog_audio_btn);
        // What the microphone recorded (MediaRecorder writes no file on the JVM).
        Files.write(new File(AudioRecorder.sdcardTempFilePath).toPath(), new byte[] {35, 33, 65, 77, 82, 10});
        AppRun.click(record, R.id.mood_dialog_audio_confirm);
        ViewGroup rows = (ViewGroup) record.findViewById(R.id.mood_record_container);
        // Two rows must then exist: the text record and the voice record.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 2));
        assertTrue(AppRun.screen(record).contains("0''"));

        // Child 1 is the text record. The final checks, with two rows left and the first text
        // gone, show the voice row was kept.
        rows.getChildAt(1).findViewById(R.id.mood_left_del).performClick();
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        AppRun.click(record, R.id.mood_btn);
        AppRun.click(record, R.id.mood_dialog_rb1);
        Mind.send(record, R.id.mood_newtext_et, R.id.mood_dialog_comfirm, "再记一次");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(record).contains("再记一次")));
        assertEquals(2, rows.getChildCount());
        assertTrue(!AppRun.screen(record).contains("记录一下"));
    }

    @Test
    public void counsellorWeekChart() {
        // This signs in with a counsellor account in place of the default user.
        QJMainActivity main = AppRun.signIn("13800000002", "123456");
        Activity chart = AppRun.open(main, R.id.usercenter_statistics);
        assertTrue(chart instanceof LineChartActivityColored);
        // The label spans 27 to 21 days back, seven days counted inclusively, in ISO form.
        assertTrue(AppRun.waitFor(() -> (LocalDate.now().minusDays(27) + "~" + LocalDate.now().minusDays(21) + "在线时间").equals(AppRun.text(chart, R.id.textDes))));
        AppRun.click(chart, R.id.couselor_count);
        // Tapping the counsel count switches the description to consultation counts.
        assertTrue(AppRun.text(chart, R.id.textDes).endsWith("咨询次数"));
    }

    /** Picks the option at the position of the question on screen. */
    private static void answer(Activity test, int position) {
        // The wait makes sure the option at the position exists before clicking it.
        ViewGroup options = (ViewGroup) test.findViewById(R.id.option_single);
        AppRun.waitFor(() -> options.getChildCount() > position);
        options.getChildAt(position).performClick();
    }
}
