// Stand-in for the Meiqia SDK's failure callback.
package com.meiqia.core.callback;

public interface SimpleCallback {
    void onFailure(int code, String message);
}
