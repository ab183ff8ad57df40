// Stand-in for the Meiqia customer-service client: there is no service, so ending a conversation just succeeds.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnEndConversationCallback;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public void endCurrentConversation(OnEndConversationCallback callback) {
        callback.onSuccess();
    }

    public void closeMeiqiaService() {
    }
}
