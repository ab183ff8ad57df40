// Stand-in for Rong IM's client (io.rong.imlib): connect with a token, send to a user, a group or a
// chat room, join and quit chat rooms, and receive, all through the stand-in server's chat relay
// (box "rong"). A received content is rebuilt with the registered message type and waits until a
// receive listener is set.
package io.rong.imlib;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stub.relay.Relay;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Set<Class<? extends MessageContent>> types = new LinkedHashSet<>();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static final List<Message> pending = new ArrayList<>();
    private Relay relay;

    public enum ErrorCode { RC_NET_UNAVAILABLE }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(io.rong.notification.PushNotificationMessage message);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userid);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode e);

        public abstract void onSuccess(Integer messageId);
    }

    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Any class is accepted here; Rong IM throws AnnotationNotFoundException when the type lacks
     * its message tag annotation.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        types.add(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener l) {
        statusListener = l;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListener = l;
        deliver();
    }

    /** Hands the received messages to the listener; they wait while there is none. */
    private static void deliver() {
        while (receiveListener != null && !pending.isEmpty()) {
            receiveListener.onReceived(pending.remove(0), pending.size());
        }
    }

    /**
     * The listener is dropped here, since no push messages are ever received in this stub.
     */
    public static void setOnReceivePushMessageListener(OnReceivePushMessageListener l) {
    }

    public static RongIMClient connect(String token, final ConnectCallback cb) {
        final Relay r = new Relay("rong", "token", token);
        INSTANCE.logout();
        INSTANCE.relay = r;
        r.async(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (INSTANCE.relay != r) return;
                // Every failure, a bad token included, reaches onError with RC_NET_UNAVAILABLE
                // here; Rong IM calls onTokenIncorrect for a rejected token.
                if (res == null) {
                    INSTANCE.relay = null;
                    cb.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                r.poll(new Relay.Receiver() {
                    @Override
                    public void onMessage(JsonObject m) {
                        if (Relay.str(m, "event") == null && !types.isEmpty()) {
                            List<Class<? extends MessageContent>> t = new ArrayList<>(types);
                            try {
                                byte[] data = Relay.str(m, "body").getBytes(StandardCharsets.UTF_8);
                                // The body is always rebuilt with the last registered type,
                                // whatever type the sender used; Rong IM picks the type by the
                                // message's object name.
                                pending.add(new Message(t.get(t.size() - 1).getConstructor(byte[].class).newInstance(data)));
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                            deliver();
                        }
                    }
                });
                if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                cb.onSuccess(res.getAsJsonObject().get("userid").getAsString());
            }
        }, "connect");
        return INSTANCE;
    }

    public void logout() {
        if (relay != null) relay.stop();
        relay = null;
        pending.clear();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback cb) {
        if (relay == null) {
            if (cb != null) cb.onError(0, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        String key = type == Conversation.ConversationType.PRIVATE ? "to"
                : type == Conversation.ConversationType.GROUP ? "group" : "room";
        relay.async(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (cb == null) return;
                if (res == null) cb.onError(0, ErrorCode.RC_NET_UNAVAILABLE);
                else cb.onSuccess(res.getAsJsonObject().get("id").getAsInt());
            }
        }, "send", key, targetId, "body", new String(content.encode(), StandardCharsets.UTF_8));
    }

    /**
     * The count is ignored here; Rong IM uses it as the number of earlier room messages to fetch
     * on joining.
     */
    public void joinChatRoom(String roomId, int count, OperationCallback cb) {
        room("join", roomId, cb);
    }

    public void quitChatRoom(String roomId, OperationCallback cb) {
        room("quit", roomId, cb);
    }

    private void room(String path, String roomId, final OperationCallback cb) {
        if (relay == null) {
            cb.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        relay.async(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (res == null) cb.onError(ErrorCode.RC_NET_UNAVAILABLE);
                else cb.onSuccess();
            }
        }, path, "room", roomId);
    }
}
