// Stand-in for Tencent TIM's manager, used here only to sign in to the live video service: login
// succeeds for a user with an identifier, logout always; results arrive on the main thread. No
// messages are sent through it.
package com.tencent;

import android.content.Context;

import stub.relay.Relay;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack cb) {
        Relay.main(new Runnable() {
            @Override
            public void run() {
                if (user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
                    cb.onError(6013, "no identifier");
                } else {
                    cb.onSuccess();
                }
            }
        });
    }

    public void logout() {
    }

    public void logout(final TIMCallBack cb) {
        logout();
        Relay.main(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }
}
