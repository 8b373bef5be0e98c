/*
 * Stand-in for the IM SDK's RecentContact: one session of the logged-in account's recent
 * contacts, with its last message and the number of received messages not read yet. The
 * in-memory IM hands out copies taken when MsgService.queryRecentContacts is answered.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** The session's id: the other account for P2P, the team's id for Team. */
    String getContactId();

    SessionTypeEnum getSessionType();

    /** The sender of the last message. */
    String getFromAccount();

    /** The sender's nickname; the in-memory IM has no user profiles, so this is its account. */
    String getFromNick();

    /** The text of the last message. */
    String getContent();

    /** When the last message was sent, in milliseconds. */
    long getTime();

    int getUnreadCount();
}
