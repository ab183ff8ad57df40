package me.melmedex.mobi.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Probe6Test {
    @Test
    public void mic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Map<String, Object> host = Live.user(true);
        String title = "连麦" + host.get("userid");
        String roomId = (String) ((Map<?, ?>) Live.post(host, "/multimedia/createLiveshow", "title", title, "banner", "b", "catgId", "1").get("results")).get("roomId");
        Live.post(host, "/multimedia/startLiveShow", "roomid", roomId);
        Map<String, Object> v = Live.user(false);
        Live.post(v, "/multimedia/joinRoom", "roomid", roomId);
        Live.post(v, "/chat/join", "box", "rong", "room", roomId);
        Activity main = Live.signIn(host);
        Live.services();
        Activity list = Live.open(main, R.id.layout_conter);
        Live.until(list, title);
        Live.row(list, title).performClick();
        Activity live = AppRun.next(list);
        Live.until(live, "的直播间");
        System.out.println(">>LIVE " + AppRun.screen(live));
        AppRun.click(live, R.id.radio_live_connect_mic);
        AppRun.waitFor(() -> false, 1500);
        DialogFragment d = (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("tag");
        System.out.println(">>DLG " + d);
        RecyclerView rv = d.getView().findViewById(R.id.radio_live_members_list);
        System.out.println(">>ITEMS " + rv.getAdapter().getItemCount() + " " + rv.getChildCount());
        rv.measure(0, 0); rv.layout(0, 0, 480, 2000);
        rv.getChildAt(0).findViewById(R.id.radio_live_member_btn).performClick();
        AppRun.waitFor(() -> false, 1500);
        System.out.println(">>POLL " + Live.post(v, "/chat/poll", "box", "rong", "after", "0", "wait", "500"));
        AppRun.click(live, R.id.radio_live_host_layout);
        System.out.println(">>POP ok");
    }
}
