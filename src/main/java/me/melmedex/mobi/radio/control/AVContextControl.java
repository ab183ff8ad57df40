/*
 * Signs a user in to the IM service, then creates and starts the AV context used by the rest of
 * the radio code, and later tears both down. startAVContext fills the shared config and signature
 * before login() reads them. On login success the context is created and started; the start
 * callback either broadcasts completion or, on a nonzero result, destroys the context, logs out
 * and clears the field. stopAVContext stops the context, and its completion callback runs logout()
 * to log out, destroy the context and broadcast that closing finished.
 */
package me.melmedex.mobi.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.av.sdk.AVContext;

public class AVContextControl {

    private final String TAG = "AVContextControl";
    private Context context;
    private AVContext avContext = null;
    private AVContext.Config config;
    // placeholder: set to the sdk app id issued by the IM/AV service
    private final int APPID = 0;
    private final int ACCOUNTTYPE = 141;
    private String userSig;


    public AVContextControl(Context context) {
        this.context = context;
    }

    public AVContext getAvContext() {
        return avContext;
    }

    public boolean hasAVContext() {
        return avContext != null;
    }

    public void startAVContext(String userId, String userSig) {
        config = new AVContext.Config();
        // The same app id is set here as a number and, in app_id_at3rd, as a decimal string, which
        // login() copies onto the IM user.
        config.sdk_app_id = APPID;
        config.account_type = String.valueOf(ACCOUNTTYPE);
        config.app_id_at3rd = Integer.toString(APPID);
        config.identifier = userId;

        // Kept in a field because login() takes no arguments and reads both this signature and the
        // config built above.
        this.userSig = userSig;
        login();
    }

    public void stopAVContext() {
        if (hasAVContext()) {
            avContext.stopContext(mStopContextCompleteCallback);
        }
    }

    private AVContext.StartContextCompleteCallback mStartContextCompleteCallback = new AVContext.StartContextCompleteCallback() {

        @Override
        public void OnComplete(int result) {
            // Any nonzero result counts as failure; the context is destroyed only if one was
            // created, but the field is cleared either way so hasAVContext() turns false.
            if (result != 0) {
                if (avContext != null) {
                    avContext.onDestroy();
                    TIMManager.getInstance().logout();
                }
                avContext = null;
            } else {
                context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE"));
            }
        }

    };

    private AVContext.StopContextCompleteCallback mStopContextCompleteCallback = new AVContext.StopContextCompleteCallback() {
        @Override
        public void OnComplete() {
            logout();
        }
    };

    private void login() {
        TIMManager.getInstance().init(context);
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(String.valueOf(ACCOUNTTYPE));
        timUser.setAppIdAt3rd(config.app_id_at3rd);
        timUser.setIdentifier(config.identifier);

        TIMManager.getInstance().login(
                config.sdk_app_id,
                timUser,
                userSig,
                new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "login success");
                        avContext = AVContext.createContext(config);
                        avContext.startContext(context, mStartContextCompleteCallback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "login error, errorCode = " + code);
                        // Login failures reuse the start callback so the same failure cleanup runs
                        // with the login error code.
                        mStartContextCompleteCallback.OnComplete(code);
                    }
                }
        );
    }

    private void logout() {
        TIMManager.getInstance().logout();
        // Reached only through the stop callback, after stopAVContext has checked that a context
        // exists.
        avContext.onDestroy();
        avContext = null;

        context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE"));
        Log.d(TAG, "logout");
    }

}
