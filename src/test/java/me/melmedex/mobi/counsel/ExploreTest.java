package me.melmedex.mobi.counsel;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == 0 ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static Activity p(String s, Activity a) { AppRun.waitFor(() -> false, 1500); System.out.println(s + " " + (a == null ? "null" : AppRun.screen(a)) + " T=" + ShadowToast.getTextOfLatestToast()); return a; }
    static Activity go(Activity from, int id, String s) {
        try { AppRun.click(from, id); return p(s, AppRun.next(from)); } catch (Throwable e) { System.out.println("FAIL " + s); e.printStackTrace(); return null; }
    }

    static void ok() { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); System.out.println("DLG " + ((TextView) d.findViewById(R.id.content)).getText()); d.findViewById(R.id.confirm_btn).performClick(); AppRun.waitFor(() -> false, 1500); }

    static void back(Activity from, Activity to) { shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent()); AppRun.waitFor(() -> false, 500); }

    @Test
    public void explore() {
        String phone = AppRun.freshPhone();
        AppRun.post("/user/register", "username", phone, "passwd", "123456", "nickname", "u" + phone);
        Counsel.stored(phone).put("balance", 1000L);
        Activity main = AppRun.signIn(phone, "123456");
        ((android.widget.RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.waitFor(() -> false, 1000);
        ((android.widget.RadioButton) main.findViewById(R.id.radio_expert)).setChecked(true);
        AppRun.waitFor(() -> false, 1500);
        android.widget.ListView el = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) System.out.println("FR " + f);
        android.support.v4.app.Fragment two = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) if (f instanceof me.melmedex.mobi.moudle.expert.ui.FragmentTwo) two = f;
        el = two.getView().findViewById(R.id.expert_list);
        System.out.println("EXPERTS " + el.getAdapter().getCount());
        el.performItemClick(null, el.getHeaderViewsCount(), 0);
        Activity ex = p("EXPERT", AppRun.next(main));
        Activity s1 = go(ex, R.id.btn_order, "STEP1");
        AppRun.type(s1, R.id.phone_no_txt, phone);
        AppRun.click(s1, R.id.verifycode_btn);
        AppRun.waitFor(() -> Counsel.code(phone) != null);
        AppRun.type(s1, R.id.verifycode_txt, Counsel.code(phone));
        AppRun.click(s1, R.id.next_btn);
        AppRun.waitFor(() -> false, 1000);
        Activity s2 = p("STEP2", AppRun.next(s1));
        AppRun.click(s2, R.id.confirm_btn);
        p("EMPTY", null);
        System.out.println("DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        Activity g = go(s2, R.id.reserve_gender_layout, "GENDER");
        ((android.widget.ListView) g.findViewById(R.id.single_choice_listview)).performItemClick(null, 1, 1);
        back(s2, g);
        Activity a = go(s2, R.id.reserve_age_layout, "AGE");
        ((android.widget.ListView) a.findViewById(R.id.single_choice_listview)).performItemClick(null, 2, 2);
        back(s2, a);
        Activity t = go(s2, R.id.reserve_trouble_layout, "TROUBLE");
        ViewGroup lc = t.findViewById(R.id.label_container_layout);
        dump(lc, "");
        ((ViewGroup) ((ViewGroup) lc.getChildAt(0).findViewById(R.id.label_item_layout_container)).getChildAt(0)).getChildAt(0).performClick();
        t.findViewById(R.id.action_right_img_btn).performClick();
        back(s2, t);
        ((android.widget.RadioButton) s2.findViewById(R.id.reserve_method_audio_radio)).setChecked(true);
        Activity cal = go(s2, R.id.reserve_date_layout, "CAL");
        android.widget.ListView lv = cal.findViewById(R.id.reserve_time_list);
        lv.performItemClick(null, 0, 0);
        cal.findViewById(R.id.action_right_btn).performClick();
        back(s2, cal);
        p("S2", s2);
        AppRun.click(s2, R.id.confirm_btn);
        ok();
        Activity cr = p("CRES", AppRun.next(s2));
        System.out.println("RES " + Counsel.table("reserves"));
    }
}
