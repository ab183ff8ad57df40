// Stand-in for AMap's location error: code 0 is a fix, any other code a failure.
package com.amap.api.location;

public class AMapLocException {
    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
