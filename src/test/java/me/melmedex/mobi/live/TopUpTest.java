/*
 * Walks each way of topping up in the app, then reads the account from the server to show that
 * score and balance did not move. The WeChat cases end at the toast that hands off to WeChat. The
 * Alipay case reads the order string logged under tag "msp" and verifies its RSA signature with
 * the key the test server holds. The call case starts from a balance too short for a call and
 * passes through a two-step amount screen. Three of the four cases also expect the screen to stay
 * open.
 */
package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Top-up by WeChat or Alipay; the billing stand-ins never pay, so orders stay unpaid and nothing is added. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Test
    public void weChatTopUpMakesAnUnpaidOrderAndAddsNothing() {
        Map<String, Object> me = AppRun.user();
        Activity wealth = AppRun.open(AppRun.signIn(me), R.id.my_score_layout_con);
        Activity topUp = AppRun.open(wealth, R.id.charg_xinbi);
        AppRun.until(topUp, "60心币");
        // The packs load after the screen opens, and the pay button is enabled only then.
        assertTrue(AppRun.waitFor(() -> topUp.findViewById(R.id.charg_confirm_pay).isEnabled()));
        ((ListView) topUp.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        AppRun.until(topUp, "￥6");
        AppRun.click(topUp, R.id.charg_confirm_pay);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        String account = AppRun.post("/user/loadActionScore_v2");
        // The joined pair "score":0,"balance":0 proves that neither value moved.
        assertTrue(account, account.contains("\"score\":0,\"balance\":0"));
        assertFalse(topUp.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        Map<String, Object> me = AppRun.user();
        Activity topUp = AppRun.open(AppRun.open(AppRun.signIn(me), R.id.my_score_layout_con), R.id.charg_xinbi);
        AppRun.until(topUp, "300心币");
        assertTrue(AppRun.waitFor(() -> topUp.findViewById(R.id.charg_confirm_pay).isEnabled()));
        ((ListView) topUp.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        AppRun.click(topUp, R.id.pay_more_layout);
        AppRun.click(topUp, R.id.zfb_pay_layout);
        AppRun.click(topUp, R.id.charg_confirm_pay);
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(topUp.isFinishing());
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,\"balance\":0"));
        // The first log under tag msp is the full order string handed to Alipay.
        String order = ShadowLog.getLogsForTag("msp").get(0).msg;
        // Everything before &sign= is the content that was signed.
        String content = order.substring(0, order.indexOf("&sign="));
        // 300心币 costs 30, the same ten-to-one ratio as 60心币 at ￥6. The notify URL check on "http
        // matches https as well.
        assertTrue(order, content.contains("&subject=\"300心币\"") && content.contains("&total_fee=\"30\"") && content.contains("&notify_url=\"http"));
        // The test server's private key is read by reflection from StubServer.current's look map,
        // under payKeys and priveryKey.
        Map<String, String> keys = ReflectionHelpers.<Map<String, Map<String, String>>>getField(ReflectionHelpers.getStaticField(StubServer.class, "current"), "look").get("payKeys");
        // The key is decoded from Base64 as PKCS#8. As an RSA CRT key it also carries the public
        // exponent, from which the public key is built next.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.get("priveryKey"))));
        Signature rsa = Signature.getInstance("SHA1WithRSA");
        rsa.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        rsa.update(content.getBytes(StandardCharsets.UTF_8));
        // The sign value sits between &sign=" and the next quote, and is URL-decoded, then
        // Base64-decoded. For a&sign="ab%3D" the content is a and the signature bytes come from
        // ab=.
        assertTrue(rsa.verify(Base64.getDecoder().decode(URLDecoder.decode(order.split("&sign=\"")[1].split("\"")[0], "UTF-8"))));
    }

    @Test
    public void balanceTopUpOrderStaysUnpaid() {
        Map<String, Object> me = AppRun.user();
        Activity charge = AppRun.open(AppRun.open(AppRun.signIn(me), R.id.my_score_layout_con), R.id.charg_yue);
        // The balance top-up screen must load its fixed amount label before the pay button is
        // used.
        AppRun.until(charge, "余额充值：50 元");
        assertTrue(AppRun.waitFor(() -> charge.findViewById(R.id.charg_confirm_pay).isEnabled()));
        AppRun.click(charge, R.id.charg_confirm_pay);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,\"balance\":0"));
    }

    @Test
    public void aShortBalanceForACallTopsUpInTwoStepsUnpaid() {
        Map<String, Object> me = AppRun.user();
        // The stored user record gets a balance of 2, as a Long, before sign-in; this is below the
        // 3 the call dialog asks for.
        AppRun.stored("users", "userid", me.get("userid")).put("balance", 2L);
        QJMainActivity main = AppRun.signIn(me);
        Activity calls = AppRun.open(main, R.id.call_view);
        assertTrue(AppRun.waitFor(() -> calls.findViewById(R.id.call_list) != null));
        RecyclerView list = calls.findViewById(R.id.call_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // Pressing the first entry's call state brings up the short-balance dialog.
        AppRun.item(list, 0).findViewById(R.id.call_list_item_call_state).performClick();
        assertTrue(AppRun.waitFor(() -> Live.dialogShows("本次连接最少需要充值3元")));
        AppRun.ok();
        Activity step1 = AppRun.next(calls);
        String money = AppRun.text(step1, R.id.topup_money);
        // The first step is opened with a suggested amount that must be positive.
        assertTrue(money, Integer.parseInt(money) > 0);
        // The close button empties the amount field, so the next tap is refused with 请输入一个金额.
        AppRun.click(step1, R.id.topup_close_btn);
        AppRun.click(step1, R.id.topup_next_btn);
        assertEquals("请输入一个金额", ShadowToast.getTextOfLatestToast());
        // Typing the amount back lets step two open and show it, so an amount of 3 shows as 3元.
        AppRun.type(step1, R.id.topup_money, money);
        Activity step2 = AppRun.open(step1, R.id.topup_next_btn);
        AppRun.until(step2, money + "元");
        AppRun.click(step2, R.id.topup_confirm_btn);
        assertTrue(AppRun.waitFor(() -> "正在跳转微信支付...".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(step2.isFinishing());
        // The balance of 2 set earlier is still 2 after the WeChat hand-off.
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"balance\":2"));
    }
}
