/*
 * Stand-in for the IM SDK's AVChatData: one call, as AVChatManager.call answers it.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public interface AVChatData extends Serializable {
    /** The other account of the call: the one called. */
    String getAccount();

    /** The call's id, different for each call. */
    long getChatId();

    AVChatType getChatType();
}
