package me.melmedex.mobi.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCharVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 38: download (helper.DownloaderThread, as the counsellor's call screen fetches the intro video). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /** Stores the file under the key in the stand-in storage (Qiniu form upload). */
    private static void upload(String key, byte[] data) throws Exception {
        String token = AppRun.post("/com/getQiniuTokens").replaceAll(".*\"video_token\":\"([^\"]+)\".*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + "/qiniu/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        String part = "--B\r\nContent-Disposition: form-data; name=\"";
        try (OutputStream out = c.getOutputStream()) {
            out.write((part + "token\"\r\n\r\n" + token + "\r\n" + part + "key\"\r\n\r\n" + key + "\r\n"
                    + part + "file\"; filename=\"" + key + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void counsellorsIntroVideoIsDownloadedByTheCallScreen() throws Exception {
        QJMainActivity main = AppRun.signIn();
        byte[] video = "intro video of counsellor 2".getBytes(StandardCharsets.UTF_8);
        upload("intro_2.mp4", video);
        Activity detail = null;
        for (int id : new int[] {R.id.recommend_layout_1, R.id.recommend_layout_2, R.id.recommend_layout_3, R.id.recommend_layout_4}) {
            assertTrue(AppRun.waitFor(() -> main.findViewById(id).hasOnClickListeners()));
            AppRun.click(main, id);
            if ("2".equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("counselorid"))) {
                detail = AppRun.next(main);
                break;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity shown = detail;
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shown).contains("[林老师]")));
        AppRun.click(detail, R.id.action_chat_layout);
        Activity chat = AppRun.next(detail);
        AppRun.click(chat, R.id.phone_TextView);
        assertTrue(AppRun.next(chat) instanceof CounselorCharVideoActivity);
        File file = new File(SystemConfig.MSG_VIDEO_LOCALPATH + "intro_2.mp4");
        assertTrue(AppRun.waitFor(() -> file.length() == video.length));
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
    }
}
