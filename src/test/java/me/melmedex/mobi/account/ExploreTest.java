package me.melmedex.mobi.account;

import android.app.Activity;
import java.io.File;
import java.nio.file.Files;
import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void voice() throws Exception {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.user_top);
        Activity mine = AppRun.next(main);
        AppRun.click(mine, R.id.audio_record_btn);
        Activity rec = AppRun.next(mine);
        System.out.println("REC " + AppRun.screen(rec));
        AppRun.click(rec, R.id.audio_record);
        Files.write(new File(AudioRecorder.sdcardTempFilePath).toPath(), "#!AMR\nvoice".getBytes());
        System.out.println("FILE0 " + new File(AudioRecorder.sdcardTempFilePath).length());
        AppRun.after(500);
        System.out.println("FILE1 " + new File(AudioRecorder.sdcardTempFilePath).length() + " state=" + org.robolectric.util.ReflectionHelpers.getField(rec, "recordState"));
        rec.findViewById(R.id.audio_record).performClick();
        System.out.println("FILE2 " + new File(AudioRecorder.sdcardTempFilePath).length() + " state=" + org.robolectric.util.ReflectionHelpers.getField(rec, "recordState"));
        AppRun.after(0);
        System.out.println("REC2 " + AppRun.screen(rec));
        System.out.println("FILE " + AudioRecorder.sdcardTempFilePath + " " + new File(AudioRecorder.sdcardTempFilePath).length() + " path=" + org.robolectric.util.ReflectionHelpers.getField(rec, "audioPath"));
        AppRun.click(rec, R.id.audio_record_comp_btn);
        AppRun.waitFor(rec::isFinishing);
        System.out.println("DONE " + rec.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast() + " " + AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(main)));
    }
}
