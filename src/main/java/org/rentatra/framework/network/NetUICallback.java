package org.rentatra.framework.network;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;

import java.util.Collection;
import java.util.Map;

/**
 * Callback of a Net request, called on the main thread. An answer with error code 0 goes to
 * onSuccess, anything else (a failure, no answer or another code) to onError; both forms of each
 * are called, the second with the request flag (the URL unless getRequestFlag says otherwise).
 */
public class NetUICallback<T extends IResult> implements FutureCallback<T> {
    protected Context mContext;
    protected String requestFlag;
    private String url;

    public NetUICallback(Context context) {
        mContext = context;
    }

    void start(String url) {
        this.url = url;
        requestFlag = getRequestFlag();
    }

    protected String getRequestFlag() {
        return url;
    }

    @Override
    public void onCompleted(Exception e, T result) {
        if (e == null && result != null && result.errorCode() == 0) {
            onSuccess(result);
            onSuccess(result, requestFlag);
        } else {
            onError(e, result);
            onError(e, result, requestFlag);
        }
    }

    public void onSuccess(T result) {
    }

    public void onSuccess(T result, String requestFlag) {
    }

    public void onError(Exception e, T result) {
    }

    public void onError(Exception e, T result, String requestFlag) {
    }

    /**
     * True when there is no answer, or its results are null or an empty list or map.
     */
    protected boolean isResultEmpty(T result) {
        Object results = result == null ? null : result.results();
        return results == null || results instanceof Collection && ((Collection) results).isEmpty()
                || results instanceof Map && ((Map) results).isEmpty();
    }
}
