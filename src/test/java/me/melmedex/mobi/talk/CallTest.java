/*
 * Runs calls between an app user and a counsellor. A Talk.Peer on the relay's signalling box
 * receives and sends the call messages for the other side, and a second Relay plays the
 * counsellor's media engine. answeredCall places a call from a chat, answers it through the peer,
 * joins the engine and waits until the call has counted time. The tests then end the call from
 * either side, answer an incoming call, or call a counsellor who is offline. The peer, channel and
 * engine fields carry state from answeredCall to the test that called it, and each test stops a
 * peer's relay at its end.
 */
package me.melmedex.mobi.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.moudle.usercenter.ui.CounselHistoryActivity;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.relay.Relay;

/** A call between a user and a counsellor goes through its states to hang-up. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Set by answeredCall; collects every signalling message the app sends to the counsellor, in
     * order.
     */
    private Talk.Peer peer;
    /**
     * The channel cut from the invite, used by the peer and the engine to join, quit and end the
     * call.
     */
    private String channel;
    /**
     * The counsellor's media engine; quitting its room alone is how one test makes the counsellor
     * drop.
     */
    private Relay engine;

    @Test
    public void userCallsCounsellorWhoAnswersThenHangsUp() throws Exception {
        Map<String, Object> b = AppRun.counsellor();
        Activity call = answeredCall(b);
        AppRun.click(call, R.id.phone_hang_down);
        assertTrue(call.isFinishing());
        // Hanging up sends "end <channel>" to the peer, and the server's call record moves to
        // FINISHED.
        assertTrue(AppRun.waitFor(() -> peer.got.contains("end " + channel)));
        Map<String, Object> record = AppRun.stored("calls", "consultantid", b.get("userid"));
        assertTrue(AppRun.waitFor(() -> "FINISHED".equals(record.get("state"))));
        // Once the call is over, the counsel history screen is the next one opened.
        assertEquals(CounselHistoryActivity.class.getName(), Talk.open().getClass().getName());
        peer.relay.stop();
    }

    @Test
    public void callEndsWhenTheCounsellorDrops() throws Exception {
        Activity call = answeredCall(AppRun.counsellor());
        // Only the engine leaves the room and the peer sends nothing; the app still closes the
        // call and sends the end message itself.
        engine.call("quit", "room", channel);
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertTrue(AppRun.waitFor(() -> peer.got.contains("end " + channel)));
        peer.relay.stop();
    }

    /** The user calls counsellor b from the chat, b accepts and b's engine joins, sending video; the call counts. */
    private Activity answeredCall(Map<String, Object> b) throws Exception {
        peer = new Talk.Peer(b);
        Activity chat = Talk.chat(b, "1");
        String a = QJAccountUtil.getUserId(chat);
        // The call needs a balance; the 100 stored here shows on the profile as ￥100.
        AppRun.stored("users", "userid", a).put("balance", 100L);
        Activity profile = Talk.open(chat, R.id.phone_TextView);
        assertTrue(AppRun.waitFor(() -> profile.findViewById(R.id.phone_voice_char).isEnabled()));
        AppRun.settle();
        assertEquals("￥100", AppRun.text(profile, R.id.text_charge));
        // A one-element array, so that the listener lambda can count the update events.
        int[] answers = {0};
        QJUpdateListenerManager.getInstance().addListener((type, data) -> answers[0]++);
        // Waits a full second on a condition that never holds, only to let time pass while updates
        // are counted.
        AppRun.waitFor(() -> false, 1000);
        assertEquals("the open screen asks for its profile again and again", 0, answers[0]);
        Activity call = Talk.open(profile, R.id.phone_voice_char);

        assertTrue(AppRun.waitFor(() -> !peer.got.isEmpty()));
        // The first message the peer gets is "invite <channel>", and the prefix is cut off to keep
        // the channel.
        channel = peer.got.get(0).substring("invite ".length());
        assertTrue(channel, channel.startsWith("AUDIO#" + a + "#"));
        TextView title = call.findViewById(R.id.title_text);
        assertEquals("等待对方接听", title.getText().toString());
        // The peer joins the room and answers "accept <channel>"; the waiting title is cleared
        // once the app takes the answer.
        peer.relay.call("join", "room", channel);
        peer.relay.call("send", "to", a, "body", "accept " + channel);
        assertTrue(AppRun.waitFor(() -> title.getText().length() == 0));
        // The counsellor's engine joins the call, sending video.
        engine = new Relay("rtc", "account", a);
        engine.call("join", "room", channel, "body", "640x360");
        // The engine's 640x360 video shows up as one child view in the small frame.
        assertTrue(AppRun.waitFor(() -> ((ViewGroup) call.findViewById(R.id.smallFrameLayout)).getChildCount() == 1));
        counted(call);
        return call;
    }

    @Test
    public void counsellorAnswersIncomingCallUntilCallerEndsIt() throws Exception {
        Map<String, Object> a = AppRun.user(), b = AppRun.counsellor();
        AppRun.stored("users", "userid", a.get("userid")).put("balance", 100L);
        // Builds the channel as the app expects it in an invite: "AUDIO#", the caller's id, "#"
        // and the token that startAvCall answered.
        String channel = "AUDIO#" + a.get("userid") + "#" + AppRun.<Map<String, Object>>results(AppRun.postAs(a, "/consultant/startAvCall", "consultantid", b.get("userid"), "type", "A")).get("token");
        AppRun.signIn(b);
        Talk.device();
        Talk.Peer peer = new Talk.Peer(a);
        peer.relay.call("join", "room", channel);
        peer.relay.call("send", "to", (String) b.get("userid"), "body", "invite " + channel);
        // The incoming invite starts the call screen with no tap, so the wait is for that start.
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity call = Talk.open();
        // Before the counsellor answers, the waiting layout is shown.
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_waitting).getVisibility());
        AppRun.click(call, R.id.phone_accepted);
        assertTrue(AppRun.waitFor(() -> peer.got.contains("join")));
        Map<String, Object> record = AppRun.stored("calls", "consultantid", b.get("userid"));
        assertTrue(AppRun.waitFor(() -> "CONNECTED".equals(record.get("state"))));
        counted(call);
        // The caller sends "end <channel>" and then leaves the room; the counsellor's screen
        // closes and sends "end" back.
        peer.relay.call("send", "to", (String) b.get("userid"), "body", "end " + channel);
        peer.relay.call("quit", "room", channel);
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertTrue(AppRun.waitFor(() -> peer.got.contains("end " + channel)));
        assertEquals(CounselHistoryActivity.class.getName(), Talk.open().getClass().getName());
        peer.relay.stop();
    }

    @Test
    public void callToOfflineCounsellorFailsAndNeverReachesThem() throws Exception {
        Map<String, Object> b = AppRun.counsellor();
        Activity chat = Talk.chat(b, "1");
        AppRun.stored("users", "userid", QJAccountUtil.getUserId(chat)).put("balance", 100L);
        Activity profile = Talk.open(chat, R.id.phone_TextView);
        assertTrue(AppRun.waitFor(() -> profile.findViewById(R.id.phone_voice_char).isEnabled()));
        Activity call = Talk.open(profile, R.id.phone_voice_char);
        // With nobody reachable, the call screen closes by itself and shows its toast.
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertEquals("对方暂时无法接通...", ShadowToast.getTextOfLatestToast());
        // The counsellor's peer connects only after the failure and must get nothing within 2 s,
        // so no invite was left waiting for them.
        Talk.Peer peer = new Talk.Peer(b);
        assertFalse(AppRun.waitFor(() -> !peer.got.isEmpty(), 2000));
        peer.relay.stop();
    }

    /** The call's clock runs on until the call has counted its first minute (its statistics come every 2 s once the engine joined). */
    private static void counted(Activity call) {
        // Each try lets 2 s pass, one statistics period, then reads the private totalTime field by
        // reflection; the call has counted once the field is no longer "0".
        assertTrue(AppRun.waitFor(() -> {
            AppRun.after(2000);
            return !"0".equals(ReflectionHelpers.getField(call, "totalTime"));
        }));
    }
}
