package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.RadioButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 26: gifts from the store to another user, the gifts received and sent, and their exchange for score. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @Test
    public void aGiftFromTheStoreReachesAnotherUser() throws Exception {
        Map<String, Object> she = Live.user(false);
        Map<String, Object> me = Live.user(false);
        Live.earn(me, 1);
        String post = "她的吐槽" + she.get("userid");
        Live.post(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = Live.signIn(me);
        AppRun.click(main, R.id.radio_bbs);
        Live.until(main, post);
        Live.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        Live.until(detail, "u" + she.get("username"));
        android.widget.ListView info = detail.findViewById(R.id.infosdetail_listview);
        info.setSelection(7);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.give_gift) != null));
        detail.findViewById(R.id.give_gift).performClick();
        Activity store = AppRun.next(detail);
        Live.until(store, "玫瑰");
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.gift_xinbi)).setChecked(true);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(store::isFinishing));

        String got = Live.post(she, "/shop/receivedGifts", "userid", she.get("userid")).toString();
        assertTrue(got, got.contains("name=玫瑰") && got.contains("senderNickname=u" + me.get("username")));
        assertEquals("0", AppRun.post("/user/loadActionScore_v2").replaceAll(".*\"score\":(\\d+).*", "$1"));
    }

    @Test
    public void receivedGiftIsListedAndExchangedForScore() throws Exception {
        Map<String, Object> friend = Live.user(false);
        Map<String, Object> me = Live.user(false);
        Live.earn(friend, 1);
        Live.post(friend, "/shop/gift", "recId", me.get("userid"), "giftId", "1", "num", "1", "payType", "0", "fromStore", "1", "message", "加油");
        QJMainActivity main = Live.signIn(me);
        Activity mine = Live.open(main, R.id.my_gift_layout_con);
        Live.until(mine, "送我玫瑰 x1");
        Live.until(mine, "加油");
        AppRun.click(mine, R.id.exchange_gift);
        Live.until(mine, "x 1");
        ((GridView) mine.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.screen(mine).contains("x 1")));
        String score = AppRun.post("/user/loadActionScore_v2");
        assertTrue(score, score.contains("\"score\":10,") && score.contains("兑换礼物"));
        assertTrue(AppRun.post("/shop/userGifts", "userid", (String) me.get("userid")).contains("\"results\":[]"));
    }

    @Test
    public void theStoreRefusesAGiftBeyondTheScore() throws Exception {
        Map<String, Object> she = Live.user(false);
        Map<String, Object> me = Live.user(false);
        String post = "她的吐槽" + she.get("userid");
        Live.post(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = Live.signIn(me);
        AppRun.click(main, R.id.radio_bbs);
        Live.until(main, post);
        Live.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        Live.until(detail, "u" + she.get("username"));
        ((android.widget.ListView) detail.findViewById(R.id.infosdetail_listview)).setSelection(7);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.give_gift) != null));
        detail.findViewById(R.id.give_gift).performClick();
        Activity store = AppRun.next(detail);
        Live.until(store, "玫瑰");
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.gift_xinbi)).setChecked(true);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(Live.dialogShows("心币不足，是否进行充值？"));
        assertEquals(0.0, Live.app("/shop/sentGifts", "userid", (String) me.get("userid")).get("resultCount"));
    }

    @Test
    public void anOwnGiftIsPassedOnWithoutPaying() throws Exception {
        Map<String, Object> she = Live.user(false);
        Map<String, Object> friend = Live.user(false);
        Map<String, Object> me = Live.user(false);
        Live.earn(friend, 1);
        Live.post(friend, "/shop/gift", "recId", me.get("userid"), "giftId", "1", "num", "1", "payType", "0", "fromStore", "1");
        String post = "她的吐槽" + she.get("userid");
        Live.post(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = Live.signIn(me);
        AppRun.click(main, R.id.radio_bbs);
        Live.until(main, post);
        Live.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        Live.until(detail, "u" + she.get("username"));
        ((android.widget.ListView) detail.findViewById(R.id.infosdetail_listview)).setSelection(7);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.give_gift) != null));
        detail.findViewById(R.id.give_gift).performClick();
        Activity store = AppRun.next(detail);
        Live.until(store, "心币:100");
        store.findViewById(R.id.gift_self).performClick();
        Live.until(store, "x 1");
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(store::isFinishing));
        assertTrue(Live.post(she, "/shop/receivedGifts", "userid", she.get("userid")).toString().contains("senderNickname=u" + me.get("username")));
        assertTrue(AppRun.post("/shop/userGifts", "userid", (String) me.get("userid")).contains("\"results\":[]"));
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,"));
    }
}
