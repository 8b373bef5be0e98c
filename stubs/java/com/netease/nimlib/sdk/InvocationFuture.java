/*
 * Stand-in for the IM SDK's InvocationFuture: the answer of an in-memory service call, handed to
 * the callback on the main thread, as the SDK does. As in the SDK it is an interface; the
 * in-memory IM's answers (a result through onSuccess, or a failure code through onFailed) are
 * made by com.netease.nimlib.inmemory.Answer.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
