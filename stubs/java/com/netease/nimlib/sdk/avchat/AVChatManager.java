/*
 * Stand-in for the IM SDK's AVChatManager. The audio and video of a call are a device's work that
 * the in-memory IM cannot do, so a call here is its bookkeeping only: call places it (from the
 * logged-in account) and keeps it as the current call, hangUp ends it. Chat ids count 1, 2, ...
 * from NIMClient.init. Answers come on the main thread.
 *
 * Failure codes (onFailed): 1000 nobody logged in; 414 no account or no type given, or calling
 * the logged-in account itself; 409 a call is going on already (hang it up first); 404 hangUp with
 * no call going on.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** Calls account; onSuccess gets the call's data, now the current call. */
    public void call(String account, AVChatType callType, AVChatCallback<AVChatData> callback) {
        AVChatData[] call = new AVChatData[1];
        int code = ImCore.get().call(account, callType, call);
        answer(callback, code, call[0]);
    }

    /** Ends the current call. */
    public void hangUp(AVChatCallback<Void> callback) {
        answer(callback, ImCore.get().hangUp(), null);
    }

    private static <T> void answer(final AVChatCallback<T> callback, final int code, final T result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == ImCore.OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
