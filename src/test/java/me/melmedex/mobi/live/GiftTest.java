/*
 * Drives the app through gift flows and checks each outcome against the server's own records. It
 * covers a gift bought in another user's store with 心币, a received gift listed and exchanged for
 * score, a store refusal when score is short, and an owned gift passed on for free. The store
 * helper builds the route that three of the tests share: the other user posts, the signed-in user
 * finds that post in the feed, opens her detail and taps its gift button. Each test seeds any
 * score it needs through Live.earn before the app is driven.
 */
package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gifts from the store to another user, the gifts received and sent, and their exchange for score. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @Test
    public void aGiftFromTheStoreReachesAnotherUser() {
        Map<String, Object> she = AppRun.user();
        Map<String, Object> me = AppRun.user();
        // One task reward is the sender's whole score, and the last assertion expects the rose to
        // use all of it, leaving 0.
        Live.earn(me, 1);
        Activity store = store(me, she);
        AppRun.until(store, "玫瑰");
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        Dialog gift = ShadowDialog.getLatestDialog();
        // The benediction text opens a second dialog of preset messages. Row 1 of it must be the
        // message that the server later reports for the gift.
        gift.findViewById(R.id.text_benediction).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_string)).performItemClick(null, 1, 1);
        ((RadioButton) gift.findViewById(R.id.gift_xinbi)).setChecked(true);
        // With 心币 chosen as the payment, confirming sends the gift, and the store is expected to
        // close on success.
        gift.findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(store::isFinishing));

        // Read as the recipient. The parsed reply's toString shows entries as key=value, so the
        // checks match name=, senderNickname= with the u prefix seen on usernames throughout, and
        // message=.
        String got = AppRun.json(AppRun.postAs(she, "/shop/receivedGifts", "userid", she.get("userid"))).toString();
        assertTrue(got, got.contains("name=玫瑰") && got.contains("senderNickname=u" + me.get("username")) && got.contains("message=祝你每天开心"));
        // The greedy .* keeps the digits after the last "score": key, so a body holding "score":0,
        // gives "0". If no key matches, the whole body is left, and the failed assertion shows it.
        assertEquals("0", AppRun.post("/user/loadActionScore_v2").replaceAll(".*\"score\":(\\d+).*", "$1"));
    }

    @Test
    public void receivedGiftIsListedAndExchangedForScore() {
        Map<String, Object> friend = AppRun.user();
        Map<String, Object> me = AppRun.user();
        Live.earn(friend, 1);
        // The friend gives gift 1 straight through the server, so the gift screen has an entry
        // without the app's store.
        AppRun.postAs(friend, "/shop/gift", "recId", me.get("userid"), "giftId", "1", "num", "1", "payType", "0", "fromStore", "1", "message", "加油");
        QJMainActivity main = AppRun.signIn(me);
        Activity mine = AppRun.open(main, R.id.my_gift_layout_con);
        // Both the gift entry and its message must show before the exchange starts.
        AppRun.until(mine, "送我玫瑰 x1");
        AppRun.until(mine, "加油");
        AppRun.click(mine, R.id.exchange_gift);
        AppRun.until(mine, "x 1");
        ((GridView) mine.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        AppRun.ok();
        // The "x 1" count disappearing marks the exchange as done on screen.
        assertTrue(AppRun.waitFor(() -> !AppRun.screen(mine).contains("x 1")));
        String score = AppRun.post("/user/loadActionScore_v2");
        // Exchanging one rose credits 10, and the score history carries an entry named 兑换礼物. The
        // trailing comma keeps a larger number such as 100 from matching.
        assertTrue(score, score.contains("\"score\":10,") && score.contains("兑换礼物"));
        // An empty results list shows the exchanged gift has left the user's gifts.
        assertTrue(AppRun.post("/shop/userGifts", "userid", me.get("userid")).contains("\"results\":[]"));
    }

    @Test
    public void theStoreRefusesAGiftBeyondTheScore() {
        Map<String, Object> me = AppRun.user();
        // No score is earned here, so paying with 心币 must fail.
        Activity store = store(me, AppRun.user());
        AppRun.until(store, "玫瑰");
        payTheFirstGiftWithScore(store);
        assertTrue(Live.dialogShows("心币不足，是否进行充值？"));
        // The count is compared as a Long 0, so the parsed number must come back as a Long.
        assertEquals(0L, AppRun.json(AppRun.post("/shop/sentGifts", "userid", me.get("userid"))).get("resultCount"));
    }

    @Test
    public void anOwnGiftIsPassedOnWithoutPaying() {
        Map<String, Object> she = AppRun.user();
        Map<String, Object> friend = AppRun.user();
        Map<String, Object> me = AppRun.user();
        Live.earn(friend, 1);
        AppRun.postAs(friend, "/shop/gift", "recId", me.get("userid"), "giftId", "1", "num", "1", "payType", "0", "fromStore", "1");
        Activity store = store(me, she);
        AppRun.until(store, "心币:100");
        // gift_self switches the grid to the user's own gifts, listed with counts like "x 1".
        store.findViewById(R.id.gift_self).performClick();
        AppRun.until(store, "x 1");
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        AppRun.ok();
        assertTrue(AppRun.waitFor(store::isFinishing));
        assertTrue(AppRun.json(AppRun.postAs(she, "/shop/receivedGifts", "userid", she.get("userid"))).toString().contains("senderNickname=u" + me.get("username")));
        assertTrue(AppRun.post("/shop/userGifts", "userid", me.get("userid")).contains("\"results\":[]"));
        // A score still at 0 shows that passing the owned gift on cost nothing.
        assertTrue(AppRun.post("/user/loadActionScore_v2").contains("\"score\":0,"));
    }

    /** She posts; I log in, open her detail from her post in the feed and tap its gift button: the gift store. */
    private static Activity store(Map<String, Object> me, Map<String, Object> she) {
        // The post text carries her user id, so the feed search finds this post and no other.
        String post = "她的吐槽" + she.get("userid");
        AppRun.postAs(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = AppRun.signIn(me);
        AppRun.click(main, R.id.radio_bbs);
        AppRun.until(main, post);
        AppRun.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        AppRun.until(detail, "u" + she.get("username"));
        ((ListView) detail.findViewById(R.id.infosdetail_listview)).setSelection(7);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.give_gift) != null));
        detail.findViewById(R.id.give_gift).performClick();
        return AppRun.next(detail);
    }

    /** Picks the store's first gift and pays it with score (心币). */
    private static void payTheFirstGiftWithScore(Activity store) {
        ((GridView) store.findViewById(R.id.girdview)).performItemClick(null, 0, 0);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.gift_xinbi)).setChecked(true);
        AppRun.ok();
    }
}
