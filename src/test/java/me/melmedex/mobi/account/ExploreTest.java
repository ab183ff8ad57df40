package me.melmedex.mobi.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void single() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_consultant);
        AppRun.click(main, R.id.radio_expert);
        AppRun.waitFor(() -> false, 1500);
        ListView lv = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " vis=" + f.isVisible());
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  CHILD " + c + " vis=" + c.isVisible());
        }
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals("FragmentTwo")) lv = f.getView().findViewById(R.id.expert_list);
        ListView l = lv;
        System.out.println("LIST n=" + (l == null ? -1 : l.getAdapter().getCount()) + " " + AppRun.screen(main));
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        Activity det = AppRun.next(main);
        AppRun.waitFor(() -> false, 1500);
        System.out.println("DET " + AppRun.screen(det));
        AppRun.click(det, R.id.btn_order);
        Activity one = AppRun.next(det);
        String phone = AppRun.freshPhone();
        AppRun.type(one, R.id.phone_no_txt, phone);
        String code = AppRun.post("/consultant/generateVerifyCode", "tel", phone).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
        AppRun.type(one, R.id.verifycode_txt, code);
        AppRun.click(one, R.id.next_btn);
        Activity two = Account.nextAfterServer(one);
        AppRun.waitFor(() -> false, 1000);
        System.out.println("TWO " + AppRun.screen(two));
        AppRun.click(two, R.id.reserve_gender_layout);
        Activity sc = AppRun.next(two);
        ListView l2 = sc.findViewById(R.id.single_choice_listview);
        AppRun.after(0);
        System.out.println("SC " + AppRun.screen(sc));
        l2.performItemClick(null, 1, 1);
        Account.back(two, sc);
        System.out.println("TWO2 " + AppRun.screen(two));
    }
}
