package me.melmedex.mobi.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.relay.Relay;

/**
 * Test support of the chat jobs: screens run as Android runs them (the one below pauses, results
 * come back), a media player that knows every clip, and a second user driven through the server
 * and its relay.
 */
final class Talk {
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    private Talk() {
    }

    /** A new run of the app: no screens yet, a media player that knows every clip (3 s). */
    static void device() {
        screens.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Opens the screen the app asked for last; the screen below it pauses. */
    static Activity open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        screens.push(AppRun.start(intent));
        return screens.peek().get();
    }

    /** Taps the view and opens the screen it starts. */
    static Activity open(Activity on, int id) {
        AppRun.click(on, id);
        return open();
    }

    /** Taps the list's row (the first row below a header is 1) and opens the screen it starts. */
    static Activity open(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return open();
    }

    /** Leaves the top screen as the back key does; the screen below gets its result, if it asked for one, and comes back. */
    static Activity back() {
        Activity top = screens.pop().pause().stop().destroy().get();
        Activity below = screens.isEmpty() ? null : screens.peek().get();
        ShadowActivity.IntentForResult asked = below == null ? null : shadowOf(below).getNextStartedActivityForResult();
        if (asked != null && asked.intent.getComponent().getClassName().equals(top.getClass().getName())) {
            shadowOf(below).receiveResult(asked.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        if (below != null) {
            screens.peek().resume();
        }
        AppRun.after(50);
        return below;
    }

    /** Signs a fresh user in, lets the other user (a counsellor: consultant "1") say hello and opens the chat with them from the session list. */
    static Activity chat(Map<String, Object> other, String consultant) {
        Activity main = AppRun.signIn();
        device();
        AppRun.services();
        say(other, QJAccountUtil.getUserId(main), "text", "hello", consultant);
        if (!AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 1)) {
            throw new AssertionError("no message");
        }
        return open((ListView) open(main, R.id.usercenter_message).findViewById(R.id.reply_list), 1);
    }

    /** Types the text into the chat's input bar and taps its send button. */
    static void send(Activity chat, String text) {
        TextView send = AppRun.shown(chat.getWindow().getDecorView(), "发送");
        ((TextView) ((ViewGroup) send.getParent()).getChildAt(1)).setText(text);
        send.performClick();
    }

    /** Holds the chat's talk button for a second while the microphone records the bytes, then lets go. */
    static void talk(Activity chat, byte[] voice) throws Exception {
        View button = AppRun.shown(chat.getWindow().getDecorView(), "按住 说话");
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(Paths.get(AudioRecorder.sdcardTempFilePath), voice);
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The user sends a one-to-one IM message as the app builds one (type text or audio). */
    static void say(Map<String, Object> from, String to, String type, String content, String consultant) {
        Message m = new Message();
        m.setGroupId("0");
        m.setTaldelorGroupId("0");
        m.setSenderId((String) from.get("userid"));
        m.setSenderNickname((String) from.get("nickname"));
        m.setSenderAvatar("");
        m.setRecId(to);
        m.setType(type);
        m.setMsgCatg("im");
        m.setIsConsultant(consultant);
        m.setContent(content);
        m.setLength("3");
        m.setCreatedDate(System.currentTimeMillis() / 1000 + "");
        rong(from, "send", "to", to, "body", QJMessageUtil.message2Json(m));
    }

    /** The backend pushes a system notice (an IM message of category "sys") to the user through the relay. */
    static void notice(String to, String text) {
        Map<String, Object> sys = AppRun.user("系统");
        String body = "{\"msgCatg\":\"sys\",\"type\":\"text\",\"msgCode\":\"10001\",\"groupId\":\"0\",\"senderId\":\"" + sys.get("userid")
                + "\",\"senderNickname\":\"系统\",\"senderAvatar\":\"\",\"recId\":\"" + to + "\",\"content\":\"" + text
                + "\",\"createdDate\":\"" + System.currentTimeMillis() / 1000 + "\"}";
        rong(sys, "send", "to", to, "body", body);
    }

    /** Calls the relay's IM box (rong) as the user's IM client would; answers its results. */
    static JsonElement rong(Map<String, Object> user, String path, String... kv) {
        try {
            return new Relay("rong", "token", (String) user.get("accessToken")).call(path, kv);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The second user's call signalling (the relay's agora box): what it receives, in order. */
    static final class Peer {
        final Relay relay;
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        Peer(Map<String, Object> user) throws Exception {
            relay = new Relay("agora", "account", (String) user.get("userid"));
            relay.call("connect");
            relay.poll(m -> got.add(m.has("event") ? m.get("event").getAsString() : m.get("body").getAsString()));
        }
    }
}
