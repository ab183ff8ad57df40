package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 27: top-up by WeChat or Alipay; the billing stand-ins never pay, so orders stay unpaid and nothing is added. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Test
    public void weChatTopUpMakesAnUnpaidOrderAndAddsNothing() throws Exception {
        Map<String, Object> me = Live.user(false);
        Activity wealth = Live.open(Live.signIn(me), R.id.my_score_layout_con);
        Activity topUp = Live.open(wealth, R.id.charg_xinbi);
        Live.until(topUp, "60心币");
        assertTrue(AppRun.waitFor(() -> topUp.findViewById(R.id.charg_confirm_pay).isEnabled()));
        ((ListView) topUp.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Live.until(topUp, "￥6");
        AppRun.click(topUp, R.id.charg_confirm_pay);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        String account = AppRun.post("/user/loadActionScore_v2");
        assertTrue(account, account.contains("\"score\":0,\"balance\":0"));
        assertFalse(topUp.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        Map<String, Object> me = Live.user(false);
        Activity topUp = Live.open(Live.open(Live.signIn(me), R.id.my_score_layout_con), R.id.charg_xinbi);
        Live.until(topUp, "300心币");
        assertTrue(AppRun.waitFor(() -> topUp.findViewById(R.id.charg_confirm_pay).isEnabled()));
        ((ListView) topUp.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        AppRun.click(topUp, R.id.pay_more_layout);
        AppRun.click(topUp, R.id.zfb_pay_layout);
        AppRun.click(topUp, R.id.charg_confirm_pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(topUp.isFinishing());
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,\"balance\":0"));
    }

    @Test
    public void balanceTopUpOrderStaysUnpaid() throws Exception {
        Map<String, Object> me = Live.user(false);
        Activity charge = Live.open(Live.open(Live.signIn(me), R.id.my_score_layout_con), R.id.charg_yue);
        Live.until(charge, "余额充值：50 元");
        assertTrue(AppRun.waitFor(() -> charge.findViewById(R.id.charg_confirm_pay).isEnabled()));
        AppRun.click(charge, R.id.charg_confirm_pay);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,\"balance\":0"));
    }

    @Test
    public void aShortBalanceForACallTopsUpInTwoStepsUnpaid() throws Exception {
        QJMainActivity main = Live.signIn(Live.user(false));
        AppRun.click(main, R.id.call_view);
        Activity calls = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> calls.findViewById(R.id.call_list) != null));
        RecyclerView list = calls.findViewById(R.id.call_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.call_list_item_call_state).performClick();
        assertTrue(AppRun.waitFor(() -> Live.dialogShows("当前余额不足")));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Activity step1 = AppRun.next(calls);
        String money = ((TextView) step1.findViewById(R.id.topup_money)).getText().toString();
        assertTrue(money, Integer.parseInt(money) > 0);
        AppRun.click(step1, R.id.topup_close_btn);
        AppRun.click(step1, R.id.topup_next_btn);
        assertEquals("请输入一个金额", ShadowToast.getTextOfLatestToast());
        AppRun.type(step1, R.id.topup_money, money);
        Activity step2 = Live.open(step1, R.id.topup_next_btn);
        Live.until(step2, money + "元");
        AppRun.click(step2, R.id.topup_confirm_btn);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(step2.isFinishing());
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"balance\":0"));
    }
}
