/*
 * Checks video downloads in two ways. In the first, a signed-in user goes from a home
 * recommendation to counsellor 2's detail screen, then to chat and the video call screen, and the
 * intro video must arrive byte for byte under SystemConfig.MSG_VIDEO_LOCALPATH. In the second, a
 * DownloaderThread is started on its own, given a URL with message 100 and paused with message
 * 200. Both tests poll with AppRun.waitFor because the bytes are written on other threads.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.DownloaderThread;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCharVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Download (helper.DownloaderThread, as the counsellor's call screen fetches the intro video). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void counsellorsIntroVideoIsDownloadedByTheCallScreen() throws Exception {
        QJMainActivity main = AppRun.signIn();
        byte[] video = "intro video of counsellor 2".getBytes(StandardCharsets.UTF_8);
        AppRun.upload("intro_2.mp4", video);
        // The file name is put on the stored record for user 2 before anything is clicked, so the
        // screens that load counsellor 2 see it.
        AppRun.stored("users", "userid", 2).put("video", "intro_2.mp4");
        Activity detail = null;
        // Which of the four slots holds counsellor 2 is not fixed, so each slot is clicked in turn
        // and the started intent's counselorid extra is peeked before deciding.
        for (int id : new int[] {R.id.recommend_layout_1, R.id.recommend_layout_2, R.id.recommend_layout_3, R.id.recommend_layout_4}) {
            // Waits until the slot has a click listener, because clicking a slot without one
            // starts nothing.
            assertTrue(AppRun.waitFor(() -> main.findViewById(id).hasOnClickListeners()));
            AppRun.click(main, id);
            if ("2".equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("counselorid"))) {
                detail = AppRun.next(main);
                break;
            }
            // Wrong counsellor: the started intent is consumed so that the next iteration's peek
            // sees the intent from the next click.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // A final copy of detail, so it can be used inside the lambda.
        Activity shown = detail;
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shown).contains("[林老师]")));
        Activity chat = AppRun.open(detail, R.id.action_chat_layout);
        AppRun.click(chat, R.id.phone_TextView);
        assertTrue(AppRun.next(chat) instanceof CounselorCharVideoActivity);
        File file = new File(SystemConfig.MSG_VIDEO_LOCALPATH + "intro_2.mp4");
        // Waiting for the full length first keeps the byte comparison from reading a partly
        // written file.
        assertTrue(AppRun.waitFor(() -> file.length() == video.length));
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        // The download threads end with their downloads.
        assertTrue(AppRun.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloaderThread)));
    }

    /** A pause (200) sent while a download runs stops it, and the thread stays for the resume (300). */
    @Test
    public void pauseSentDuringADownloadStopsIt() throws Exception {
        // 8 << 20 is 8 MiB, so the download is still running when the pause arrives.
        byte[] video = new byte[8 << 20];
        AppRun.upload("long.mp4", video);
        DownloaderThread thread = new DownloaderThread(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication());
        thread.start();
        // The handler only exists once the started thread has set it up, and messages can be sent
        // only after that.
        assertTrue(AppRun.waitFor(() -> thread.getDownHandler() != null));
        File file = new File(SystemConfig.MSG_VIDEO_LOCALPATH + "long.mp4");
        thread.getDownHandler().obtainMessage(100, AppRun.BASE + "/cdn/long.mp4").sendToTarget();
        // Waiting for at least one written byte proves the download began before the pause is
        // sent.
        assertTrue(AppRun.waitFor(() -> file.length() > 0));
        thread.getDownHandler().sendEmptyMessage(200);
        // Allows the thread up to 2000 ms to end, and ignores the result, because the next
        // assertion expects the thread to still be alive.
        AppRun.waitFor(() -> !thread.isAlive(), 2000);
        assertTrue(thread.isAlive() && file.length() < video.length);
        // Quits the thread's looper so the thread does not outlive the test.
        thread.getDownHandler().getLooper().quit();
    }
}
