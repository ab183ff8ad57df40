/*
 * Exercises the counselling home and the counsellor list: the recommended counsellors, the daily
 * test, the articles, the topic tiles, the search screen and the saved counsellor filter. Much of
 * the content comes from the server, so each check polls with waitFor until the text or the row
 * count appears. Two helpers serve the tests here and in CommentTest: one reads the loaded topics
 * of the search screen, and one finds the counsellor list fragment.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.CompoundButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.ui.AdvicerSearchActivity;
import me.melmedex.mobi.moudle.advice.ui.AdvicerSearchResultActivity;
import me.melmedex.mobi.moudle.advice.ui.InformationListActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.expert.ui.FragmentOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The counselling home (recommended counsellors, daily test, articles), categories, search and the counsellor filter. */
@RunWith(RobolectricTestRunner.class)
public class AdviceHomeTest {
    @Test
    public void homeCategoriesAndSearchLeadToACounsellor() {
        QJMainActivity main = AppRun.home();
        // Waits for the recommended names to load, then checks the first and fourth names and the
        // first honour.
        assertTrue(AppRun.waitFor(() -> text(main, R.id.recommend_c_name_1).equals("林老师")));
        assertEquals("王老师", text(main, R.id.recommend_c_name_4));
        assertEquals("国二", text(main, R.id.recommend_c_honor_1));
        // The expected daily-test title is taken from the server's own dailyExam answer, so the
        // check holds whatever title is stored.
        Object daily = AppRun.<Map<?, ?>>results(AppRun.post("/psychology/dailyExam")).get("title");
        assertTrue(AppRun.waitFor(() -> text(main, R.id.cs_title).equals(daily)));
        ListView articles = (ListView) main.findViewById(R.id.advice_list);
        assertTrue(AppRun.waitFor(() -> articles.getAdapter().getCount() > 2));

        Activity info = AppRun.open(main, R.id.btn_more);
        assertTrue(info instanceof InformationListActivity);
        // The screen text lists each item in brackets, so "[认识你自己]" matches one whole article
        // title.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(info).contains("[认识你自己]")));

        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        // Checking the consult radio switches the tab, and fragmentOne settles first so the list
        // fragment exists.
        ListView list = fragmentOne(main).getView().findViewById(R.id.expert_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() >= 5));
        // The topic tiles are found inside the list itself; tile 0 is "全部" and tile 3 is "亲子教育",
        // which narrows the list to two rows.
        ViewGroup tiles = list.findViewById(R.id.advicer_type_container);
        assertEquals("全部", text(tiles.getChildAt(0), R.id.type_item_name));
        assertEquals("亲子教育", text(tiles.getChildAt(3), R.id.type_item_name));
        tiles.getChildAt(3).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 2));
        // Row position 1 opens a detail screen whose name must become 周老师 once it has loaded.
        list.performItemClick(null, 1, 0);
        Activity zhou = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> text(zhou, R.id.counselor_name_txt).equals("周老师")));

        Activity search = AppRun.open(main, R.id.action_search_view);
        // Typing and choosing only start after the topics have loaded, so the radio option exists
        // when it is checked.
        assertTrue(AppRun.waitFor(() -> tagsLoaded(search)));
        AppRun.type(search, R.id.search_et, "陪你");
        ((RadioButton) search.findViewById(R.id.c_zh_2)).setChecked(true);
        AppRun.click(search, R.id.action_right_img_btn);
        // The result screen opens after the server answers the search, and its first row leads to
        // the same counsellor.
        Activity result = AppRun.nextAfterServer(search);
        assertTrue(result instanceof AdvicerSearchResultActivity);
        ((ListView) result.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
        Activity detail = AppRun.next(result);
        assertTrue(detail instanceof CounselorDetailActivity);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.counselor_name_txt).equals("周老师")));
    }

    @Test
    public void searchWithoutMatchStaysWithAToast() {
        QJMainActivity main = AppRun.home();
        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.settle();
        Activity search = AppRun.open(main, R.id.action_search_view);
        assertTrue(AppRun.waitFor(() -> tagsLoaded(search)));
        AppRun.type(search, R.id.search_et, "没有这个人");
        ((RadioButton) search.findViewById(R.id.c_sex_man)).setChecked(true);
        AppRun.click(search, R.id.action_right_img_btn);
        // With no match, the search screen shows the toast and starts no activity, so next returns
        // null.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无相关咨询师记录,请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppRun.next(search));
    }

    @Test
    public void nameTypedWhileTheTopicsLoadIsKept() {
        QJMainActivity main = AppRun.home();
        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.settle();
        AppRun.click(main, R.id.action_search_view);
        // The search screen is built from the intent the main screen started but only created, so
        // the name is typed before it is started, resumed and given its topics; the name must
        // survive the load.
        ActivityController<AdvicerSearchActivity> screen = Robolectric.buildActivity(AdvicerSearchActivity.class, shadowOf(main).getNextStartedActivity()).create();
        Activity search = screen.get();
        AppRun.type(search, R.id.search_et, "陪你");
        screen.start().resume().visible();
        assertTrue(AppRun.waitFor(() -> tagsLoaded(search)));
        assertEquals("陪你", text(search, R.id.search_et));
    }

    @Test
    public void counsellorFilterIsSavedAndShownAgain() {
        QJMainActivity main = AppRun.signIn();
        // banner reaches the filter screen by the activity's name.
        Activity filter = AppRun.banner(main, "advice.ui.AdvicerChoiceActivity");
        AppRun.click(filter, R.id.user_choice_switch);
        AppRun.click(filter, R.id.user_choice_sex_man);
        AppRun.click(filter, R.id.quality_rb2);
        AppRun.click(filter, R.id.action_right_img_btn);
        // Saving closes the filter screen; when it is opened again, the three choices must be
        // restored, and the rb2 check polls because the saved values arrive later.
        assertTrue(AppRun.waitFor(filter::isFinishing));
        Activity again = AppRun.banner(main, "advice.ui.AdvicerChoiceActivity");
        assertTrue(AppRun.waitFor(() -> ((CompoundButton) again.findViewById(R.id.quality_rb2)).isChecked()));
        assertTrue(((CompoundButton) again.findViewById(R.id.user_choice_sex_man)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.user_choice_switch)).isChecked());
    }

    /** The search screen has its topics. */
    static boolean tagsLoaded(Activity search) {
        // Reads the search activity's field "adapters" by reflection; a count above zero means the
        // topics have loaded, and renaming that field breaks this check.
        return ReflectionHelpers.<ArrayAdapter<?>>getField(search, "adapters").getCount() > 0;
    }

    static FragmentOne fragmentOne(QJMainActivity main) {
        // settle runs pending work so that the fragment list is current; if no FragmentOne is
        // found, the test fails with an AssertionError.
        AppRun.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentOne) {
                return (FragmentOne) f;
            }
        }
        throw new AssertionError("no counsellor list");
    }
}
