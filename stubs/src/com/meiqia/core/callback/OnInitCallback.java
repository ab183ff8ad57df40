// Stand-in for the Meiqia SDK's init callback.
package com.meiqia.core.callback;

public interface OnInitCallback extends SimpleCallback {
    void onSuccess(String clientId);
}
