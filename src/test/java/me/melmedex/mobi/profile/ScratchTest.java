package me.melmedex.mobi.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        ProfileRun.oneApp();
        Map<String, Object> a = ProfileRun.user("阿花");
        System.out.println(ProfileRun.post(a, "/user/uploadPhotos_v2", "userid", "" + a.get("userid"), "photos", "k1"));
        System.out.println(ProfileRun.post(a, "/social/createuserevent_v2", "userid", "" + a.get("userid"), "content", "阿花的吐槽"));
        System.out.println(ProfileRun.post(a, "/social/creategroup_v2", "userid", "" + a.get("userid"), "name", "花花群", "catgId", "1"));
        Map<String, Object> demo = ProfileRun.login("13800000000");
        System.out.println(ProfileRun.post(demo, "/shop/gift", "userid", "" + demo.get("userid"), "recId", "" + a.get("userid"), "giftId", "1", "num", "2"));
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_bbs);
        AppRun.waitFor(() -> AppRun.screen(main).contains("阿花的吐槽"), 5000);
        System.out.println("F " + AppRun.screen(main));
        ProfileRun.row(main, "阿花的吐槽").findViewById(R.id.tucao_avatar).performClick();
        Activity d = AppRun.next(main);
        AppRun.waitFor(() -> false, 2000);
        System.out.println("D " + AppRun.screen(d));
        ListView info = d.findViewById(R.id.infosdetail_listview);
        System.out.println("INFO h=" + info.getHeight() + " n=" + info.getChildCount() + " cnt=" + info.getCount());
        info.setSelection(2);
        AppRun.waitFor(() -> false, 300);
        System.out.println("D0 " + AppRun.screen(d));
        ProfileRun.row(d, "群组").findViewById(R.id.column_layout).performClick();
        Activity g = AppRun.next(d);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("GR " + AppRun.screen(g));
        info.setSelection(7);
        AppRun.waitFor(() -> false, 300);
        System.out.println("D7 " + AppRun.screen(d));
        d.findViewById(R.id.gift_layout).performClick();
        Activity gi = AppRun.next(d);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("GI " + AppRun.screen(gi));
        ListView alist = d.findViewById(R.id.ablum_detail_listview);
        System.out.println("ALB cnt=" + alist.getCount() + " " + alist.getAdapter().getCount());
        AppRun.click(d, R.id.user_detail_ablumn_rb);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("D1 " + AppRun.screen(d));
        AppRun.click(d, R.id.user_detail_dynamic_rb);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("D2 " + AppRun.screen(d));
        AppRun.click(d, R.id.user_detail_follow);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("D3 " + AppRun.screen(d) + ShadowToast.getTextOfLatestToast());
    }
}
