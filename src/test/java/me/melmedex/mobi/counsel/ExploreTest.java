package me.melmedex.mobi.counsel;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.RadioButton;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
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
    static void p(String s, Activity a) { AppRun.waitFor(() -> false, 1500); System.out.println(s + " " + (a == null ? "null" : AppRun.screen(a)) + " T=" + ShadowToast.getTextOfLatestToast()); }

    @Test
    public void explore() {
        Activity main = Counsel.main();
        AppRun.waitFor(() -> false, 2000);
        TextView n = main.findViewById(R.id.recommend_c_name_4);
        System.out.println("REC4 " + n.getText() + " cs_title " + ((TextView) main.findViewById(R.id.cs_title)).getText());
        ListView l = main.findViewById(R.id.advice_list);
        System.out.println("LIST " + l.getAdapter().getCount());
        try { AppRun.click(main, R.id.btn_more); Activity info = AppRun.next(main); p("INFO", info); } catch (Throwable e) { e.printStackTrace(); }
        try {
            ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
            AppRun.waitFor(() -> false, 2000);
            ListView el = main.findViewById(R.id.expert_list);
            System.out.println("CONSULT count " + el.getAdapter().getCount());
            dump(main.findViewById(R.id.advicer_type_container), "");
            ViewGroup tc = main.findViewById(R.id.advicer_type_container);
            tc.getChildAt(2).performClick();
            AppRun.waitFor(() -> false, 2000);
            System.out.println("AFTER CATG count " + el.getAdapter().getCount());
            AppRun.click(main, R.id.action_search_view);
            Activity s = AppRun.next(main);
            p("SEARCH", s);
            AppRun.type(s, R.id.search_et, "老师");
            s.findViewById(R.id.action_right_btn).performClick();
            AppRun.waitFor(() -> false, 2000);
            Activity r = AppRun.next(s);
            p("RESULT", r);
        } catch (Throwable e) { e.printStackTrace(); }
    }
}
