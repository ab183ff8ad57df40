/*
 * Carries expert reservations and counsellor consultations through to their end, partly through
 * the app's screens and partly through server calls made as the expert from a second login. It
 * then writes comments and checks them in the server's store and in the app's lists. The helpers
 * book an expert through the consult tab, pick entries on single-choice and label screens, and set
 * up an ended reservation through server calls only. What one step writes is read back by a later
 * step, so the order of the steps in each test matters.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.ui.FragmentTwo;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyCommentFragment;
import me.melmedex.mobi.moudle.usercenter.ui.mycomment.BeCommentedFragment;
import me.melmedex.mobi.moudle.usercenter.ui.mycomment.BeenCommentedFragment;
import me.melmedex.mobi.moudle.usercenter.ui.mycomment.MyConmmentListActivity;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An expert reservation carried to its end, then commented with a tag; my comments; the reminder of an ended consultation. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Test
    public void finishedExpertReservationIsCommentedWithATag() {
        String phone = AppRun.freshPhone();
        // The new user starts with balance 0; bookExpert returns the reservations screen that
        // follows the booking.
        Activity reserves = bookExpert(Counsel.user(phone, 0), phone);
        String me = String.valueOf(Counsel.stored(phone).get("userid"));
        // The order is found by the user's id, and the audio method chosen in bookExpert is stored
        // as "语音咨询".
        Map<String, Object> order = AppRun.stored("reserves", "userid", me);
        assertEquals("语音咨询", order.get("consultingMethod"));
        // The expert logs in separately, then confirms and finishes the order by its id, in that
        // order.
        Map<String, Object> expert = AppRun.login("13800000002");
        AppRun.postAs(expert, "/consultant/confirmReserveOrder", "reserveId", order.get("id"));
        AppRun.postAs(expert, "/consultant/finishOrderCounseling", "reserveId", order.get("id"));

        ((RentaTraRefreshLayout) reserves.findViewById(R.id.reserve_refresh_layout)).startRefresh();
        ListView list = reserves.findViewById(R.id.reserve_listview);
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1 && "咨询已完成".equals(text(row(list), R.id.reserve_state_txt)));
        // The row's action button asks for confirmation; ok() accepts it and returns the dialog's
        // message.
        row(list).findViewById(R.id.reserve_action_btn).performClick();
        assertEquals("是否确认完成订单？", AppRun.ok());
        Activity mine = AppRun.nextAfterServer(reserves);
        assertTrue(mine instanceof MyCommentActivity);
        ListView pending = mine.findViewById(R.id.my_comment_list);
        AppRun.waitFor(() -> pending.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh view of row 0 that can be read and
        // clicked.
        View item = pending.getAdapter().getView(0, null, pending);
        assertEquals("林老师", text(item, R.id.comment_name_txt));
        item.findViewById(R.id.comment_btn).performClick();
        Activity comment = AppRun.next(mine);

        // Submitting before a tag is chosen only shows a toast and leaves the comment screen open.
        AppRun.click(comment, R.id.action_right_img_btn);
        assertEquals("请选择标签。", ShadowToast.getTextOfLatestToast());
        Activity labels = AppRun.open(comment, R.id.comment_tag_layout);
        // The label screen shows two category blocks; cell 0 of block 1 is the "很有帮助" tag, which
        // is stored as "useful".
        AppRun.waitFor(() -> ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildCount() == 2);
        label(labels, 1, 0).performClick();
        AppRun.click(labels, R.id.action_right_img_btn);
        AppRun.back(comment, labels);
        assertEquals("很有帮助", text(comment, R.id.comment_tag));
        AppRun.type(comment, R.id.comment_et, "老师很专业，帮助很大");
        AppRun.click(comment, R.id.action_right_img_btn);
        AppRun.waitFor(comment::isFinishing);
        assertEquals("感谢您的评论", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = AppRun.stored("ccomments", "userid", me);
        assertEquals("useful", stored.get("consultantTags"));
        // Both sides are turned into strings, so the order id matches the stored pendingId
        // whatever their types.
        assertEquals(String.valueOf(order.get("id")), String.valueOf(stored.get("pendingId")));

        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After the switch to the second tab, each MyCommentFragment is refreshed so that the new
        // comment and its tag show up.
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCommentFragment) {
                ((RentaTraRefreshLayout) f.getView().findViewById(R.id.my_comment_layout)).startRefresh();
            }
        }
        assertTrue(AppRun.waitFor(() -> AppRun.screen(mine).contains("[老师很专业，帮助很大] [很有帮助]")));
    }

    @Test
    public void endedConsultationIsRatedFromTheReminderList() {
        QJMainActivity main = AppRun.signIn();
        // This runs after signIn because its posts are made as the app's logged-in user.
        finishedReservation();
        Activity pending = AppRun.banner(main, "advice.ui.CommentPendingListActivity");
        RecyclerView list = pending.findViewById(R.id.comment_pending_list);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(pending).contains("[您与林老师的预约咨询已结束，请评价]")));
        // The first reminder row is clicked through its view holder, and the rating screen must
        // show the counsellor and the reservation.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity rate = AppRun.next(pending);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(rate).contains("[林静] [预约咨询-")));
        AppRun.type(rate, R.id.comment_content_txt, "听我说完再给建议，很耐心");
        AppRun.click(rate, R.id.comment_submit_btn);
        assertTrue(AppRun.waitFor(rate::isFinishing));
        assertEquals("评论提交成功！", ShadowToast.getTextOfLatestToast());
        // The comment must now be among counsellor 2's comments, and the pending list must be
        // empty, first on the server and then in the refreshed list.
        assertTrue(AppRun.post("/consultant/loadcomments", "objectId", "2").contains("听我说完再给建议，很耐心"));
        assertTrue(AppRun.<List<?>>results(AppRun.post("/consultant/loadPendingComments_v2")).isEmpty());
        ((RentaTraRefreshLayout) pending.findViewById(R.id.comment_pending_refresh)).startRefresh();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void aTagWithoutCommentsListsNone() {
        QJMainActivity main = AppRun.signIn();
        // The comment is posted with the "useful" tag only, so the "温暖(0)" tag has none, and
        // tapping it leaves only header rows.
        AppRun.post("/consultant/comment", "consultantId", "2", "serviceRating", "5", "effectRating", "5", "consultantTag", "useful", "content", "很耐心");
        Activity tags = AppRun.open(CounselorDetailTest.open(main), R.id.more_comments_btn_txt);
        ListView list = tags.findViewById(R.id.tag_list);
        // A count above the header count means that at least one comment row has loaded.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()));
        assertTrue(AppRun.tap(list, "温暖(0)"));
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount()));
    }

    @Test
    public void myCommentTabsListWhatIWrote() {
        QJMainActivity main = AppRun.signIn();
        AppRun.post("/consultant/comment", "consultantId", "2", "serviceRating", "5", "effectRating", "5", "consultantTag", "useful", "content", "讲得很透彻");
        AppRun.start(new Intent(main, MyConmmentListActivity.class));
        // The two fragments are read through their static instance fields once the screen has
        // started; each must list the one comment posted.
        ListView written = BeCommentedFragment.instance.getView().findViewById(R.id.sb_list);
        assertTrue(AppRun.waitFor(() -> written.getCount() == 1));
        assertEquals("讲得很透彻", text(written.getAdapter().getView(0, null, written), R.id.comment_content));
        ListView dated = BeenCommentedFragment.instance.getView().findViewById(R.id.sb_list);
        assertTrue(AppRun.waitFor(() -> dated.getCount() == 1));
    }

    /**
     * Setup of a consultation that ended: the app's user books a free hour of counsellor 2 (林老师),
     * who confirms and ends it (logged in on another device), and the user finishes the order.
     */
    private static void finishedReservation() {
        // Asks for counsellor 2's calendar for tomorrow.
        List<Map<String, Object>> slots = AppRun.results(AppRun.post("/consultant/reserveCalendar", "consultantId", "2", "date", LocalDate.now().plusDays(1).toString()));
        Object slot = null;
        for (Map<String, Object> s : slots) {
            // slot changes only while it is still null, so it keeps the id of the first FREE slot:
            // with states BUSY, FREE (id 7), FREE (id 9) it ends as 7, and it stays null if no
            // slot is free.
            slot = slot == null && "FREE".equals(s.get("state")) ? s.get("id") : slot;
        }
        // The order id from the booking is then confirmed and ended by the expert, and finished by
        // the user, in that order.
        Object order = AppRun.<Map<?, ?>>results(AppRun.post("/consultant/consultantReserve", "consultantid", "2", "calendarId", slot)).get("orderId");
        Map<String, Object> expert = AppRun.login("13800000002");
        AppRun.postAs(expert, "/consultant/confirmReserveOrder", "reserveId", order);
        AppRun.postAs(expert, "/consultant/finishOrderCounseling", "reserveId", order);
        AppRun.post("/consultant/finishReserveOrder", "reserveId", order);
    }

    /** Consult tab -> experts -> the first expert -> phone and code -> the booking form filled -> confirmed; answers the reservations screen. */
    static Activity bookExpert(QJMainActivity main, String phone) {
        ((RadioButton) main.findViewById(R.id.radio_consultant)).setChecked(true);
        AppRun.settle();
        ((RadioButton) main.findViewById(R.id.radio_expert)).setChecked(true);
        AppRun.settle();
        ListView experts = null;
        // Keeps the list of the last FragmentTwo found, and copies it into an effectively final
        // variable so the lambdas can use it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTwo) {
                experts = f.getView().findViewById(R.id.expert_list);
            }
        }
        ListView list = experts;
        AppRun.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Clicks the first real expert row, which comes after the header rows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity expert = AppRun.next(main);
        AppRun.waitFor(() -> AppRun.screen(expert).contains("[北京市朝阳区]"));
        Activity one = AppRun.open(expert, R.id.btn_order);
        AppRun.type(one, R.id.phone_no_txt, phone);
        AppRun.click(one, R.id.verifycode_btn);
        // Waits until the server has stored a code for this phone, then types it in.
        AppRun.waitFor(() -> Counsel.code(phone) != null);
        AppRun.type(one, R.id.verifycode_txt, Counsel.code(phone));
        AppRun.click(one, R.id.next_btn);
        Activity two = AppRun.nextAfterServer(one);
        // Picks position 1 for gender and position 2 for age, each on its own single-choice
        // screen.
        choose(two, R.id.reserve_gender_layout, 1);
        choose(two, R.id.reserve_age_layout, 2);
        Activity labels = AppRun.open(two, R.id.reserve_trouble_layout);
        AppRun.waitFor(() -> ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildCount() == 2);
        // Takes cell 0 of block 0 as the trouble label, then saves it and returns to the form.
        label(labels, 0, 0).performClick();
        AppRun.click(labels, R.id.action_right_img_btn);
        AppRun.back(two, labels);
        ((RadioButton) two.findViewById(R.id.reserve_method_audio_radio)).setChecked(true);
        // The date screen is opened and handed to ReserveTest.pickFreeTime.
        ReserveTest.pickFreeTime(two, AppRun.open(two, R.id.reserve_date_layout));
        AppRun.click(two, R.id.confirm_btn);
        assertEquals("是否确认提交预约信息？", AppRun.ok());
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        // After the confirmation and the success toast, returns the screen that opens once the
        // server has answered.
        return AppRun.nextAfterServer(two);
    }

    static void choose(Activity form, int id, int position) {
        Activity choice = AppRun.open(form, id);
        ((ListView) choice.findViewById(R.id.single_choice_listview)).performItemClick(null, position, position);
        AppRun.back(form, choice);
    }

    /** The label cell of a category block (label screen). */
    static View label(Activity labels, int block, int cell) {
        // Finds the block's label_item_layout_container; the cell is looked up in its first row
        // only.
        ViewGroup rows = ((ViewGroup) labels.findViewById(R.id.label_container_layout)).getChildAt(block).findViewById(R.id.label_item_layout_container);
        return ((ViewGroup) rows.getChildAt(0)).getChildAt(cell);
    }

    static View row(ListView list) {
        // Builds a fresh view of the list's first row.
        return list.getAdapter().getView(0, null, list);
    }
}
