/*
 * Exercises the settings screens of a signed-in user. The about page shows the site and contact
 * number, and a counsellor can be removed from the black list. The sound and vibration switches
 * keep their state across reopening, and feedback is sent. The tests also cover a counsellor's
 * share switch saved on the server, clearing the cache, the terms page loaded into a WebView, and
 * the limit of nine profile labels. open and text are imported statically and used next to
 * AppRun's other helpers.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static me.melmedex.mobi.AppRun.open;
import static me.melmedex.mobi.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings (about, agreement, black list, message alerts, feedback, labels). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void aboutBlackListAlertsAndFeedback() {
        QJMainActivity main = AppRun.signIn();
        // Counsellor 2 is put on the black list through the server before the screen opens, so the
        // list shows one entry.
        AppRun.post("/social/addblacklist", "friendid", "2");
        Activity settings = open(main, R.id.usercenter_setting);

        Activity about = open(settings, R.id.setting_byme);
        assertTrue(AppRun.waitFor(() -> text(about, R.id.about_terms_web).equals("www.melmedex.example")));
        assertEquals("10000", text(about, R.id.about_terms_qq));

        Activity blacklist = open(settings, R.id.blacklist);
        ListView list = blacklist.findViewById(R.id.blacklist_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 1));
        AppRun.after(0);
        assertTrue(AppRun.screen(blacklist).contains("[林老师]"));
        // Calls the list's long-press listener directly on the first row, and then confirms the
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AppRun.press("确定");
        // Once the list is empty, the null view becomes visible.
        assertTrue(AppRun.waitFor(() -> blacklist.findViewById(R.id.null_view).getVisibility() == View.VISIBLE));
        assertTrue(ShadowToast.showedToast("已移除"));

        Activity alerts = open(settings, R.id.messagealert_layout);
        // Sound alerts start switched on.
        assertTrue(((CheckBox) alerts.findViewById(R.id.messagealert_audiocheckbox)).isChecked());
        AppRun.click(alerts, R.id.messagealert_audiocheckbox);
        // Two clicks leave the vibration switch as it was, so reopening shows it still checked,
        // while the single click has turned sound off.
        AppRun.click(alerts, R.id.messagealert_shockcheckbox);
        AppRun.click(alerts, R.id.messagealert_shockcheckbox);
        Activity again = open(settings, R.id.messagealert_layout);
        assertFalse(((CheckBox) again.findViewById(R.id.messagealert_audiocheckbox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.messagealert_shockcheckbox)).isChecked());

        Activity feedback = open(settings, R.id.setting_opinion);
        AppRun.click(feedback, R.id.action_right_img_btn);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        AppRun.type(feedback, R.id.opinion_ed, "希望增加夜间模式");
        AppRun.click(feedback, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(feedback::isFinishing));
        assertEquals("感谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    /** A counsellor's switch for sharing the home page is saved on the server as it is set. */
    @Test
    public void counsellorsShareSwitchIsSaved() {
        Activity settings = open(AppRun.signIn(AppRun.counsellor()), R.id.usercenter_setting);
        // The share switch starts checked for this counsellor, and one click should save canShare
        // 0.
        assertTrue(((CheckBox) settings.findViewById(R.id.checkbox_isshare_homepage)).isChecked());
        AppRun.click(settings, R.id.checkbox_isshare_homepage);
        // Polls loadSettings until the server reports canShare 0.
        assertTrue(AppRun.waitFor(() -> AppRun.post("/consultant/loadSettings").contains("\"canShare\":\"0\"")));
    }

    /** Clearing the cache empties the app's folder and leaves the other files of the storage. */
    @Test
    public void clearingTheCacheKeepsOtherFiles() throws IOException {
        // The app's cache folder is the parent of SystemConfig.CACHE_FILE, and the photo goes in
        // DCIM under the folder above it.
        File cache = new File(SystemConfig.CACHE_FILE).getParentFile();
        File cached = new File(cache, "cached.jpg");
        File photo = new File(cache.getParentFile(), "DCIM/photo.jpg");
        for (File f : new File[] {photo, cached}) {
            f.getParentFile().mkdirs();
            // One byte is enough to make each file exist.
            Files.write(f.toPath(), new byte[] {1});
        }
        Activity settings = open(AppRun.signIn(), R.id.usercenter_setting);
        AppRun.click(settings, R.id.clear_data);
        AppRun.press("确定");
        assertTrue(AppRun.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void agreementShowsTheServersTerms() {
        Activity login = open(AppRun.home(), R.id.login_btn);
        Activity register = open(login, R.id.register_button);
        Activity agreement = open(register, R.id.terms);
        WebView web = agreement.findViewById(R.id.agreement_webview);
        // getLastLoadData stays null until the page has been loaded from data.
        assertTrue(AppRun.waitFor(() -> shadowOf(web).getLastLoadData() != null));
        assertTrue(shadowOf(web).getLastLoadData().data.contains("用户协议"));
    }

    @Test
    public void labelsChosenForTheProfileAreLimitedToNine() {
        QJMainActivity main = AppRun.signIn();
        Activity mine = open(main, R.id.user_top);
        Activity edit = open(mine, R.id.myuser_edit);
        Activity labels = open(edit, R.id.setting_lable);
        ViewGroup rows = labels.findViewById(R.id.label_container_layout);
        // Ten labels laid out three to a row: i / 3 is the row and i % 3 the column, so i = 9 is
        // row 3, column 0, the tenth label, which is refused.
        for (int i = 0; i < 10; i++) {
            ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        }
        assertEquals("最多只可选择9个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(labels, R.id.selectlabl_text));
        AppRun.click(labels, R.id.action_right_img_btn);
        AppRun.back(edit, labels);
        // The nine saved labels show in order on the edit screen, and 直率 does not.
        assertTrue(AppRun.screen(edit).contains("[主动] [被动] [内向] [成熟] [大叔] [正太] [宅] [幽默] [温柔]"));
        assertFalse(AppRun.screen(edit).contains("[直率]"));

        Activity reopened = open(edit, R.id.setting_lable);
        ViewGroup again = reopened.findViewById(R.id.label_container_layout);
        // On reopening, row 2, column 2 (i = 8, the ninth label) is checked, and row 3, column 0
        // (the tenth) is not.
        assertTrue(((CheckBox) ((ViewGroup) again.getChildAt(2)).getChildAt(2)).isChecked());
        assertFalse(((CheckBox) ((ViewGroup) again.getChildAt(3)).getChildAt(0)).isChecked());
    }
}
