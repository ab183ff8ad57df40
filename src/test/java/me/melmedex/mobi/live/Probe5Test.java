package me.melmedex.mobi.live;

import android.app.Activity;
import android.widget.ListView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Probe5Test {
    @Test
    public void score() throws Exception {
        Map<String, Object> b = Live.user(false);
        Live.as(b, "/dream/postdream", "content", "梦");
        Activity main = Live.signIn(b);
        AppRun.click(main, R.id.my_score_layout_con);
        Activity score = AppRun.next(main);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>SCORE " + AppRun.screen(score));
        AppRun.click(score, R.id.action_right_btn);
        Activity task = AppRun.next(score);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>TASK " + AppRun.screen(task));
        AppRun.click(score, R.id.charg_xinbi);
        Activity top = AppRun.next(score);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>TOPUP " + AppRun.screen(top));
        ListView lv = top.findViewById(R.id.list_view);
        lv.performItemClick(null, 0, 0);
        AppRun.click(top, R.id.wx_pay_layout);
        AppRun.click(top, R.id.charg_confirm_pay);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>WX " + AppRun.screen(top) + " " + ShadowToast.getTextOfLatestToast());
        AppRun.after(6000);
        AppRun.click(top, R.id.pay_more_layout);
        AppRun.click(top, R.id.zfb_pay_layout);
        AppRun.click(top, R.id.charg_confirm_pay);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>ZFB " + AppRun.screen(top) + " " + ShadowToast.getTextOfLatestToast());
        AppRun.click(score, R.id.charg_yue);
        Activity yue = AppRun.next(score);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>YUE " + AppRun.screen(yue));
    }
}
