/*
 * Stand-in for the IM SDK's MsgService, over the in-memory IM (see
 * com.netease.nimlib.inmemory.ImCore). What the logged-in account sends is kept in the session's
 * history and in the recent contacts of the sender and the receivers, and reaches the other
 * members of the team (or the other account); as in the SDK, your own messages and notifications
 * never come back to you through MsgServiceObserve. Sending needs an account logged in (else code
 * 1000), and to a team, being in it (else 804). Answers come on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /** For setChattingAccount: the app is looking at no session. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Sends a message built by MessageBuilder; it gets its sender and time. resend changes nothing. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return ImCore.get().sendMessage(message);
    }

    /** Sends a custom notification; it is kept nowhere, only handed to its receivers. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return ImCore.get().sendCustomNotification(notification);
    }

    /** The logged-in account's recent contacts, the one with the latest message first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return ImCore.get().queryRecentContacts();
    }

    /**
     * The logged-in account's messages of a session, oldest first: the latest limit messages
     * before the offset latest ones (offset 0, limit 100: the last 100 messages).
     */
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
                                                              long offset, int limit) {
        return ImCore.get().queryMessageList(account, sessionType, offset, limit);
    }

    /**
     * Forgets the session's messages for the logged-in account (queryMessageList no longer
     * returns them); the other members keep theirs, and the recent contact stays.
     */
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        ImCore.get().clearChattingHistory(account, sessionType);
    }

    /** Sets the unread count of the logged-in account's recent contact with the session to 0. */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        ImCore.get().clearUnreadCount(account, sessionType);
    }

    /**
     * Tells the IM which session the app shows (MSG_CHATTING_ACCOUNT_NONE: none): its unread
     * count is cleared, and messages received for it while it is shown do not count as unread.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImCore.get().setChattingAccount(account, sessionType);
    }
}
