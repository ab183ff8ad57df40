package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 35: sharing and third-party login, whose clients (stand-ins) are not installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void thirdPartyLoginAndSharingEndWithoutAClient() {
        QJMainActivity main = AppRun.home();
        Activity page = AppRun.open(main, R.id.advice_add_counslor);
        AppRun.click(page, R.id.action_right_btn);
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(7, platforms.getCount());
        assertEquals("WEIXIN", platforms.getItemAtPosition(0).toString());
        platforms.performItemClick(null, 0, 0);
        AppRun.after(0);
        assertFalse(ShadowToast.showedToast("分享成功！"));

        Activity login = AppRun.open(main, R.id.login_btn);
        for (int button : new int[] {R.id.login_QQ, R.id.login_WX, R.id.login_weibo}) {
            AppRun.click(login, button);
            assertNull(AppRun.next(login));
            assertFalse(QJAccountUtil.checkAuth());
        }
    }
}
