/*
 * Stand-in for the IM SDK's IMMessage: one message of a session, as seen by the account that
 * holds it. As in the SDK, the session id of a P2P message is the other account: the receiver
 * for its sender and the sender for its receiver. Made by MessageBuilder, or by the in-memory IM
 * for messages it delivers or returns from a session's history.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The message's own id, the same for its sender and its receivers. */
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    /** The account that sent it (the one logged in when it was built, until it is sent). */
    String getFromAccount();

    /** The text of a text message. */
    String getContent();

    /** When it was sent (when it was built, until it is sent), in milliseconds. */
    long getTime();
}
