/*
 * Runs the app under Robolectric and checks its chat screens against a second account. In the
 * first test, b sends a text and a voice clip to the signed-in user a, and a reads, plays and
 * answers them. The test then signs out and signs in as b to read a's replies. In the second test,
 * b creates a group that a joins, b's message reaches a, and b receives a's reply by polling.
 * Every sign-in is followed by Talk.device() and AppRun.services() before any unread count is
 * awaited.
 */
package me.melmedex.mobi.talk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import me.melmedex.audio.XAudioPlayerHolder;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Two users exchange text and voice messages, seen in the session list and the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    @Test
    public void twoUsersExchangeTextAndVoice() throws Exception {
        // The map for b supplies "userid" and "nickname", which later identify b's conversation
        // and session row.
        Map<String, Object> b = AppRun.user();
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        String a = QJAccountUtil.getUserId(main), aName = QJAccountUtil.getAccount().getNickname();
        String clip = AppRun.upload(null, "voice of b".getBytes());
        Talk.say(b, a, "text", "hello from b", "0");
        Talk.say(b, a, "audio", clip, "0");
        // Two messages from b, one text and one audio, make the unread total 2.
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 2));

        Activity sessions = Talk.open(main, R.id.usercenter_message);
        // Because the audio came last, the row previews it as [语音] and shows the count [2]. The
        // screen text doubles as the failure message.
        assertTrue(AppRun.screen(sessions), AppRun.screen(sessions).contains("[" + b.get("nickname") + "] [[语音]] [回复] [2]"));
        Activity chat = Talk.open((ListView) sessions.findViewById(R.id.reply_list), 1);
        assertTrue(AppRun.screen(chat).contains("[hello from b]"));
        ListView rows = chat.findViewById(R.id.cu_listview);
        assertEquals(2, rows.getCount());
        // Row 0 is the text and row 1 is the voice clip. Clicking the incoming bubble must start
        // the player keyed by the clip path and must store the downloaded bytes unchanged.
        rows.getChildAt(1).findViewById(R.id.left_comments_container).performClick();
        XAudioPlayerHolder players = XAudioPlayerHolder.getInstance(chat);
        assertTrue(AppRun.waitFor(() -> players.getPlayer(chat, clip).isPlaying()));
        assertArrayEquals("voice of b".getBytes(), Files.readAllBytes(new File(SystemConfig.MSG_AUDIO_LOCALPATH, clip.substring(clip.lastIndexOf('/') + 1)).toPath()));

        Talk.send(chat, "hi b");
        AppRun.shown(chat.getWindow().getDecorView(), "语音").performClick();
        Talk.talk(chat, "voice of a".getBytes());
        // Index 3 is the fourth message in the conversation with b: b's two messages followed by
        // a's text and voice, so this waits on a's voice message.
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().retrieveNewMessages(Integer.valueOf((String) b.get("userid")), 0, 0).get(3).getState() == 1));
        sessions = Talk.back();
        assertTrue(AppRun.screen(sessions), AppRun.screen(sessions).contains("[" + b.get("nickname") + "] [[语音]] [回复]"));
        // The preview check above cannot prove that the count is gone, so the zero unread total is
        // checked here.
        assertEquals(0, (int) QJAccountUtil.getAccount().getTotalUnreadCount());
        Talk.back();

        Activity settings = Talk.open(main, R.id.usercenter_setting);
        AppRun.click(settings, R.id.loginout);
        AppRun.press("确定");
        assertTrue(AppRun.waitFor(settings::isFinishing));

        // Signed in as b, a's two replies must now be unread.
        main = AppRun.signIn(b);
        Talk.device();
        AppRun.services();
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 2));
        sessions = Talk.open(main, R.id.usercenter_message);
        assertTrue(AppRun.screen(sessions), AppRun.screen(sessions).contains("[" + aName + "] [[语音]] [回复] [2]"));
        Activity chatB = Talk.open((ListView) sessions.findViewById(R.id.reply_list), 1);
        assertTrue(AppRun.screen(chatB).contains("[hi b]"));
        ListView rowsB = chatB.findViewById(R.id.cu_listview);
        assertEquals(2, rowsB.getCount());
        // In b's view of the conversation with a, index 0 is "hi b" and index 1 is a's voice
        // message, whose content is its uploaded path.
        String voiceA = QJAccountUtil.getAccount().retrieveNewMessages(Integer.valueOf(a), 0, 0).get(1).getContent();
        rowsB.getChildAt(1).findViewById(R.id.left_comments_container).performClick();
        assertTrue(AppRun.waitFor(() -> XAudioPlayerHolder.getInstance(chatB).getPlayer(chatB, voiceA).isPlaying()));
        assertArrayEquals("voice of a".getBytes(), Files.readAllBytes(new File(SystemConfig.MSG_AUDIO_LOCALPATH, voiceA.substring(voiceA.lastIndexOf('/') + 1)).toPath()));
    }

    @Test
    public void groupMembersTalkInTheGroupChat() throws Exception {
        Map<String, Object> b = AppRun.user();
        // b creates the group through the API, and the numeric groupid in the results is turned
        // into the string used below.
        String group = String.valueOf(AppRun.<Map<String, Object>>results(AppRun.postAs(b, "/social/creategroup_v2", "name", "talkers", "icon", "g.png")).get("groupid"));
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        AppRun.post("/social/joingroup", "groupid", group);
        Message m = new Message();
        m.setGroupId(group);
        m.setTaldelorGroupId(group);
        m.setGroupName("talkers");
        m.setGroupIcon(AppRun.BASE + "/cdn/g.png");
        m.setSenderId((String) b.get("userid"));
        m.setSenderNickname((String) b.get("nickname"));
        m.setType("text");
        m.setMsgCatg("im");
        m.setContent("hello group");
        // The created date is in seconds, held as a string.
        m.setCreatedDate(System.currentTimeMillis() / 1000 + "");
        // The message is serialised as the app does it and sent as b into the group through
        // Talk.rong.
        Talk.rong(b, "send", "group", group, "body", QJMessageUtil.message2Json(m));
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 1));

        Activity sessions = Talk.open(main, R.id.usercenter_message);
        assertTrue(AppRun.screen(sessions).contains("[talkers] [hello group] [回复] [1]"));
        Activity chat = Talk.open((ListView) sessions.findViewById(R.id.reply_list), 1);
        assertTrue(AppRun.screen(chat), AppRun.screen(chat).contains("[" + b.get("nickname") + "] [hello group]"));
        Talk.send(chat, "hi group");
        // b waits up to 5000 ms for its box. The first entry's "body" holds a's message as JSON,
        // which must carry the typed text and the group id.
        JsonArray got = Talk.rong(b, "poll", "wait", "5000").getAsJsonArray();
        JsonObject reply = JsonParser.parseString(got.get(0).getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        assertEquals("hi group", reply.get("content").getAsString());
        assertEquals(group, reply.get("groupId").getAsString());
        sessions = Talk.back();
        // a's own last message is previewed with the "我:" prefix.
        assertTrue(AppRun.screen(sessions), AppRun.screen(sessions).contains("[talkers] [我:hi group] [回复] [12-"));
    }
}
