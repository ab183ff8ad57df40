// Stand-in for the Meiqia SDK's OnEndConversationCallback.
package com.meiqia.core.callback;

public interface OnEndConversationCallback extends SimpleCallback {
    void onSuccess();
}
