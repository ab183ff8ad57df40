// Stand-in for the Meiqia SDK's chat intent builder: it opens the stand-in service screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class MQIntentBuilder {
    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setCustomizedId(String id) {
        intent.putExtra("customizedId", id);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> info) {
        intent.putExtra("clientInfo", info);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
