/*
 * Exercises live radio rooms end to end, mixing taps in the app with direct server calls that set
 * the scene and read back the result. liveShow creates and starts a room for a host through the
 * server alone, room opens a show from the home list by its title, and detail and members read
 * what the app caused. Titles carry the host's user id, so each test finds its own room in shared
 * lists. Chat is checked through the "rong" box: a party joins a room there first and later polls
 * it to see what the app sent.
 */
package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.charge.ui.TopUpActivity;
import me.melmedex.mobi.moudle.radio.RadioLiveRecordPlay;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Live radio, hosted and watched, with its chat, danmu, gifts, end and replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {
    @Before
    public void grant() {
        // Camera and microphone rights are granted before every test, so the creation and live
        // screens open with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void hostCreatesGoesLiveEndsAndTheReplayPlays() throws Exception {
        Map<String, Object> host = AppRun.counsellor();
        String title = "晚安电台" + host.get("userid");
        QJMainActivity main = AppRun.signIn(host);
        Activity list = AppRun.open(main, R.id.layout_conter);
        Activity create = AppRun.open(list, R.id.create_live_btn);
        ViewGroup catgs = create.findViewById(R.id.radio_live_catg_group);
        // The category buttons fill in after the screen opens. Waiting for both keeps the later
        // click from reaching for a child that is not there yet.
        assertTrue(AppRun.waitFor(() -> catgs.getChildCount() == 2));
        // album() runs before the banner tap, and the room's banner is later expected under BASE +
        // "/cdn/".
        AppRun.album();
        AppRun.click(create, R.id.radio_live_banner_view);
        AppRun.type(create, R.id.radio_live_title_edit, title);
        // Child 1 is the second category, which the server must store as catgId 2.
        catgs.getChildAt(1).performClick();
        AppRun.click(create, R.id.radio_live_create_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Activity live = AppRun.next(create);
        AppRun.until(live, title);
        // The room screen's intent carries the id of the room just created, used for every server
        // check below.
        String roomId = live.getIntent().getStringExtra("roomId");
        Map<?, ?> room = detail(roomId);
        // A created room is in state "N". The start button must move it to "L", and closing it
        // must move it to "F".
        assertEquals("N", room.get("state"));
        assertEquals(2L, room.get("catgId"));
        assertTrue(String.valueOf(room.get("banner")).startsWith(AppRun.BASE + "/cdn/"));

        AppRun.click(live, R.id.radio_live_pending_start_btn);
        AppRun.until(live, "的直播间");
        assertEquals("L", detail(roomId).get("state"));
        AppRun.click(live, R.id.radio_live_close_btn);
        AppRun.ok();
        // Both the screen closing and the server's "F" state are awaited in one condition, so
        // either may finish first.
        assertTrue(AppRun.waitFor(() -> live.isFinishing()
                && "F".equals(detail(roomId).get("state"))));
        // The recording's name is built from the room id: room 42 gives BASE/cdn/record_42.mp4.
        assertEquals(AppRun.BASE + "/cdn/record_" + roomId + ".mp4",
                detail(roomId).get("files"));

        Activity replays = AppRun.open(main, R.id.layout_conter);
        ((ViewPager) replays.findViewById(R.id.radio_live_list_view_pager)).setCurrentItem(1);
        AppRun.until(replays, title);
        AppRun.row(replays, title).performClick();
        Activity play = AppRun.next(replays);
        assertTrue(play instanceof RadioLiveRecordPlay);
        AppRun.until(play, "精彩回放");
    }

    @Test
    public void viewerChatsSendsDanmuAndGiftThenSeesTheEnd() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "深夜电台" + host.get("userid");
        String roomId = liveShow(host, title);
        // The host joins the room's chat, so the later poll returns what the viewer sends there.
        AppRun.postAs(host, "/chat/join", "box", "rong", "room", roomId);
        Map<String, Object> viewer = AppRun.user();
        // Three task rewards give the viewer the score that the first gift needs.
        Live.earn(viewer, 3);
        QJMainActivity main = AppRun.signIn(viewer);
        AppRun.services();
        Activity live = room(main, title);
        AppRun.until(live, "的直播间");
        AppRun.services();
        // The member list is read with no signed-in user (null) and must name the viewer once the
        // app has joined the room.
        assertTrue(AppRun.waitFor(() -> AppRun.json(AppRun.postAs(null, "/multimedia/loadRoomMembers", "roomid", roomId)).toString().contains("u" + viewer.get("username"))));

        // The first line goes as plain chat. Turning radio_live_input_check on makes the second a
        // danmu.
        AppRun.type(live, R.id.radio_live_input_edit, "大家好");
        AppRun.click(live, R.id.radio_live_input_submit);
        ((SwitchButton) live.findViewById(R.id.radio_live_input_check)).setChecked(true);
        AppRun.type(live, R.id.radio_live_input_edit, "晚上好");
        AppRun.click(live, R.id.radio_live_input_submit);
        AppRun.until(live, "晚上好");
        sendTheFirstGift(live);
        AppRun.until(live, "送了一个玫瑰");
        // The gift board must count the gift on the server as giftTotNum=1.
        assertTrue(AppRun.waitFor(() -> AppRun.json(AppRun.postAs(null, "/multimedia/loadGiftBoard", "roomid", roomId)).toString().contains("giftTotNum=1")));
        // The host polls from the start ("after" 0, "wait" 1000). The result must hold the chat
        // line, a 10040 message and the rose's gift_name.
        String heard = AppRun.json(AppRun.postAs(host, "/chat/poll", "box", "rong", "after", "0", "wait", "1000")).toString();
        assertTrue(heard, heard.contains("大家好") && heard.contains("\"msgCode\":\"10040\"") && heard.contains("\"gift_name\":\"玫瑰\""));
        // The gift spends the viewer's whole score, so the digits after the last "score": must be
        // 0.
        assertEquals("0", AppRun.post("/user/loadActionScore_v2").replaceAll(".*\"score\":(\\d+).*", "$1"));
        Activity board = AppRun.open(live, R.id.radio_live_gift_count);
        AppRun.until(board, "u" + viewer.get("username"));
        AppRun.until(board, "贡献 1 礼物");

        // The host's 10035 message in the room is what the viewer's screen must answer by showing
        // live_finished_layout.
        AppRun.postAs(host, "/chat/send", "box", "rong", "room", roomId,
                "body", "{\"type\":\"text\",\"msgCatg\":\"room\",\"msgCode\":\"10035\",\"senderId\":\"" + host.get("userid") + "\",\"content\":\"直播已结束\"}");
        assertTrue(AppRun.waitFor(() -> live.findViewById(R.id.live_finished_layout).isShown()));
    }

    @Test
    public void aSentGiftShowsInAFullHeightSlot() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "礼物电台" + host.get("userid");
        liveShow(host, title);
        Map<String, Object> viewer = AppRun.user();
        Live.earn(viewer, 3);
        Activity live = room(AppRun.signIn(viewer), title);
        AppRun.until(live, "的直播间");
        sendTheFirstGift(live);
        AppRun.until(live, "送了一个玫瑰");
        TextView gift = AppRun.shown(live.findViewById(R.id.radio_live_gift_view), "送了一个玫瑰");
        // The gift line must be laid out with a real height, not merely added to the view.
        assertTrue(AppRun.waitFor(() -> gift.getHeight() > 0));
    }

    @Test
    public void onlyAHostMayCreate() {
        QJMainActivity main = AppRun.signIn(AppRun.user());
        Activity create = AppRun.open(AppRun.open(main, R.id.layout_conter), R.id.create_live_btn);
        AppRun.until(create, "开始直播");
        AppRun.click(create, R.id.radio_live_create_btn);
        assertEquals("您还不是主播，无法开启直播！", ShadowToast.getTextOfLatestToast());
        // After the toast, a user who is not a host is sent on to a WebViewActivity.
        assertTrue(AppRun.next(create) instanceof WebViewActivity);
    }

    @Test
    public void theFormNeedsBannerTitleAndCategory() throws Exception {
        QJMainActivity main = AppRun.signIn(AppRun.counsellor());
        Activity form = AppRun.open(AppRun.open(main, R.id.layout_conter), R.id.create_live_btn);
        AppRun.until(form, "开始直播");
        // Each tap of the create button names the first missing field in turn: banner, then title,
        // then category.
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请上传一张您的直播封面！", ShadowToast.getTextOfLatestToast());
        AppRun.album();
        AppRun.click(form, R.id.radio_live_banner_view);
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请给你的直播写一段标题吧！", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.radio_live_title_edit, "标题");
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请选择您直播的类型！", ShadowToast.getTextOfLatestToast());
        // The form was never accepted, so the latest live info has no title.
        assertEquals(null, AppRun.<Map<?, ?>>results(AppRun.post("/multimedia/getLastLiveInfo")).get("title"));
    }

    @Test
    public void aGiftBeyondTheScoreOffersTopUpAndLeavingAsksFirst() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "电台" + host.get("userid");
        String roomId = liveShow(host, title);
        Map<String, Object> viewer = AppRun.user();
        QJMainActivity main = AppRun.signIn(viewer);
        Activity live = room(main, title);
        AppRun.until(live, "的直播间");
        sendTheFirstGift(live);
        // With no earned score the gift cannot be paid. Confirming the offer opens TopUpActivity,
        // and the server shows no gift sent.
        AppRun.ok();
        assertTrue(AppRun.next(live) instanceof TopUpActivity);
        assertEquals(0L, AppRun.json(AppRun.post("/shop/sentGifts", "userid", (String) viewer.get("userid"))).get("resultCount"));
        // Leaving the room asks first; only the confirmation finishes the screen.
        live.onBackPressed();
        assertTrue(Live.dialogShows("是否退出直播？"));
        AppRun.ok();
        assertTrue(AppRun.waitFor(live::isFinishing));
    }

    @Test
    public void hostInvitesAListenerToTheMic() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "连麦" + host.get("userid");
        String roomId = liveShow(host, title);
        Map<String, Object> listener = AppRun.user();
        AppRun.postAs(listener, "/multimedia/joinRoom", "roomid", roomId);
        AppRun.postAs(listener, "/chat/join", "box", "rong", "room", roomId);
        // The listener joins both the room and its chat, while a second user joins only the room.
        // The host therefore sees 2 listening, and only the listener can poll the invite.
        AppRun.postAs(AppRun.user(), "/multimedia/joinRoom", "roomid", roomId);
        QJMainActivity main = AppRun.signIn(host);
        AppRun.services();
        Activity live = room(main, title);
        AppRun.until(live, "2人在听");
        DialogFragment members = openMembers(live);
        RecyclerView rows = members.getView().findViewById(R.id.radio_live_members_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 1));
        // The first row carries a 2-pixel bottom decoration from the list's layout manager.
        assertEquals(2, rows.getLayoutManager().getBottomDecorationHeight(AppRun.item(rows, 0)));
        // The first row's button sends the invite. The listener's poll must then carry a 10042
        // message whose recId is the listener's id.
        AppRun.item(rows, 0).findViewById(R.id.radio_live_member_btn).performClick();
        String heard = AppRun.json(AppRun.postAs(listener, "/chat/poll", "box", "rong", "after", "0", "wait", "1000")).toString();
        assertTrue(heard, heard.contains("\"msgCode\":\"10042\"") && heard.contains("\"recId\":\"" + listener.get("userid") + "\""));
    }

    /** A refresh of the host's member list that fails for the network stops its indicator. */
    @Test
    public void failedRefreshOfTheMemberListStopsItsIndicator() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "成员" + host.get("userid");
        String roomId = liveShow(host, title);
        AppRun.postAs(AppRun.user(), "/multimedia/joinRoom", "roomid", roomId);
        QJMainActivity main = AppRun.signIn(host);
        AppRun.services();
        Activity live = room(main, title);
        AppRun.until(live, "1人在听");
        DialogFragment members = openMembers(live);
        RecyclerView rows = members.getView().findViewById(R.id.radio_live_members_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0));
        RentaTraRefreshLayout refresh = members.getView().findViewById(R.id.radio_live_members_refresh_layout);
        // BASEURL is static and shared by every request. It points at NO_SERVER only across the
        // refresh and is restored before the assertion, and the failed refresh must still clear
        // the 正在刷新... text.
        SystemConfig.BASEURL = AppRun.NO_SERVER;
        refresh.startRefresh();
        AppRun.settle();
        SystemConfig.BASEURL = AppRun.BASE;
        assertFalse(AppRun.texts(refresh), AppRun.texts(refresh).contains("正在刷新..."));
    }

    @Test
    public void aRoomWithAnInviteCodeOpensOnlyWithIt() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "私享电台" + host.get("userid");
        liveShow(host, title, "8866");
        Activity live = room(AppRun.signIn(AppRun.user()), title);
        // A room with a code shows the ticket field before the room itself.
        assertTrue(AppRun.waitFor(() -> live.findViewById(R.id.radio_live_ticket).isShown()));
        AppRun.type(live, R.id.radio_live_ticket, "1234");
        AppRun.click(live, R.id.radio_live_pending_confirm_btn);
        // A wrong code brings the 邀请码错误 toast, and the correct code then opens the room.
        assertTrue(AppRun.waitFor(() -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.type(live, R.id.radio_live_ticket, "8866");
        AppRun.click(live, R.id.radio_live_pending_confirm_btn);
        AppRun.until(live, "的直播间");
    }

    @Test
    public void aListenerWhoLeavesIsNoLongerCounted() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "离场" + host.get("userid");
        String roomId = liveShow(host, title);
        Map<String, Object> viewer = AppRun.user();
        Activity live = room(AppRun.signIn(viewer), title);
        AppRun.until(live, "的直播间");
        AppRun.services();
        assertTrue(AppRun.waitFor(() -> members(roomId).contains("u" + viewer.get("username"))));
        live.onBackPressed();
        AppRun.ok();
        // After leaving and confirming, the viewer must drop out of the server's member list.
        assertTrue(AppRun.waitFor(() -> !members(roomId).contains("u" + viewer.get("username"))));
    }

    @Test
    public void aReplayOfElevenPartsPlays() {
        Map<String, Object> host = AppRun.counsellor();
        String title = "长回放" + host.get("userid");
        String roomId = liveShow(host, title);
        // The replay has eleven parts, part0 through part10. part0 starts the list, and the loop
        // adds i = 1 to 10, each after a comma.
        StringBuilder vids = new StringBuilder(AppRun.BASE + "/cdn/part0.mp4");
        for (int i = 1; i < 11; i++) {
            vids.append(",").append(AppRun.BASE).append("/cdn/part").append(i).append(".mp4");
        }
        // Ending the show with these files makes its replay an eleven-part list.
        AppRun.postAs(host, "/multimedia/destoryLiveshow", "roomid", roomId, "vids", vids.toString());
        Activity replays = AppRun.open(AppRun.signIn(AppRun.user()), R.id.layout_conter);
        ((ViewPager) replays.findViewById(R.id.radio_live_list_view_pager)).setCurrentItem(1);
        AppRun.until(replays, title);
        AppRun.row(replays, title).performClick();
        AppRun.until(AppRun.next(replays), "精彩回放");
    }

    /** A live show that the host started on another device: its room id. */
    private static String liveShow(Map<String, Object> host, String title) {
        // An empty ticket means the room has no invite code.
        return liveShow(host, title, "");
    }

    /** The same with an invite code ("" for none). */
    private static String liveShow(Map<String, Object> host, String title, String ticket) {
        // The room is created and started through the server only, with banner "b" and catgId 1,
        // and the returned results carry its roomId.
        String roomId = (String) AppRun.<Map<String, Object>>results(AppRun.postAs(host, "/multimedia/createLiveshow", "title", title, "banner", "b", "catgId", "1", "ticket", ticket)).get("roomId");
        AppRun.postAs(host, "/multimedia/startLiveShow", "roomid", roomId);
        return roomId;
    }

    /** The home's live list, then the show with the title: its room. */
    /** The host's member list, opened from the room's mic button. */
    private static DialogFragment openMembers(Activity live) {
        AppRun.click(live, R.id.radio_live_connect_mic);
        // The members dialog is found by the fragment tag "tag"; findFragmentByTag gives null when
        // none is shown under it.
        return (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("tag");
    }

    /**
     * Opens the live list from home, waits for the titled show, taps its row and returns the
     * activity that tap started.
     */
    private static Activity room(QJMainActivity main, String title) {
        Activity list = AppRun.open(main, R.id.layout_conter);
        AppRun.until(list, title);
        AppRun.row(list, title).performClick();
        return AppRun.next(list);
    }

    /** The room as the server keeps it. */
    private static Map<String, Object> detail(String roomId) {
        return AppRun.results(AppRun.post("/multimedia/getLiveDetail_v2", "roomid", roomId));
    }

    /** The room's members as the server keeps them. */
    private static String members(String roomId) {
        return AppRun.json(AppRun.postAs(null, "/multimedia/loadRoomMembers", "roomid", roomId)).toString();
    }

    /** Opens the room's gift panel, picks the first gift once the gifts are in and sends it. */
    private static void sendTheFirstGift(Activity live) {
        AppRun.click(live, R.id.radio_live_head_send_gift);
        ViewPager pages = live.findViewById(R.id.radio_live_gift_viewpager);
        // The gift pages arrive after the panel opens. The first page and its first cell must both
        // exist before the click.
        assertTrue(AppRun.waitFor(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 0));
        ((GridView) pages.getChildAt(0)).getChildAt(0).performClick();
        AppRun.click(live, R.id.radio_live_gift_send);
    }
}
