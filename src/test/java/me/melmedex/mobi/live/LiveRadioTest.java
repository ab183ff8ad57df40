package me.melmedex.mobi.live;

import static org.junit.Assert.assertEquals;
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

import com.kyleduo.switchbutton.SwitchButton;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.charge.ui.TopUpActivity;
import me.melmedex.mobi.moudle.radio.RadioLiveRecordPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 25: live radio, hosted and watched, with its chat, danmu, gifts, end and replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void hostCreatesGoesLiveEndsAndTheReplayPlays() throws Exception {
        Map<String, Object> host = Live.user(true);
        String title = "晚安电台" + host.get("userid");
        QJMainActivity main = Live.signIn(host);
        Activity list = Live.open(main, R.id.layout_conter);
        Activity create = Live.open(list, R.id.create_live_btn);
        ViewGroup catgs = create.findViewById(R.id.radio_live_catg_group);
        assertTrue(AppRun.waitFor(() -> catgs.getChildCount() == 2));
        Live.picture();
        AppRun.click(create, R.id.radio_live_banner_view);
        AppRun.type(create, R.id.radio_live_title_edit, title);
        catgs.getChildAt(1).performClick();
        AppRun.click(create, R.id.radio_live_create_btn);
        assertTrue(AppRun.waitFor(create::isFinishing));
        Activity live = AppRun.next(create);
        Live.until(live, title);
        String roomId = live.getIntent().getStringExtra("roomId");
        Map<?, ?> room = (Map<?, ?>) Live.app("/multimedia/getLiveDetail_v2", "roomid", roomId).get("results");
        assertEquals("N", room.get("state"));
        assertEquals(2.0, room.get("catgId"));
        assertTrue(String.valueOf(room.get("banner")).startsWith(AppRun.BASE + "/cdn/"));

        AppRun.click(live, R.id.radio_live_pending_start_btn);
        Live.until(live, "的直播间");
        assertEquals("L", ((Map<?, ?>) Live.app("/multimedia/getLiveDetail_v2", "roomid", roomId).get("results")).get("state"));
        AppRun.click(live, R.id.radio_live_close_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(() -> live.isFinishing()
                && "F".equals(((Map<?, ?>) Live.app("/multimedia/getLiveDetail_v2", "roomid", roomId).get("results")).get("state"))));
        assertEquals(AppRun.BASE + "/cdn/record_" + roomId + ".mp4",
                ((Map<?, ?>) Live.app("/multimedia/getLiveDetail_v2", "roomid", roomId).get("results")).get("files"));

        Activity replays = Live.open(main, R.id.layout_conter);
        ((ViewPager) replays.findViewById(R.id.radio_live_list_view_pager)).setCurrentItem(1);
        Live.until(replays, title);
        Live.row(replays, title).performClick();
        Activity play = AppRun.next(replays);
        assertTrue(play instanceof RadioLiveRecordPlay);
        Live.until(play, "精彩回放");
    }

    @Test
    public void viewerChatsSendsDanmuAndGiftThenSeesTheEnd() throws Exception {
        Map<String, Object> host = Live.user(true);
        String title = "深夜电台" + host.get("userid");
        String roomId = (String) ((Map<?, ?>) Live.post(host, "/multimedia/createLiveshow", "title", title, "banner", "b", "catgId", "1").get("results")).get("roomId");
        Live.post(host, "/multimedia/startLiveShow", "roomid", roomId);
        Live.post(host, "/chat/join", "box", "rong", "room", roomId);
        Map<String, Object> viewer = Live.user(false);
        Live.earn(viewer, 3);
        QJMainActivity main = Live.signIn(viewer);
        Live.services();
        Activity list = Live.open(main, R.id.layout_conter);
        Live.until(list, title);
        Live.row(list, title).performClick();
        Activity live = AppRun.next(list);
        Live.until(live, "的直播间");
        Live.services();
        assertTrue(AppRun.waitFor(() -> Live.post(null, "/multimedia/loadRoomMembers", "roomid", roomId).toString().contains("u" + viewer.get("username"))));

        AppRun.type(live, R.id.radio_live_input_edit, "大家好");
        AppRun.click(live, R.id.radio_live_input_submit);
        ((SwitchButton) live.findViewById(R.id.radio_live_input_check)).setChecked(true);
        AppRun.type(live, R.id.radio_live_input_edit, "晚上好");
        AppRun.click(live, R.id.radio_live_input_submit);
        Live.until(live, "晚上好");
        sendTheFirstGift(live);
        Live.until(live, "送了一个玫瑰");
        assertTrue(AppRun.waitFor(() -> Live.post(null, "/multimedia/loadGiftBoard", "roomid", roomId).toString().contains("giftTotNum=1.0")));
        String heard = Live.post(host, "/chat/poll", "box", "rong", "after", "0", "wait", "1000").toString();
        assertTrue(heard, heard.contains("大家好") && heard.contains("\"msgCode\":\"10040\"") && heard.contains("\"gift_name\":\"玫瑰\""));
        assertEquals("0", AppRun.post("/user/loadActionScore_v2").replaceAll(".*\"score\":(\\d+).*", "$1"));
        Activity board = Live.open(live, R.id.radio_live_gift_count);
        Live.until(board, "u" + viewer.get("username"));
        Live.until(board, "贡献 1 礼物");

        Live.post(host, "/chat/send", "box", "rong", "room", roomId,
                "body", "{\"type\":\"text\",\"msgCatg\":\"room\",\"msgCode\":\"10035\",\"senderId\":\"" + host.get("userid") + "\",\"content\":\"直播已结束\"}");
        assertTrue(AppRun.waitFor(() -> live.findViewById(R.id.live_finished_layout).isShown()));
    }

    @Test
    public void onlyAHostMayCreate() throws Exception {
        QJMainActivity main = Live.signIn(Live.user(false));
        Activity create = Live.open(Live.open(main, R.id.layout_conter), R.id.create_live_btn);
        Live.until(create, "开始直播");
        AppRun.click(create, R.id.radio_live_create_btn);
        assertEquals("您还不是主播，无法开启直播！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.next(create) instanceof WebViewActivity);
    }

    @Test
    public void theFormNeedsBannerTitleAndCategory() throws Exception {
        QJMainActivity main = Live.signIn(Live.user(true));
        Activity form = Live.open(Live.open(main, R.id.layout_conter), R.id.create_live_btn);
        Live.until(form, "开始直播");
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请上传一张您的直播封面！", ShadowToast.getTextOfLatestToast());
        Live.picture();
        AppRun.click(form, R.id.radio_live_banner_view);
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请给你的直播写一段标题吧！", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.radio_live_title_edit, "标题");
        AppRun.click(form, R.id.radio_live_create_btn);
        assertEquals("请选择您直播的类型！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((Map<?, ?>) Live.app("/multimedia/getLastLiveInfo").get("results")).get("title"));
    }

    @Test
    public void aGiftBeyondTheScoreOffersTopUpAndLeavingAsksFirst() throws Exception {
        Map<String, Object> host = Live.user(true);
        String title = "电台" + host.get("userid");
        String roomId = (String) ((Map<?, ?>) Live.post(host, "/multimedia/createLiveshow", "title", title, "banner", "b", "catgId", "1").get("results")).get("roomId");
        Live.post(host, "/multimedia/startLiveShow", "roomid", roomId);
        Map<String, Object> viewer = Live.user(false);
        QJMainActivity main = Live.signIn(viewer);
        Activity list = Live.open(main, R.id.layout_conter);
        Live.until(list, title);
        Live.row(list, title).performClick();
        Activity live = AppRun.next(list);
        Live.until(live, "的直播间");
        sendTheFirstGift(live);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.next(live) instanceof TopUpActivity);
        assertEquals(0.0, Live.app("/shop/sentGifts", "userid", (String) viewer.get("userid")).get("resultCount"));
        live.onBackPressed();
        assertTrue(Live.dialogShows("是否退出直播？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(live::isFinishing));
    }

    @Test
    public void hostInvitesAListenerToTheMic() throws Exception {
        Map<String, Object> host = Live.user(true);
        String title = "连麦" + host.get("userid");
        String roomId = (String) ((Map<?, ?>) Live.post(host, "/multimedia/createLiveshow", "title", title, "banner", "b", "catgId", "1").get("results")).get("roomId");
        Live.post(host, "/multimedia/startLiveShow", "roomid", roomId);
        Map<String, Object> listener = Live.user(false);
        Live.post(listener, "/multimedia/joinRoom", "roomid", roomId);
        Live.post(listener, "/chat/join", "box", "rong", "room", roomId);
        QJMainActivity main = Live.signIn(host);
        Live.services();
        Activity list = Live.open(main, R.id.layout_conter);
        Live.until(list, title);
        Live.row(list, title).performClick();
        Activity live = AppRun.next(list);
        Live.until(live, "1人在听");
        AppRun.click(live, R.id.radio_live_connect_mic);
        DialogFragment members = (DialogFragment) ((FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("tag");
        RecyclerView rows = members.getView().findViewById(R.id.radio_live_members_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0));
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).findViewById(R.id.radio_live_member_btn).performClick();
        String heard = Live.post(listener, "/chat/poll", "box", "rong", "after", "0", "wait", "1000").toString();
        assertTrue(heard, heard.contains("\"msgCode\":\"10042\"") && heard.contains("\"recId\":\"" + listener.get("userid") + "\""));
    }

    /** Opens the room's gift panel, picks the first gift once the gifts are in and sends it. */
    private static void sendTheFirstGift(Activity live) {
        AppRun.click(live, R.id.radio_live_head_send_gift);
        ViewPager pages = live.findViewById(R.id.radio_live_gift_viewpager);
        assertTrue(AppRun.waitFor(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 0));
        ((GridView) pages.getChildAt(0)).getChildAt(0).performClick();
        AppRun.click(live, R.id.radio_live_gift_send);
    }
}
