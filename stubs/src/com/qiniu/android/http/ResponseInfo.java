// Stand-in for the Qiniu SDK's upload outcome.
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /**
     * Qiniu additionally requires a request id.
     */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
