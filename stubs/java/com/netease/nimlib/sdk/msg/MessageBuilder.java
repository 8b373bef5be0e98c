/*
 * Stand-in for the IM SDK's MessageBuilder: builds a message for MsgService.sendMessage, from the
 * account logged in now.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    /** A text message to sessionId: an account (P2P) or a team id (Team). */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return ImCore.get().newTextMessage(sessionId, sessionType, text);
    }
}
