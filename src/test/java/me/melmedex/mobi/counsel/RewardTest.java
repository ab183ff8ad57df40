/*
 * Covers paid quick questions through the home's express entry. A user with a known balance posts
 * a question that must pass a length check and a balance check, and the offered amount is taken
 * from the balance on posting. A counsellor then takes the question through the API. The asker
 * sees the taker after a refresh and starts the consultation from their resume, and the counsellor
 * ends up holding the reward. The last test has a counsellor take an open question from the list.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.reward.RewardDetailsActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorResumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reward questions: posting (checks), a counsellor taking it, the asker choosing; the counsellor's list. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * Serves both as the typed text and as the key for finding the created order in the store.
     */
    static final String QUESTION = "最近工作压力很大，晚上总是失眠怎么办";

    @Test
    public void questionIsTakenAndTheAskerChoosesTheCounsellor() {
        String phone = AppRun.freshPhone();
        Activity form = form(Counsel.user(phone, 100));
        assertTrue(AppRun.waitFor(() -> text(form, R.id.all_money).equals("100")));
        AppRun.type(form, R.id.edit_dream, "睡不好");
        AppRun.click(form, R.id.submit);
        // 睡不好 is three characters, under the ten the toast asks for.
        assertEquals("请描述一下您需要咨询的问题（不少于10字）", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.edit_dream, QUESTION);
        AppRun.click(form, R.id.submit);
        assertEquals("是否确定发起快速咨询？", AppRun.ok());
        Activity detail = AppRun.nextAfterServer(form);
        assertTrue(detail instanceof RewardDetailsActivity);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.reward_price).equals("￥60")));
        Map<String, Object> order = AppRun.stored("orders", "content", QUESTION);
        // The ￥60 reward is deducted on posting: 100 - 60 = 40.
        assertEquals(40L, Counsel.stored(phone).get("balance"));

        Map<String, Object> counsellor = AppRun.counsellor();
        // The take happens through the API, so the detail page only learns of it from the
        // pull-to-refresh started next.
        AppRun.postAs(counsellor, "/consultant/takeOrder_v2", "orderid", order.get("id"));
        ((RentaTraRefreshLayout) detail.findViewById(R.id.pulltorefreshview)).startRefresh();
        ViewGroup takers = detail.findViewById(R.id.reward_counselor_layout);
        // The taker's row is the layout's second child, at index 1.
        assertTrue(AppRun.waitFor(() -> text(takers.getChildAt(1), R.id.user_name).equals(counsellor.get("nickname"))));
        takers.getChildAt(1).performClick();
        Activity resume = AppRun.nextAfterServer(detail);
        assertTrue(resume instanceof CounselorResumeActivity);
        assertEquals("开始咨询", text(resume, R.id.btn_confirm));
        AppRun.click(resume, R.id.btn_confirm);
        AppRun.waitFor(() -> ((FragmentActivity) resume).getSupportFragmentManager().findFragmentByTag("呼叫") != null);
        // Starting the consultation sets the order state to 2 and leaves the counsellor's balance
        // at 60, the reward's amount.
        assertEquals(2L, order.get("state"));
        assertEquals(60L, AppRun.stored("users", "userid", counsellor.get("userid")).get("balance"));
    }

    @Test
    public void aShortBalanceCannotOfferTheReward() {
        // A balance of 50 with a valid question is refused with a toast, and no order with that
        // content is stored.
        Activity form = form(Counsel.user(AppRun.freshPhone(), 50));
        assertTrue(AppRun.waitFor(() -> text(form, R.id.all_money).equals("50")));
        AppRun.type(form, R.id.edit_dream, "这是一个超过十个字的问题描述内容");
        AppRun.click(form, R.id.submit);
        assertEquals("您的账户余额不足。。。", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.stored("orders", "content", "这是一个超过十个字的问题描述内容"));
    }

    @Test
    public void counsellorTakesAnOpenQuestionFromTheList() {
        Map<String, Object> asker = AppRun.user("提问者");
        Counsel.stored((String) asker.get("username")).put("balance", 100L);
        // The username is appended so the question is unique to this run and can be matched as the
        // list's first row.
        String question = "孩子不愿意上学，我该怎么和他沟通" + asker.get("username");
        AppRun.postAs(asker, "/consultant/createOrder_v2", "content", question, "offer", "60");

        String phone = AppRun.freshPhone();
        Activity list = form(Counsel.counsellor(phone));
        ListView open = list.findViewById(R.id.sb_list);
        AppRun.waitFor(() -> open.getAdapter().getCount() > 0);
        assertEquals(question, text(open.getAdapter().getView(0, null, open), R.id.user_content));
        open.performItemClick(null, 0, 0);
        Activity detail = AppRun.next(list);
        AppRun.waitFor(() -> text(detail, R.id.content_text).equals(question));
        // Tapping the progress circle takes the question, which is recorded as a takens row for
        // this counsellor.
        AppRun.click(detail, R.id.circle_progress);
        assertTrue(AppRun.waitFor(() -> AppRun.stored("takens", "consultantid", Counsel.stored(phone).get("userid")) != null));
    }

    /** The home's quick consultation entry: the question form for users, the question list for counsellors. */
    static Activity form(Activity main) {
        return AppRun.open(main, R.id.express_view);
    }
}
