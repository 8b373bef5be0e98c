/*
 * Stand-in for the IM SDK's AVChatCallback: the answer of an AVChatManager call, on the main
 * thread.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
