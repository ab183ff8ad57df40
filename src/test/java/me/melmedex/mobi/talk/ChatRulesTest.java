/*
 * Checks the chat's rules on screens run through Talk: a complaint needs text before it is stored,
 * a quick word is added once and picked into the input, and a session is deleted by long press. A
 * message is notified when another app or no task is on top, a message without a group id still
 * opens as a private chat, a draft stays with its own chat, and two quick sends are both marked
 * sent. Incoming messages are pushed through the relay after sign-in, Talk.device and
 * AppRun.services. Delivery runs asynchronously, so the account's unread count, stored messages or
 * notifications are polled.
 */
package me.melmedex.mobi.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules of the chat: complaint, quick words, session deletion, notification. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    @Test
    public void complaintAboutTheChatPartnerNeedsContent() throws Exception {
        Map<String, Object> b = AppRun.user();
        // Consultant flag "0" makes the chat partner a plain user.
        Activity chat = Talk.chat(b, "0");
        AppRun.click(chat, R.id.more_TextView);
        AppRun.popup(R.id.message_complaints);
        Activity complaint = Talk.open();
        // The first submit, with no text, is refused by a toast.
        AppRun.click(complaint, R.id.action_right_img_btn);
        assertEquals("请填写动态内容", ShadowToast.getTextOfLatestToast());
        AppRun.type(complaint, R.id.complaints_edit, "rude words");
        AppRun.click(complaint, R.id.action_right_img_btn);
        // The latest toast is given as the failure message if the screen never finishes.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitFor(complaint::isFinishing));
        assertEquals("恭喜，提交举报成功", ShadowToast.getTextOfLatestToast());
        // The server stores the complaint with the chat partner's id as its target.
        assertEquals("rude words", AppRun.stored("complaints", "targetId", b.get("userid")).get("content"));
    }

    @Test
    public void quickWordAddedOncePicksIntoTheInput() throws Exception {
        Activity chat = Talk.chat(AppRun.user(), "0");
        // The input bar's "+" opens more options, and the quick-words entry starts its own screen.
        AppRun.shown(chat.getWindow().getDecorView(), "+").performClick();
        AppRun.shown(chat.getWindow().getDecorView(), "常用语").performClick();
        Activity words = Talk.open();
        AppRun.shown(words.getWindow().getDecorView(), "添加").performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Confirming the dialog with an empty field is refused.
        add.findViewById(R.id.confirm).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edit_text)).setText("see you soon");
        add.findViewById(R.id.confirm).performClick();
        ListView list = words.findViewById(R.id.onym_list);
        // Waits until the added word is the only row.
        assertTrue(AppRun.waitFor(() -> list.getCount() == 1));
        // Lets 50 ms of queued work run before the row is tapped.
        AppRun.after(50);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking a word finishes its screen at once; back hands the result to the chat, whose
        // input then shows the word.
        assertTrue(words.isFinishing());
        chat = Talk.back();
        assertTrue(AppRun.screen(chat), AppRun.screen(chat).contains("[see you soon]"));
    }

    @Test
    public void sessionDeletedByLongPressAndNotifiedWhenAnotherAppIsOnTop() throws Exception {
        Map<String, Object> b = AppRun.user();
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        // One running task whose top activity belongs to another package makes the app count as
        // not on top, so the message must become a notification.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        Talk.say(b, QJAccountUtil.getUserId(main), "text", "hello", "0");
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRun.waitFor(() -> shadowOf(notices).size() == 1));
        // The notification text carries the count of 1 message.
        assertEquals("您有1条消息", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentText());

        ListView list = Talk.open(main, R.id.usercenter_message).findViewById(R.id.reply_list);
        // Two rows, a header and the one session, so the session sits at position 1.
        assertEquals(2, list.getCount());
        // The long-press listener is called directly for row 1, and its dialog's delete button is
        // tapped.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.sesson_del_btn).performClick();
        assertEquals(1, list.getCount());
        // Deleting removes the row and also empties the account's stored session list.
        assertTrue(QJAccountUtil.getAccount().getSessionList().isEmpty());
    }

    /** A one-to-one message that arrives with no group id is kept as a chat with its sender. */
    @Test
    public void messageWithoutAGroupIdIsKeptAsAPrivateChat() throws Exception {
        Map<String, Object> b = AppRun.user();
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        String me = QJAccountUtil.getUserId(main);
        // The JSON is written by hand with no groupId at all, unlike say(), which sets the group
        // ids to "0".
        Talk.rong(b, "send", "to", me, "body", "{\"msgCatg\":\"im\",\"type\":\"text\",\"senderId\":\"" + b.get("userid")
                + "\",\"senderNickname\":\"b\",\"senderAvatar\":\"\",\"recId\":\"" + me + "\",\"isConsultant\":\"0\",\"content\":\"no group id\"}");
        // An unread count of 1 shows the message was taken in and stored.
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 1));
        Activity sessions = Talk.open(main, R.id.usercenter_message);
        ListView list = sessions.findViewById(R.id.reply_list);
        // The session's row is found by its last message text.
        Activity chat = Talk.open(list, list.getPositionForView(AppRun.row(sessions, "no group id")));
        assertTrue(AppRun.screen(chat), AppRun.screen(chat).contains("[no group id]"));
    }

    @Test
    public void unsentTextStaysWithItsChat() throws Exception {
        Map<String, Object> b = AppRun.user(), c = AppRun.user();
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        Talk.say(b, QJAccountUtil.getUserId(main), "text", "hello from b", "0");
        Talk.say(c, QJAccountUtil.getUserId(main), "text", "hello from c", "0");
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().getTotalUnreadCount() == 2));
        Activity sessions = Talk.open(main, R.id.usercenter_message);
        ListView list = sessions.findViewById(R.id.reply_list);
        Activity chat = Talk.open(list, list.getPositionForView(AppRun.row(sessions, "hello from b")));
        ((TextView) ((ViewGroup) AppRun.shown(chat.getWindow().getDecorView(), "发送").getParent()).getChildAt(1)).setText("only for b");
        // Going back and opening the other chat must not carry the draft across.
        sessions = Talk.back();
        chat = Talk.open(list, list.getPositionForView(AppRun.row(sessions, "hello from c")));
        assertTrue(AppRun.screen(chat), AppRun.screen(chat).contains("[hello from c]") && !AppRun.screen(chat).contains("[only for b]"));
    }

    @Test
    public void twoTextsSentAtOnceAreBothMarkedSent() throws Exception {
        Map<String, Object> b = AppRun.user();
        Activity chat = Talk.chat(b, "0");
        Talk.send(chat, "one");
        // Two sends back to back, with no wait between them.
        Talk.send(chat, "two");
        Integer bId = Integer.valueOf((String) b.get("userid"));
        // Both messages, found by content among those stored for the chat with b, must reach state
        // 1, which the test takes as sent.
        assertTrue(AppRun.waitFor(() -> QJAccountUtil.getAccount().retrieveNewMessages(bId, 0, 0).stream()
                .filter(m -> m.getState() == 1 && ("one".equals(m.getContent()) || "two".equals(m.getContent()))).count() == 2));
    }

    @Test
    public void messageNotifiedWhenNoTaskIsListed() throws Exception {
        Map<String, Object> b = AppRun.user();
        QJMainActivity main = AppRun.signIn();
        Talk.device();
        AppRun.services();
        // An empty task list is handled like another app on top, so the message is notified.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        Talk.say(b, QJAccountUtil.getUserId(main), "text", "hello", "0");
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRun.waitFor(() -> shadowOf(notices).size() == 1));
        assertEquals("您有1条消息", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentText());
    }
}
