package me.melmedex.mobi.profile;

import android.app.Activity;
import android.content.Intent;
import java.util.Map;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        ProfileRun.oneApp();
        Map<String, Object> she = ProfileRun.user("阿草");
        ProfileRun.post(she, "/user/uploadPhotos_v2", "photos", "k1");
        ProfileRun.post(she, "/social/creategroup_v2", "name", "草群", "catgId", "1");
        AppRun.signIn();
        Activity d = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
            .putExtra("USER_ID", Integer.parseInt((String) she.get("userid")))).setup().get();
        AppRun.waitFor(() -> false, 2000);
        System.out.println("UD " + AppRun.screen(d));
        AppRun.click(d, R.id.user_detail_photocontainer);
        Activity a = AppRun.next(d);
        System.out.println("UDA " + (a == null ? null : AppRun.screen(a)));
        if (a != null) { AppRun.waitFor(() -> false, 1000); System.out.println("UDA2 " + AppRun.screen(a) + " " + ((android.widget.GridView) a.findViewById(R.id.ablum_container)).getCount()); }
        AppRun.click(d, R.id.user_group_photocontainer);
        Activity g = AppRun.next(d);
        System.out.println("UDG " + (g == null ? null : AppRun.screen(g)));
    }
}
