package me.melmedex.mobi.talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.relay.Relay;

/**
 * Test support of the chat jobs: screens and services run as Android runs them (the app on top,
 * audio devices that play and record), and a second user driven through the server and its relay.
 */
final class Talk {
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private static final Map<String, Service> running = new HashMap<>();
    private static Application app;

    private Talk() {
    }

    /** A new run of the app: its task on top, a media player that knows every clip (3 s). */
    static void device() {
        app = RuntimeEnvironment.getApplication();
        screens.clear();
        running.clear();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "me.melmedex.mobi.QJMainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** At a test's end: finished screens are destroyed, as Android does, and the app's last answers arrive within the test. */
    static void settle() {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing()) {
                (c == screens.peek() ? c.pause() : c).stop().destroy();
            }
        }
        AppRun.waitFor(() -> false, 1000);
    }

    /** Starts each service the app asked for, creating it the first time, as Android does. */
    static void services() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            Service s = running.get(i.getComponent().getClassName());
            try {
                if (s == null) {
                    Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                    running.put(i.getComponent().getClassName(), Robolectric.buildService(cls, i).create().startCommand(0, 1).get());
                } else {
                    s.onStartCommand(i, 0, 2);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens the screen the app asked for last; the screen below it pauses. */
    static Activity open() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    /** The visible text view (button, field) showing the text, or null. */
    static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Signs a fresh user in, lets the other user say hello and opens the chat with them from the session list. */
    static Activity chat(String[] other) throws Exception {
        Activity main = AppRun.signIn();
        device();
        services();
        say(other, QJAccountUtil.getUserId(main), "text", "hello", "0");
        if (!AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 1)) {
            throw new AssertionError("no message");
        }
        return open((ListView) open(main, R.id.usercenter_message).findViewById(R.id.reply_list), 1);
    }

    /** Types the text into the chat's input bar and taps its send button. */
    static void send(Activity chat, String text) {
        TextView send = text(chat.getWindow().getDecorView(), "发送");
        ((TextView) ((ViewGroup) send.getParent()).getChildAt(1)).setText(text);
        send.performClick();
    }

    /** Holds the chat's talk button for a second while the microphone records the bytes, then lets go. */
    static void talk(Activity chat, byte[] voice) throws Exception {
        View button = text(chat.getWindow().getDecorView(), "按住 说话");
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(Paths.get(AudioRecorder.sdcardTempFilePath), voice);
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A user made on the server as test setup: {userid, token, nickname, phone}. */
    static String[] user() throws Exception {
        String phone = AppRun.freshPhone();
        JsonObject r = post(null, "/user/register", "username", phone, "passwd", "123456", "nickname", "b" + phone);
        return new String[] {r.get("userid").getAsString(), r.get("accessToken").getAsString(), "b" + phone, phone};
    }

    /** A counsellor made on the server as test setup (registered, then applied). */
    static String[] counsellor() throws Exception {
        String[] u = user();
        String code = post(u[1], "/consultant/generateVerifyCode", "tel", u[3]).get("code").getAsString();
        post(u[1], "/consultant/apply", "mobile", u[3], "verifycode", code, "name", "c" + u[3]);
        return u;
    }

    /** The user sends a one-to-one IM message as the app builds one (type text or audio). */
    static void say(String[] from, String to, String type, String content, String consultant) throws Exception {
        Message m = new Message();
        m.setGroupId("0");
        m.setTaldelorGroupId("0");
        m.setSenderId(from[0]);
        m.setSenderNickname(from[2]);
        m.setSenderAvatar("");
        m.setRecId(to);
        m.setType(type);
        m.setMsgCatg("im");
        m.setIsConsultant(consultant);
        m.setContent(content);
        m.setLength("3");
        m.setCreatedDate(System.currentTimeMillis() / 1000 + "");
        new Relay("rong", "token", from[1]).call("send", "to", to, "body", QJMessageUtil.message2Json(m));
    }

    /** Posts a form with the user's token; answers the envelope's "results". */
    static JsonObject post(String token, String path, String... kv) throws Exception {
        StringBuilder f = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            f.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Pragma-Token", token);
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(f.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonElement r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("results");
        return r.isJsonObject() ? r.getAsJsonObject() : null;
    }

    /** Uploads a clip as the Qiniu form upload does; answers its CDN address. */
    static String upload(String token, byte[] data) throws Exception {
        String bd = "----talk", up = post(token, "/com/getQiniuTokens").get("audio_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BASE + "/qiniu/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + bd);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("--" + bd + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + up + "\r\n--" + bd
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.amr\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            o.write(data);
            o.write(("\r\n--" + bd + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        String key = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("key").getAsString();
        return AppRun.BASE + "/cdn/" + key;
    }

    /** A stored record of the stand-in server (test setup and checks only, e.g. a balance a payment would have given). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> stored(String table, String key, Object value) throws Exception {
        Field current = stub.server.StubServer.class.getDeclaredField("current");
        Field tables = Class.forName("stub.server.Store").getDeclaredField("tables");
        current.setAccessible(true);
        tables.setAccessible(true);
        for (Map<String, Object> r : ((Map<String, List<Map<String, Object>>>) tables.get(current.get(null))).get(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    /** The second user's call signalling (the relay's agora box): what it receives, in order. */
    static final class Peer {
        final Relay relay;
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        Peer(String[] user) throws Exception {
            relay = new Relay("agora", "account", user[0]);
            relay.call("connect");
            relay.poll(m -> got.add(m.has("event") ? m.get("event").getAsString() : m.get("body").getAsString()));
        }
    }
}
