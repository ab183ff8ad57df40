package me.melmedex.mobi.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Probe2Test {
    @Test
    public void watch() throws Exception {
        Map<String, Object> h = Live.user(true);
        String ht = (String) h.get("accessToken");
        Map<String, Object> r = Live.post(ht, "/multimedia/createLiveshow", "title", "深夜聊天", "banner", "b1", "catgId", "1");
        System.out.println(">>CREATE " + r);
        String roomId = (String) ((Map) r.get("results")).get("roomId");
        System.out.println(">>START " + Live.post(ht, "/multimedia/startLiveShow", "roomid", roomId));
        System.out.println(">>JOIN " + Live.post(null, "/chat/join", "token", ht, "box", "rong", "room", roomId));
        Map<String, Object> v = Live.user(false);
        String vt = (String) v.get("accessToken");
        System.out.println(">>EV " + Live.post(vt, "/social/createuserevent_v2", "content", "hi"));
        System.out.println(">>TASK " + Live.post(vt, "/user/takeTaskscore", "taskid", "1"));
        Activity main = Live.signIn((String) v.get("username"));
        startServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        AppRun.click(main, R.id.layout_conter);
        Activity list = AppRun.next(main);
        RecyclerView rv = list.findViewById(R.id.radio_live_list);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        System.out.println(">>LIST " + AppRun.screen(list));
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity live = AppRun.next(list);
        AppRun.waitFor(() -> false, 4000);
        startServices();
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>LIVE " + AppRun.screen(live));
        AppRun.type(live, R.id.radio_live_input_edit, "大家好");
        AppRun.click(live, R.id.radio_live_input_submit);
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>LIVE2 " + AppRun.screen(live));
        System.out.println(">>POLL " + Live.post(null, "/chat/poll", "token", ht, "box", "rong", "after", "0", "wait", "500"));
        AppRun.click(live, R.id.radio_live_head_send_gift);
        android.widget.GridView g = (android.widget.GridView) ((android.support.v4.view.ViewPager) live.findViewById(R.id.radio_live_gift_viewpager)).getChildAt(0);
        System.out.println(">>GIFTS " + AppRun.screen(live));
        g.getChildAt(0).performClick();
        AppRun.click(live, R.id.radio_live_gift_send);
        AppRun.waitFor(() -> false, 3000);
        System.out.println(">>GIFT " + AppRun.screen(live) + ShadowToast.getTextOfLatestToast());
        System.out.println(">>POLL " + Live.post(null, "/chat/poll", "token", ht, "box", "rong", "after", "3", "wait", "500"));
        System.out.println(">>BOARD " + Live.post(null, "/multimedia/loadGiftBoard", "roomid", roomId));
        AppRun.click(live, R.id.radio_live_gift_count);
        Activity board = AppRun.next(live);
        AppRun.waitFor(() -> false, 2000);
        System.out.println(">>BOARDSCREEN " + AppRun.screen(board));
        System.out.println(">>MEMBERS " + Live.post(null, "/multimedia/loadRoomMembers", "roomid", roomId));
    }

    static void startServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                System.out.println(">>SERVICE " + i.getComponent());
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
            } catch (Exception e) { System.out.println(">>SERVICE FAIL " + e); }
        }
    }
}
