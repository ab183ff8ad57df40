// Stand-in for Tencent AV's multi-member room: authority and role changes are accepted and reported
// on the main thread; no media is carried.
package com.tencent.av.sdk;

import stub.relay.Relay;

public class AVRoomMulti extends AVRoom {
    public static class EnterRoomParam {
        public int appRoomId;
        public long authBits;
        public byte[] authBuffer;
        public String avControlRole;
        public int audioCategory;
        public boolean autoCreateRoom;
        public int videoRecvMode;
    }

    public interface Delegate {
        void onEnterRoomComplete(int result);

        void onExitRoomComplete(int result);

        void onEndpointsUpdateInfo(int eventId, String[] updateList);

        void OnSemiAutoRecvCameraVideo(String[] identifierList);

        void OnPrivilegeDiffNotify(int privilege);
    }

    public abstract static class ChangeAuthorityCallback {
        protected abstract void onChangeAuthority(int result);
    }

    public abstract static class ChangeAVControlRoleCompleteCallback {
        public abstract void OnComplete(int result);
    }

    /**
     * Bits, buffer and length are ignored and the result is always 0 in this stub, whereas the SDK
     * checks the new authority with its service and can report a failure.
     */
    public boolean changeAuthority(long bits, byte[] buffer, int length, final ChangeAuthorityCallback cb) {
        Relay.main(new Runnable() {
            @Override
            public void run() { cb.onChangeAuthority(0); }
        });
        return true;
    }

    public int changeAVControlRole(String newRole, final ChangeAVControlRoleCompleteCallback cb) {
        Relay.main(new Runnable() {
            @Override
            public void run() { cb.OnComplete(0); }
        });
        return 0;
    }
}
