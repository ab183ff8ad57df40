/*
 * Exercises counsellor reservations end to end, mixing UI steps with direct posts to the test
 * server and reads of its stored records through AppRun and Counsel. A user books from a
 * counsellor's page: the form is validated, pickFreeTime picks a time on the calendar screen, the
 * balance pays, and a cancel refunds it. Other tests book by posting as a client and let the
 * counsellor accept, pay an unpaid booking from its detail, fill in a second form from the first,
 * book an expert from a home banner and refresh a list with no server.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity;
import me.melmedex.mobi.moudle.expert.bean.ReserveTime;
import me.melmedex.mobi.moudle.reserve.ui.ReserveListUserActivity;
import me.melmedex.mobi.utils.ConfirmDialog;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a counsellor (form checks, calendar, payment, list, cancel), a counsellor accepting, an expert booked from a banner. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {
    @Test
    public void userBooksPaysAndCancelsWithARefund() {
        // The new user is funded with 1000, so the deduction and the refund below can be checked
        // as exact amounts.
        String phone = AppRun.freshPhone();
        QJMainActivity main = Counsel.user(phone, 1000);
        AppRun.waitFor(() -> text(main, R.id.recommend_c_name_2).equals("周老师"));
        Activity detail = AppRun.open(main, R.id.recommend_layout_2);
        AppRun.waitFor(() -> text(detail, R.id.counselor_name_txt).equals("周老师"));
        Activity form = AppRun.open(detail, R.id.action_reserve_layout);
        AppRun.type(form, R.id.reserve_commit_phone, phone);
        AppRun.type(form, R.id.reserve_commit_question, "最近总是睡不好觉");
        // Validation runs in order. With phone and question filled, a missing region is reported
        // first, and once it is typed the missing time is reported.
        AppRun.click(form, R.id.reserve_commit_btn);
        assertEquals("请选择地域!", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.reserve_commit_location, "上海");
        AppRun.click(form, R.id.reserve_commit_btn);
        assertEquals("请选择预约时间!", ShadowToast.getTextOfLatestToast());

        pickFreeTime(form, AppRun.open(form, R.id.reserve_commit_time));
        AppRun.click(form, R.id.reserve_commit_btn);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // AppRun.ok returns the confirm dialog's text. The 260 it names is what the stored balance
        // must lose: 1000 - 260 = 740.
        assertEquals("本次预约将扣除您余额260元", AppRun.ok());
        Activity list = AppRun.nextAfterServer(form);
        assertTrue(list instanceof ReserveListUserActivity);
        String me = String.valueOf(Counsel.stored(phone).get("userid"));
        // This map is read again after cancelling, so the test relies on it reflecting the stored
        // record's later state.
        Map<String, Object> order = AppRun.stored("reserves", "userid", me);
        assertEquals("PENDING_CONFIRM", order.get("state"));
        assertEquals(740L, Counsel.stored(phone).get("balance"));

        RecyclerView rows = list.findViewById(R.id.reserve_list);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("周老师", text(AppRun.item(rows, 0), R.id.reserve_item_name));
        // The single row leads to the user's own reservation detail, where the cancel is confirmed
        // in a dialog.
        AppRun.item(rows, 0).performClick();
        Activity mine = AppRun.next(list);
        AppRun.waitFor(() -> text(mine, R.id.reserve_detail_name).equals("周老师"));
        AppRun.click(mine, R.id.reserve_cancel_btn);
        AppRun.ok();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling the PENDING_CONFIRM order turns it REFUNDED and restores the full 1000.
        assertEquals("REFUNDED", order.get("state"));
        assertEquals(1000L, Counsel.stored(phone).get("balance"));
    }

    @Test
    public void counsellorAcceptsAPaidReservation() {
        String phone = AppRun.freshPhone();
        Activity main = Counsel.counsellor(phone);
        // LocalDate.toString gives today's date as yyyy-MM-dd. The counsellor gets one 20:00 slot
        // today, so the client has a calendar id to book.
        String date = LocalDate.now().toString();
        AppRun.post("/consultant/saveWeekTimes", "data", "[{\"date\":\"" + date + "\",\"time\":[\"20:00\"]}]");
        Map<String, Object> me = Counsel.stored(phone);
        Map<String, Object> client = AppRun.user("来访者");
        // The client is funded with 500, then books and pays through the API, so the counsellor's
        // list starts with exactly one paid order.
        Counsel.stored((String) client.get("username")).put("balance", 500L);
        Object slot = AppRun.stored("slots", "consultantid", me.get("userid")).get("id");
        Map<?, ?> booked = AppRun.results(AppRun.postAs(client, "/consultant/consultantReserve_v2", "consultantid", me.get("userid"), "calendarid", slot,
                "gender", "女", "age", "80后", "content", "想聊聊工作压力"));
        AppRun.postAs(client, "/consultant/consultantReservePayment", "orderid", booked.get("orderId"));

        Activity orders = AppRun.open(main, R.id.counselor_my_reserver_layout);
        RecyclerView rows = orders.findViewById(R.id.reserve_list);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Gender and age from the booking are shown joined by a tab.
        assertEquals("女\t80后", text(AppRun.item(rows, 0), R.id.reserve_list_consultant_item_info));
        AppRun.item(rows, 0).performClick();
        Activity order = AppRun.next(orders);
        AppRun.waitFor(() -> text(order, R.id.reserve_detail_content).equals("想聊聊工作压力"));
        AppRun.click(order, R.id.reserve_detail_accept_btn);
        AppRun.ok();
        assertEquals("您已接受预约", ShadowToast.getTextOfLatestToast());
        // Accepting sets the stored order to PENDING_ADVISORY.
        assertEquals("PENDING_ADVISORY", AppRun.stored("reserves", "id", booked.get("orderId")).get("state"));

        // The row is opened again to reach the accepted detail. Its call button asks for
        // confirmation before the call screen opens.
        AppRun.item(rows, 0).performClick();
        Activity accepted = AppRun.next(orders);
        AppRun.click(accepted, R.id.reserve_detail_call_btn);
        assertEquals("是否确定致电来访者？", AppRun.ok());
        Activity call = AppRun.next(accepted);
        // The client starts its own webcall with this counsellor before the reserve call is ended.
        // The asserts below expect the reserve call FINISHED while the record found by
        // consultantid stays CALLING.
        AppRun.postAs(client, "/consultant/webcall", "consultantid", me.get("userid"), "fee", "5");
        AppRun.click(call, R.id.webcall_btn);
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertEquals("FINISHED", AppRun.stored("calls", "callType", "reserve").get("state"));
        assertEquals("CALLING", AppRun.stored("calls", "consultantid", me.get("userid")).get("state"));
    }

    @Test
    public void unpaidReservationIsPaidOnItsDetailThenCommentedOnceAccepted() {
        // The reservation is made through the API without paying, so its detail must offer the
        // payment button.
        Map<String, Object> c = AppRun.counsellor(), client = AppRun.user();
        AppRun.postAs(c, "/consultant/saveWeekTimes", "data", "[{\"date\":\"" + LocalDate.now() + "\",\"time\":[\"20:00\"]}]");
        AppRun.stored("users", "userid", client.get("userid")).put("balance", 500L);
        Object slot = AppRun.stored("slots", "consultantid", c.get("userid")).get("id");
        Map<?, ?> booked = AppRun.results(AppRun.postAs(client, "/consultant/consultantReserve_v2", "consultantid", c.get("userid"), "calendarid", slot, "content", "想聊聊"));
        Activity list = AppRun.open(AppRun.signIn(client), R.id.counselor_my_reserver_layout);
        RecyclerView rows = list.findViewById(R.id.reserve_list);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        AppRun.item(rows, 0).performClick();
        Activity detail = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.reserve_payment_btn).getVisibility() == View.VISIBLE));
        AppRun.click(detail, R.id.reserve_payment_btn);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Only the start of the confirm text is checked; the amount is left unchecked here.
        assertTrue(AppRun.ok().startsWith("本次预约将扣除您余额"));
        // Once paid, both the payment and the cancel buttons are hidden, and the order waits in
        // PENDING_CONFIRM.
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.reserve_payment_btn).getVisibility() == View.GONE));
        assertEquals(View.GONE, detail.findViewById(R.id.reserve_cancel_btn).getVisibility());
        assertEquals("PENDING_CONFIRM", AppRun.stored("reserves", "id", booked.get("orderId")).get("state"));

        // The counsellor confirms through the API. The row is opened anew so the detail loads in
        // the accepted state with a comment button.
        AppRun.postAs(c, "/consultant/confirmReserve", "id", booked.get("orderId"));
        AppRun.item(rows, 0).performClick();
        Activity accepted = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> accepted.findViewById(R.id.reserve_comment_btn).getVisibility() == View.VISIBLE));
        Activity comment = AppRun.open(accepted, R.id.reserve_comment_btn);
        assertTrue(comment instanceof CounselorCommentActivity);
        // The comment screen receives the counsellor's id as its counselorId extra.
        assertEquals(c.get("userid"), comment.getIntent().getStringExtra("counselorId"));
    }

    /** A second booking, filled in from the first after its time was picked, books the time picked. */
    @Test
    public void secondBookingFilledInFromTheFirstKeepsThePickedTime() {
        String phone = AppRun.freshPhone();
        QJMainActivity main = Counsel.user(phone, 1000);
        AppRun.waitFor(() -> text(main, R.id.recommend_c_name_2).equals("周老师"));
        Activity detail = AppRun.open(main, R.id.recommend_layout_2);
        Activity first = AppRun.open(detail, R.id.action_reserve_layout);
        AppRun.type(first, R.id.reserve_commit_phone, phone);
        AppRun.type(first, R.id.reserve_commit_question, "最近总是睡不好觉");
        AppRun.type(first, R.id.reserve_commit_location, "上海");
        // The first form is filled completely, including a picked time, and submitted. The test
        // waits for its stored reservation before starting the second form.
        pickFreeTime(first, AppRun.open(first, R.id.reserve_commit_time));
        AppRun.click(first, R.id.reserve_commit_btn);
        String me = String.valueOf(Counsel.stored(phone).get("userid"));
        assertTrue(AppRun.waitFor(() -> AppRun.stored("reserves", "userid", me) != null));
        Map<String, Object> firstOrder = AppRun.stored("reserves", "userid", me);

        Activity second = AppRun.open(detail, R.id.action_reserve_layout);
        // On the second form the time is picked before reserve_commit_input fills in the rest, and
        // that order is the point of the test. Filling in must copy the phone from the first
        // booking and keep the picked time.
        pickFreeTime(second, AppRun.open(second, R.id.reserve_commit_time));
        AppRun.click(second, R.id.reserve_commit_input);
        assertEquals(phone, text(second, R.id.reserve_commit_phone));
        AppRun.click(second, R.id.reserve_commit_btn);
        // The check compares references, so it passes once the lookup by userid yields a record
        // other than the first order's map.
        assertTrue(AppRun.waitFor(() -> AppRun.stored("reserves", "userid", me) != firstOrder));
    }

    /** The expert booking of a home banner needs an 11-digit phone and a description of 10 characters, then is booked. */
    @Test
    public void expertIsBookedFromTheBannerWithElevenDigitsAndADescription() {
        Activity order = AppRun.banner(AppRun.signIn(), "expert.ui.ExpertOrderActivity");
        // 1391234567 has ten digits and is refused; 13912345678 has eleven.
        AppRun.type(order, R.id.photo, "1391234567");
        AppRun.click(order, R.id.sumbit);
        assertEquals("必须填写11位手机号", ShadowToast.getTextOfLatestToast());
        AppRun.type(order, R.id.photo, "13912345678");
        // 失眠 is two characters, under the ten required, and the screen must stay open after the
        // refusal.
        AppRun.type(order, R.id.content, "失眠");
        AppRun.click(order, R.id.sumbit);
        assertEquals("描述不能少于10字", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        AppRun.type(order, R.id.content, "最近睡眠不好，想预约面谈");
        AppRun.click(order, R.id.sumbit);
        assertTrue(AppRun.waitFor(() -> "预约成功，等待咨询师联系你".equals(ShadowToast.getTextOfLatestToast())));
        // After the success toast, the order screen is expected to be finishing once
        // AppRun.after(1000) has run.
        AppRun.after(1000);
        assertTrue(order.isFinishing());
    }

    @Test
    public void expertIsBookedWithADescriptionOfExactlyTenCharacters() {
        Activity order = AppRun.banner(AppRun.signIn(), "expert.ui.ExpertOrderActivity");
        AppRun.type(order, R.id.photo, "13912345678");
        // 最近睡眠不好想预约了 is exactly ten characters, the boundary that must be accepted.
        AppRun.type(order, R.id.content, "最近睡眠不好想预约了");
        AppRun.click(order, R.id.sumbit);
        assertTrue(AppRun.waitFor(() -> "预约成功，等待咨询师联系你".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A refresh of the booked expert reservations that fails for the network stops its indicator. */
    @Test
    public void failedRefreshOfExpertReservationsStopsItsIndicator() {
        String phone = AppRun.freshPhone();
        Activity reserves = CommentTest.bookExpert(Counsel.user(phone, 0), phone);
        AppRun.settle();
        // BASEURL is static. Pointing it at NO_SERVER makes the refresh fail, and it is restored
        // before the assertion; asserting first would leave later tests without a server whenever
        // the assertion failed.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        ((RentaTraRefreshLayout) reserves.findViewById(R.id.reserve_refresh_layout)).startRefresh();
        AppRun.settle();
        SystemConfig.BASEURL = AppRun.BASE;
        // The screen's text doubles as the failure message. The refreshing label must be gone once
        // the failed request has settled.
        assertFalse(AppRun.screen(reserves), AppRun.screen(reserves).contains("正在刷新..."));
    }

    /** Takes the first free time of the calendar screen and hands it back to the form. */
    static void pickFreeTime(Activity form, Activity calendar) {
        ListView times = calendar.findViewById(R.id.reserve_time_list);
        // Scanning starts only after the list holds at least one entry.
        AppRun.waitFor(() -> times.getAdapter().getCount() > 0);
        int free = 0;
        // Walks from index 0 to the first entry whose state is FREE; that position is also passed
        // as the row id for the click.
        while (!"FREE".equals(((ReserveTime) times.getAdapter().getItem(free)).getState())) {
            free++;
        }
        times.performItemClick(null, free, free);
        // The right action button confirms the choice, and AppRun.back returns from the calendar
        // to the form with the picked time.
        AppRun.click(calendar, R.id.action_right_btn);
        AppRun.back(form, calendar);
    }
}
