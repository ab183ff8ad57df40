package me.melmedex.mobi.social;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void lists(android.view.View v) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> l = (android.widget.AdapterView<?>) v;
            System.out.println("LIST " + v.getResources().getResourceEntryName(v.getId()) + " count=" + (l.getAdapter() == null ? -1 : l.getAdapter().getCount()) + " children=" + l.getChildCount() + " h=" + v.getHeight() + " vis=" + v.isShown());
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) lists(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        Map<String, Object> a = Social.user("甲"), b = Social.user("乙"), c = Social.user("丙");
        String ta = (String) a.get("accessToken");
        Social.post((String) b.get("accessToken"), "/social/follow", "followid", a.get("userid"), "type", 1);
        Social.post((String) c.get("accessToken"), "/social/follow", "followid", a.get("userid"), "type", 1);
        Social.post(ta, "/social/follow", "followid", b.get("userid"), "type", 1);
        QJMainActivity main = Social.signIn(a);
        ShadowLog.stream = System.out;
        AppRun.waitFor(() -> false, 1500);
        System.out.println("MAIN " + AppRun.screen(main));
        AppRun.click(main, R.id.counselor_usercenter_contacts);
        Activity contact = AppRun.next(main);
        AppRun.waitFor(() -> ((android.widget.ListView) contact.findViewById(R.id.friends_list)).getCount() > 0, 5000);
        System.out.println("SERVER " + Social.post(null, "/social/followAndFans", "userid", a.get("userid"), "type", 2));
        System.out.println("FRIENDS " + AppRun.screen(contact));
        lists(contact.getWindow().getDecorView());
        for (int id : new int[] {R.id.contact_rb2, R.id.contact_rb3, R.id.contact_rb4}) {
            AppRun.click(contact, id);
            AppRun.waitFor(() -> false, 1500);
            System.out.println("TAB " + AppRun.screen(contact));
            lists(contact.getWindow().getDecorView());
        }
    }
}
