package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.counsel.AdviceHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.ui.FragmentTwo;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentFragment;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9 (and job 8's expert booking): an expert reservation carried to its end, then commented with a tag; my comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Test
    public void finishedExpertReservationIsCommentedWithATag() {
        String phone = AppRun.freshPhone();
        Activity reserves = bookExpert(Counsel.user(phone, 0), phone);
        String me = String.valueOf(Counsel.stored(phone).get("userid"));
        Map<String, Object> order = Counsel.row("reserves", "userid", me);
        assertEquals("语音咨询", order.get("consultingMethod"));
        String expert = Counsel.token((Map<String, Object>) Counsel.post(null, "/user/login", "username", "13800000002",
                "password", "15258e20019388c4ac4103954c92ef10").get("results"));
        Counsel.post(expert, "/consultant/confirmReserveOrder", "reserveId", order.get("id"));
        Counsel.post(expert, "/consultant/finishOrderCounseling", "reserveId", order.get("id"));

        ((RentaTraRefreshLayout) reserves.findViewById(R.id.reserve_refresh_layout)).startRefresh();
        ListView list = reserves.findViewById(R.id.reserve_listview);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1 && "咨询已完成".equals(text(row(list), R.id.reserve_state_txt)));
        row(list).findViewById(R.id.reserve_action_btn).performClick();
        assertEquals("是否确认完成订单？", Counsel.ok());
        Activity mine = Counsel.then(reserves);
        assertTrue(mine instanceof MyCommentActivity);
        ListView pending = mine.findViewById(R.id.my_comment_list);
        AppRun.waitFor(() -> pending.getAdapter().getCount() == 1);
        View item = pending.getAdapter().getView(0, null, pending);
        assertEquals("林老师", text(item, R.id.comment_name_txt));
        item.findViewById(R.id.comment_btn).performClick();
        Activity comment = AppRun.next(mine);

        AppRun.click(comment, R.id.action_right_img_btn);
        assertEquals("请选择标签。", ShadowToast.getTextOfLatestToast());
        AppRun.click(comment, R.id.comment_tag_layout);
        Activity labels = AppRun.next(comment);
        AppRun.waitFor(() -> ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildCount() == 2);
        label(labels, 1, 0).performClick();
        AppRun.click(labels, R.id.action_right_img_btn);
        Counsel.back(comment, labels);
        assertEquals("很有帮助", text(comment, R.id.comment_tag));
        AppRun.type(comment, R.id.comment_et, "老师很专业，帮助很大");
        AppRun.click(comment, R.id.action_right_img_btn);
        AppRun.waitFor(comment::isFinishing);
        assertEquals("感谢您的评论", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = Counsel.row("ccomments", "userid", me);
        assertEquals("useful", stored.get("consultantTags"));
        assertEquals(String.valueOf(order.get("id")), String.valueOf(stored.get("pendingId")));

        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCommentFragment) {
                ((RentaTraRefreshLayout) f.getView().findViewById(R.id.my_comment_layout)).startRefresh();
            }
        }
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[老师很专业，帮助很大] [很有帮助]")));
    }

    /** Consult tab -> experts -> the first expert -> phone and code -> the booking form filled -> confirmed; answers the reservations screen. */
    static Activity bookExpert(QJMainActivity main, String phone) {
        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.waitFor(() -> false, 300);
        ((RadioButton) main.findViewById(R.id.radio_expert)).setChecked(true);
        AppRun.waitFor(() -> false, 300);
        ListView experts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTwo) {
                experts = f.getView().findViewById(R.id.expert_list);
            }
        }
        ListView list = experts;
        AppRun.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity expert = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.screen(expert).contains("[北京市朝阳区]"));
        AppRun.click(expert, R.id.btn_order);
        Activity one = AppRun.next(expert);
        AppRun.type(one, R.id.phone_no_txt, phone);
        AppRun.click(one, R.id.verifycode_btn);
        AppRun.waitFor(() -> Counsel.code(phone) != null);
        AppRun.type(one, R.id.verifycode_txt, Counsel.code(phone));
        AppRun.click(one, R.id.next_btn);
        Activity two = Counsel.then(one);
        choose(two, R.id.reserve_gender_layout, 1);
        choose(two, R.id.reserve_age_layout, 2);
        AppRun.click(two, R.id.reserve_trouble_layout);
        Activity labels = AppRun.next(two);
        AppRun.waitFor(() -> ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildCount() == 2);
        label(labels, 0, 0).performClick();
        AppRun.click(labels, R.id.action_right_img_btn);
        Counsel.back(two, labels);
        ((RadioButton) two.findViewById(R.id.reserve_method_audio_radio)).setChecked(true);
        AppRun.click(two, R.id.reserve_date_layout);
        ReserveTest.pickFreeTime(two, AppRun.next(two));
        AppRun.click(two, R.id.confirm_btn);
        assertEquals("是否确认提交预约信息？", Counsel.ok());
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        return Counsel.then(two);
    }

    static void choose(Activity form, int id, int position) {
        AppRun.click(form, id);
        Activity choice = AppRun.next(form);
        ((ListView) choice.findViewById(R.id.single_choice_listview)).performItemClick(null, position, position);
        Counsel.back(form, choice);
    }

    /** The label cell of a category block (label screen). */
    static View label(Activity labels, int block, int cell) {
        ViewGroup rows = ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildAt(block).findViewById(R.id.label_item_layout_container);
        return ((ViewGroup) rows.getChildAt(0)).getChildAt(cell);
    }

    static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }
}
