package me.melmedex.mobi.counsel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.ui.AdvicerSearchResultActivity;
import me.melmedex.mobi.moudle.advice.ui.InformationListActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.expert.ui.FragmentOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the counselling home (recommended counsellors, daily test, articles), categories and search. */
@RunWith(RobolectricTestRunner.class)
public class AdviceHomeTest {
    @Test
    public void homeCategoriesAndSearchLeadToACounsellor() {
        QJMainActivity main = Counsel.main();
        assertTrue(AppRun.waitFor(() -> text(main, R.id.recommend_c_name_1).equals("林老师")));
        assertEquals("王老师", text(main, R.id.recommend_c_name_4));
        assertEquals("国家二级心理咨询师", text(main, R.id.recommend_c_honor_1));
        Object daily = ((java.util.Map<?, ?>) Counsel.post(null, "/psychology/dailyExam").get("results")).get("title");
        assertTrue(AppRun.waitFor(() -> text(main, R.id.cs_title).equals(daily)));
        ListView articles = (ListView) main.findViewById(R.id.advice_list);
        assertTrue(AppRun.waitFor(() -> articles.getAdapter().getCount() > 2));

        AppRun.click(main, R.id.btn_more);
        Activity info = AppRun.next(main);
        assertTrue(info instanceof InformationListActivity);
        AppRun.waitFor(() -> AppRun.screen(info).contains("什么是焦虑"));

        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        ListView list = fragmentOne(main).getView().findViewById(R.id.expert_list);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 5);
        ViewGroup tiles = list.findViewById(R.id.advicer_type_container);
        assertEquals("全部", text(tiles.getChildAt(0), R.id.type_item_name));
        assertEquals("亲子教育", text(tiles.getChildAt(3), R.id.type_item_name));
        tiles.getChildAt(3).performClick();
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        Activity zhou = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> text(zhou, R.id.counselor_name_txt).equals("周老师")));

        AppRun.click(main, R.id.action_search_view);
        Activity search = AppRun.next(main);
        AppRun.waitFor(() -> tagsLoaded(search));
        AppRun.type(search, R.id.search_et, "陪你");
        AppRun.click(search, R.id.action_right_img_btn);
        Activity result = Counsel.then(search);
        assertTrue(result instanceof AdvicerSearchResultActivity);
        ((ListView) result.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
        Activity detail = AppRun.next(result);
        assertTrue(detail instanceof CounselorDetailActivity);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.counselor_name_txt).equals("周老师")));
    }

    @Test
    public void searchWithoutMatchStaysWithAToast() {
        QJMainActivity main = Counsel.main();
        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.waitFor(() -> false, 300);
        AppRun.click(main, R.id.action_search_view);
        Activity search = AppRun.next(main);
        AppRun.waitFor(() -> tagsLoaded(search));
        AppRun.type(search, R.id.search_et, "没有这个人");
        ((RadioButton) search.findViewById(R.id.c_sex_man)).setChecked(true);
        AppRun.click(search, R.id.action_right_img_btn);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无相关咨询师记录,请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppRun.next(search));
    }

    /** The search screen has its topics (their load clears the keyword box, so typing waits for it). */
    static boolean tagsLoaded(Activity search) {
        try {
            Field f = search.getClass().getDeclaredField("adapters");
            f.setAccessible(true);
            return ((ArrayAdapter<?>) f.get(search)).getCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static FragmentOne fragmentOne(QJMainActivity main) {
        AppRun.waitFor(() -> false, 300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOne) {
                return (FragmentOne) f;
            }
        }
        throw new AssertionError("no counsellor list");
    }

    static String text(Object in, int id) {
        TextView v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((android.view.View) in).findViewById(id);
        return v.getText().toString();
    }
}
