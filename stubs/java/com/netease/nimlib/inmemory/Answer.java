/*
 * Part of the in-memory stand-in for NetEase's IM SDK, with no counterpart in the SDK: the
 * InvocationFuture that the in-memory services return. It holds either a result or a failure
 * code, and hands it to the callback set on it on the main thread, as the SDK does.
 */
package com.netease.nimlib.inmemory;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class Answer<T> implements InvocationFuture<T> {
    private final boolean success;
    private final T result;
    private final int code;

    private Answer(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> Answer<T> success(T result) {
        return new Answer<T>(true, result, ImCore.OK);
    }

    public static <T> Answer<T> failure(int code) {
        return new Answer<T>(false, null, code);
    }

    /** The answer of an operation that gave code: success with result if code is ImCore.OK. */
    public static <T> Answer<T> of(int code, T result) {
        return code == ImCore.OK ? success(result) : Answer.<T>failure(code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
