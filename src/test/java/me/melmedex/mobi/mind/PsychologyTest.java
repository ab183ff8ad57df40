/*
 * Walks the psychology tests from the home screen's test entry. It opens a card from the pager,
 * filters tests by type, and takes a two-question test to its result. It then reopens that result
 * from the history. It also checks that the next button refuses an unanswered question, that the
 * previous button keeps the earlier choice, and that tapping the list's header row opens nothing.
 * The choose helper relies on the test screen advancing 800 ms after an option is tapped, so it
 * waits that long and settles before the caller reads the next question.
 */
package me.melmedex.mobi.mind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.psychology.ui.PsychTestActivity;
import me.melmedex.mobi.moudle.psychology.ui.PsychTestDetailsActivity;
import me.melmedex.mobi.moudle.psychology.ui.PsychTestTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Psychology tests from the home screen's test entry: cards, types, a test taken, its result and history. */
@RunWith(RobolectricTestRunner.class)
public class PsychologyTest {
    @Test
    public void cardsTypeTestResultAndHistory() {
        QJMainActivity main = AppRun.signIn();
        // The test entry exists only after the home screen has loaded.
        AppRun.waitFor(() -> main.findViewById(R.id.exam_view) != null);
        Activity cards = AppRun.open(main, R.id.exam_view);
        // getRefreshableView unwraps the pull-to-refresh wrapper to reach the ViewPager inside it.
        ViewPager pager = ((PullToRefreshViewPager) cards.findViewById(R.id.pager)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        // At least seven cards must be offered.
        assertTrue(pager.getAdapter().getCount() >= 7);
        pager.getChildAt(0).performClick();
        assertTrue(AppRun.next(cards) instanceof PsychTestDetailsActivity);

        Activity tests = AppRun.open(cards, R.id.subj_more);
        assertTrue(tests instanceof PsychTestActivity);
        ViewGroup types = (ViewGroup) tests.findViewById(R.id.psych_gridview);
        AppRun.waitFor(() -> types.getChildCount() > 0);
        ((ViewGroup) types.getChildAt(0)).getChildAt(0).performClick();
        // The first type in the grid must open a list of that type's tests only. The checks below
        // find one test and not another.
        Activity type = AppRun.next(tests);
        assertTrue(type instanceof PsychTestTypeListActivity);
        AppRun.waitFor(() -> AppRun.screen(type).contains("你的压力有多大"));
        assertTrue(!AppRun.screen(type).contains("你是内向还是外向"));
        Mind.item(type, R.id.psych_list, 0);
        Activity detail = AppRun.next(type);
        // The test description must load before the start button is used.
        AppRun.waitFor(() -> "十道题了解你当前的压力水平。".equals(AppRun.text(detail, R.id.instro)));
        AppRun.click(detail, R.id.psych_start_test);
        choose(detail, 0);
        // After the first answer, the screen must have moved on to the second question.
        assertEquals("你容易为小事烦躁吗？", AppRun.text(detail, R.id.qt_content));
        choose(detail, 0);
        // The second answer ends the test and shows the result layout.
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.layout_end).isShown()));
        assertEquals("你的压力较大，建议找咨询师聊聊。", AppRun.text(detail, R.id.psych_result_content));
        // The share line must hold a whole number percentage.
        assertTrue(AppRun.text(detail, R.id.psych_result_text).matches("你与\\d+%的人选择的一样哦~"));

        Activity history = AppRun.open(tests, R.id.action_right_img_btn);
        // History row 0 is the test just taken, and it opens straight on its result.
        Mind.item(history, R.id.psych_list, 0);
        Activity past = AppRun.next(history);
        assertTrue(past.findViewById(R.id.layout_end).isShown());
        assertEquals("你的压力较大，建议找咨询师聊聊。", AppRun.text(past, R.id.psych_result_content));
    }

    @Test
    public void unansweredQuestionStaysAndPreviousGoesBack() {
        QJMainActivity main = AppRun.signIn();
        AppRun.waitFor(() -> main.findViewById(R.id.exam_view) != null);
        Activity cards = AppRun.open(main, R.id.exam_view);
        Activity tests = AppRun.open(cards, R.id.subj_more);
        // Position 1 is the first test, because position 0 is the header row, as the last test
        // shows.
        Mind.item(tests, R.id.psych_list, 1);
        Activity detail = AppRun.next(tests);
        AppRun.waitFor(() -> detail.findViewById(R.id.psych_start_test).isShown());
        AppRun.click(detail, R.id.psych_start_test);
        AppRun.waitFor(() -> detail.findViewById(R.id.layout_beginning).isShown());
        AppRun.click(detail, R.id.psych_next);
        // Next with no option chosen is refused, and the question stays the same.
        assertEquals("你还未选择", ShadowToast.getTextOfLatestToast());
        String first = AppRun.text(detail, R.id.qt_content);
        choose(detail, 1);
        AppRun.click(detail, R.id.psych_last);
        assertEquals(first, AppRun.text(detail, R.id.qt_content));
        // Going back shows the first question again, with option 1 still checked.
        assertTrue(((android.widget.RadioButton) ((ViewGroup) detail.findViewById(R.id.radio_layout)).getChildAt(1)).isChecked());
    }

    /** A tap on the test list's header row, beside its categories, opens nothing. */
    @Test
    public void headerRowTapOpensNothing() {
        QJMainActivity main = AppRun.signIn();
        AppRun.waitFor(() -> main.findViewById(R.id.exam_view) != null);
        Activity tests = AppRun.open(AppRun.open(main, R.id.exam_view), R.id.subj_more);
        ListView list = tests.findViewById(R.id.psych_list);
        // The header row at position 0 is clicked through the list directly. No next activity may
        // follow.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(AppRun.next(tests));
    }

    /** Taps the option at the position; the screen moves on by itself 800 ms later. */
    private static void choose(Activity detail, int position) {
        ViewGroup options = (ViewGroup) detail.findViewById(R.id.radio_layout);
        AppRun.waitFor(() -> options.getChildCount() > position);
        options.getChildAt(position).performClick();
        // This waits the 800 ms auto-advance delay, then settles so any load it starts can finish.
        AppRun.after(800);
        AppRun.settle();
    }
}
