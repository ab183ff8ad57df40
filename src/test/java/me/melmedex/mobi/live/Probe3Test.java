package me.melmedex.mobi.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.profile.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Probe3Test {
    @Test
    public void store() throws Exception {
        Map<String, Object> b = Live.user(false);
        Map<String, Object> a = Live.user(false);
        Live.as(a, "/social/createuserevent_v2", "content", "A");
        Live.as(b, "/social/createuserevent_v2", "content", "B的吐槽" + b.get("userid"));
        System.out.println(">>TASK " + Live.as(a, "/user/takeTaskscore", "taskid", "1"));
        Activity main = Live.signIn(a);
        AppRun.click(main, R.id.radio_bbs);
        String post = "B的吐槽" + b.get("userid");
        AppRun.waitFor(() -> AppRun.screen(main).contains(post));
        System.out.println(">>FEED " + AppRun.screen(main));
        android.view.View row = null;
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, post, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) for (android.view.View c = v; c.getParent() instanceof android.view.View; c = (android.view.View) c.getParent()) if (c.getParent() instanceof android.widget.AdapterView) row = c;
        row.findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        AppRun.waitFor(() -> false, 2000);
        android.widget.ListView info = detail.findViewById(R.id.infosdetail_listview);
        info.setSelection(7);
        AppRun.waitFor(() -> false, 1000);
        System.out.println(">>DETAIL " + AppRun.screen(detail));
        detail.findViewById(R.id.give_gift).performClick();
        Activity store = AppRun.next(detail);
        AppRun.waitFor(() -> ((GridView) store.findViewById(R.id.girdview)).getChildCount() > 0);
        System.out.println(">>STORE " + AppRun.screen(store));
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) d.findViewById(R.id.gift_xinbi)).setChecked(true);
        d.findViewById(R.id.confirm_btn).performClick();
        AppRun.waitFor(() -> store.isFinishing());
        System.out.println(">>SENT " + store.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
        System.out.println(">>RECV " + Live.as(b, "/shop/receivedGifts", "userid", b.get("userid")));
    }
}
