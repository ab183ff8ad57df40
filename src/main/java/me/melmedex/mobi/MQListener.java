/*
 * Callback for Meiqia end-conversation and client-info requests; both the success and failure
 * methods do nothing.
 */
package me.melmedex.mobi;

import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnEndConversationCallback;

public class MQListener implements OnEndConversationCallback, OnClientInfoCallback {

    @Override
    public void onSuccess() {
        //设置成功
    }

    @Override
    public void onFailure(int code, String message) {
        //设置失败
    }

}
