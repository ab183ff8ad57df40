// Stand-in for Agora signalling's native API: only its callback class (every event does nothing
// unless overridden).
package io.agora;

public class NativeAgoraAPI {
    public static class CallBack {
        public void onLoginSuccess(int uid, int fd) { }
        public void onLoginFailed(int ecode) { }
        public void onLogout(int ecode) { }
        public void onChannelJoined(String channelID) { }
        public void onChannelJoinFailed(String channelID, int ecode) { }
        public void onChannelLeaved(String channelID, int ecode) { }
        public void onChannelUserList(String[] accounts, int[] uids) { }
        public void onChannelUserJoined(String account, int uid) { }
        public void onChannelUserLeaved(String account, int uid) { }
        public void onInviteReceived(String channelID, String account, int uid) { }
        public void onInviteReceivedByPeer(String channelID, String account, int uid) { }
        public void onInviteAcceptedByPeer(String channelID, String account, int uid) { }
        public void onInviteRefusedByPeer(String channelID, String account, int uid) { }
        public void onInviteFailed(String channelID, String account, int uid, int ecode) { }
        public void onInviteEndByPeer(String channelID, String account, int uid) { }
        public void onInviteEndByMyself(String channelID, String account, int uid) { }
        public void onMessageAppReceived(String msg) { }
        public void onMessageInstantReceive(String account, int uid, String msg) { }
        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) { }
        public void onMessageSendSuccess(String messageID) { }
        public void onLog(String txt) { }
    }
}
