// Stand-in for Agora's signalling SDK: log in by account, join and leave channels (members are told
// who joins and leaves) and invite, accept, refuse and end calls, all through the stand-in server's
// chat relay (box "agora"; a channel is a relay room, an invitation a message "kind channel"). An
// invitation to a peer who is not online fails and is dropped, and so is the end of that call.
// Events reach the callback on the main thread. No media is carried.
package io.agora;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.relay.Relay;

public class AgoraAPIOnlySignal {
    private static AgoraAPIOnlySignal instance;
    private NativeAgoraAPI.CallBack cb = new NativeAgoraAPI.CallBack();
    private Relay relay;
    private final java.util.Set<String> failed = new java.util.HashSet<>();

    public static synchronized AgoraAPIOnlySignal getInstance() {
        if (instance == null) instance = new AgoraAPIOnlySignal();
        return instance;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        cb = callBack;
    }

    /**
     * vendorKey, token and deviceID are ignored, so any key signs in while the relay answers, and
     * the given uid is echoed back in onLoginSuccess; Agora checks the key and token and can
     * refuse the login.
     */
    public void login(String vendorKey, String account, String token, final int uid, String deviceID) {
        if (relay != null) relay.stop();
        final Relay r = relay = new Relay("agora", "account", account);
        r.async(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (relay != r) return;
                if (res == null) {
                    relay = null;
                    cb.onLoginFailed(1);
                    return;
                }
                r.poll(new Relay.Receiver() {
                    @Override
                    public void onMessage(JsonObject m) {
                        receive(m);
                    }
                });
                cb.onLoginSuccess(uid, 0);
            }
        }, "connect");
    }

    public void logout() {
        if (relay != null) relay.stop();
        relay = null;
        cb.onLogout(0);
    }

    public void channelJoin(final String channel) {
        call(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (res == null) {
                    cb.onChannelJoinFailed(channel, 1);
                    return;
                }
                JsonArray list = res.getAsJsonArray();
                String[] accounts = new String[list.size()];
                int[] uids = new int[list.size()];
                for (int i = 0; i < accounts.length; i++) {
                    accounts[i] = list.get(i).getAsString();
                    uids[i] = uid(accounts[i]);
                }
                cb.onChannelJoined(channel);
                cb.onChannelUserList(accounts, uids);
            }
        }, "join", "room", channel);
    }

    public void channelLeave(final String channel) {
        call(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                cb.onChannelLeaved(channel, res == null ? 1 : 0);
            }
        }, "quit", "room", channel);
    }

    public void channelInviteUser(final String channel, final String account, final int uid) {
        call(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                if (res != null && res.getAsJsonObject().get("online").getAsBoolean()) {
                    cb.onInviteReceivedByPeer(channel, account, uid);
                } else {
                    failed.add(channel + " " + account);
                    cb.onInviteFailed(channel, account, uid, 1);
                }
            }
        }, "send", "to", account, "body", "invite " + channel, "live", "1");
    }

    public void channelInviteAccept(String channel, String account, int uid) {
        call(null, "send", "to", account, "body", "accept " + channel);
    }

    public void channelInviteRefuse(String channel, String account, int uid) {
        call(null, "send", "to", account, "body", "refuse " + channel);
    }

    public void channelInviteEnd(final String channel, final String account, final int uid) {
        if (failed.remove(channel + " " + account)) {
            cb.onInviteEndByMyself(channel, account, uid);
            return;
        }
        call(new Relay.Done() {
            @Override
            public void onDone(JsonElement res) {
                cb.onInviteEndByMyself(channel, account, uid);
            }
        }, "send", "to", account, "body", "end " + channel);
    }

    private void call(Relay.Done done, String... kv) {
        if (relay != null) {
            relay.async(done, kv[0], java.util.Arrays.copyOfRange(kv, 1, kv.length));
        } else if (done != null) {
            done.onDone(null);
        }
    }

    private void receive(JsonObject m) {
        String from = Relay.str(m, "from"), event = Relay.str(m, "event");
        int uid = uid(from);
        if (event != null) {
            if (event.equals("join")) cb.onChannelUserJoined(from, uid);
            else cb.onChannelUserLeaved(from, uid);
            return;
        }
        String body = Relay.str(m, "body");
        int sp = body.indexOf(' ');
        String kind = body.substring(0, sp), channel = body.substring(sp + 1);
        if (kind.equals("invite")) cb.onInviteReceived(channel, from, uid);
        else if (kind.equals("accept")) cb.onInviteAcceptedByPeer(channel, from, uid);
        else if (kind.equals("refuse")) cb.onInviteRefusedByPeer(channel, from, uid);
        else if (kind.equals("end")) cb.onInviteEndByPeer(channel, from, uid);
    }

    /**
     * Peers' uids are read from their account names, 0 for any name that is not a number, rather
     * than the uid each peer logged in with; account "1042" gives 1042 and "bob" gives 0.
     */
    private static int uid(String account) {
        try {
            return Integer.parseInt(account);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
