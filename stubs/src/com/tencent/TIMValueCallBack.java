package com.tencent;

/** Stand-in for Tencent TIM's value callback. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
