package me.melmedex.mobi.live;

import android.app.Activity;
import android.widget.GridView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Probe4Test {
    @Test
    public void mine() throws Exception {
        Map<String, Object> b = Live.user(false);
        Map<String, Object> a = Live.user(false);
        Live.as(a, "/social/createuserevent_v2", "content", "A");
        Live.as(a, "/user/takeTaskscore", "taskid", "1");
        System.out.println(">>GIFT " + Live.as(a, "/shop/gift", "recId", b.get("userid"), "giftId", "1", "num", "1", "payType", "0", "fromStore", "1", "message", "加油"));
        System.out.println(">>B " + b); org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main;
        try { main = Live.signIn(b); } finally { System.out.println(">>T " + ShadowToast.getTextOfLatestToast()); }
        AppRun.click(main, R.id.my_gift_layout_con);
        Activity mine = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.screen(mine).contains("加油"));
        System.out.println(">>RECEIVED " + AppRun.screen(mine));
        AppRun.click(mine, R.id.send_gift);
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>SENT " + AppRun.screen(mine));
        AppRun.click(mine, R.id.exchange_gift);
        AppRun.waitFor(() -> ((GridView) mine.findViewById(R.id.gridview)).getChildCount() > 0);
        System.out.println(">>EXCH " + AppRun.screen(mine));
        ((GridView) mine.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_btn).performClick();
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>EXCH2 " + AppRun.screen(mine) + " " + ShadowToast.getTextOfLatestToast());
        System.out.println(">>SCORE " + Live.as(b, "/user/loadActionScore_v2", "page", "1"));
    }
}
