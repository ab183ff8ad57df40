/*
 * Checks phone consultation. A user funded with 100 picks the first counsellor on the call list,
 * confirms a 5 yuan call, sees the balance charged and ends the call. A fresh counsellor ticks a
 * time, sets a price and switches to a new mobile number verified by code. Each step is checked on
 * screen and again in the stored records through AppRun and Counsel.
 */
package me.melmedex.mobi.counsel;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.ui.WebcallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone consultation from the home's call entry, and a counsellor's price, times and mobile. */
@RunWith(RobolectricTestRunner.class)
public class WebcallTest {
    @Test
    public void callIsPaidFromTheBalanceAndEnded() {
        String phone = AppRun.freshPhone();
        FragmentActivity calls = (FragmentActivity) AppRun.open(Counsel.user(phone, 100), R.id.call_view);
        // The list view is waited for before it is looked up, then waited on again until it has
        // rows.
        AppRun.waitFor(() -> calls.findViewById(R.id.call_list) != null);
        RecyclerView list = calls.findViewById(R.id.call_list);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View first = AppRun.item(list, 0);
        assertEquals("林老师", text(first, R.id.call_list_item_name));
        first.findViewById(R.id.call_list_item_call_state).performClick();
        AppRun.waitFor(() -> calls.getSupportFragmentManager().findFragmentByTag("呼叫") != null);
        DialogFragment confirm = (DialogFragment) calls.getSupportFragmentManager().findFragmentByTag("呼叫");
        // The confirm dialog, found by its 呼叫 tag, shows the fee of 5 and the user's own phone.
        assertEquals("支付金额：5元", text(confirm.getView(), R.id.webcall_confirm_fee));
        assertEquals("手机号：" + phone, text(confirm.getView(), R.id.webcall_confirm_phone_no));
        confirm.getView().findViewById(R.id.webcall_confirm_btn).performClick();
        Activity call = AppRun.next(calls);
        assertTrue(call instanceof WebcallActivity);
        assertTrue(AppRun.waitFor(() -> text(call, R.id.webcall_status_txt).equals("正在为您接通，请留意来电")));
        String me = String.valueOf(Counsel.stored(phone).get("userid"));
        assertEquals("CALLING", AppRun.stored("calls", "userid", me).get("state"));
        // The 5 is taken when the call starts: 100 - 5 = 95, with the call stored as CALLING.
        assertEquals(95L, Counsel.stored(phone).get("balance"));

        // Ending the call closes the screen, shows the 通话已结束！ toast and marks the stored call
        // FINISHED.
        AppRun.click(call, R.id.webcall_btn);
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertEquals("通话已结束！", ShadowToast.getTextOfLatestToast());
        assertEquals("FINISHED", AppRun.stored("calls", "userid", me).get("state"));
    }

    @Test
    public void counsellorSetsPriceTimesAndMobile() {
        String phone = AppRun.freshPhone();
        String mobile = AppRun.freshPhone();
        Activity main = Counsel.counsellor(phone);
        Activity setup = AppRun.open(AppRun.open(main, R.id.counselor_my_reserver_layout), R.id.service_setting_layout);
        RecyclerView times = setup.findViewById(R.id.calendar_setup_time_list);
        // The setup screen lists six times. Ticking the one at index 1 is later stored as the
        // 10:00 slot.
        AppRun.waitFor(() -> times.getAdapter().getItemCount() == 6);
        AppRun.item(times, 1).findViewById(R.id.calendar_setup_time_ck).performClick();

        Activity price = AppRun.open(setup, R.id.calendar_setup_fee_layout);
        AppRun.type(price, R.id.price_edit, "188");
        AppRun.click(price, R.id.price_setup_btn);
        AppRun.back(setup, price);
        // The price entered on its own screen is shown as ￥188 once setup is back in front, and it
        // is saved later as the number 188.
        assertEquals("￥188", text(setup, R.id.calendar_fee_txt));

        Activity change = AppRun.open(setup, R.id.calendar_setup_mobile_layout);
        // Confirming with no number is refused with a toast. The verification code for the new
        // number is read through Counsel.code once it exists.
        AppRun.click(change, R.id.change_confirm_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AppRun.type(change, R.id.change_mobile_no, mobile);
        AppRun.click(change, R.id.change_generate_btn);
        AppRun.waitFor(() -> Counsel.code(mobile) != null);
        AppRun.type(change, R.id.change_verifycode, Counsel.code(mobile));
        AppRun.click(change, R.id.change_confirm_btn);
        AppRun.waitFor(change::isFinishing);
        AppRun.back(setup, change);
        assertEquals(mobile, text(setup, R.id.calendar_mobile_txt));

        // Saving closes the screen, and the fee, mobile and slot time are then read from the
        // stored account.
        AppRun.click(setup, R.id.calendar_setup_save_btn);
        AppRun.waitFor(setup::isFinishing);
        Map<String, Object> me = Counsel.stored(phone);
        assertEquals(188L, me.get("fee"));
        assertEquals(mobile, String.valueOf(me.get("mobile")));
        assertEquals("10:00", AppRun.stored("slots", "consultantid", me.get("userid")).get("time"));
        // Opening the service settings again must show 已设置.
        AppRun.until(AppRun.open(AppRun.open(main, R.id.counselor_my_reserver_layout), R.id.service_setting_layout), "已设置");
    }
}
