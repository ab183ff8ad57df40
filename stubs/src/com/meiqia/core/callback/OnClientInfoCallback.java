// Stand-in for the Meiqia SDK's OnClientInfoCallback.
package com.meiqia.core.callback;

public interface OnClientInfoCallback extends SimpleCallback {
    void onSuccess();
}
