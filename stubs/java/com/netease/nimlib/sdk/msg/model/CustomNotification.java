/*
 * Stand-in for the IM SDK's CustomNotification: an app-defined content (usually JSON) sent to an
 * account or a team with MsgService.sendCustomNotification. Unlike a message it is kept in no
 * history nor in the recent contacts; the accounts it reaches get it through
 * MsgServiceObserve.observeCustomNotification, with the sender in getFromAccount().
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;
    private String fromAccount;
    private long time;

    public CustomNotification() {
    }

    /**
     * A received notification as its receiver sees it (for P2P its session id is the sender).
     * Only the in-memory IM makes these.
     */
    protected CustomNotification(String sessionId, SessionTypeEnum sessionType, String content,
                                 String fromAccount, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.fromAccount = fromAccount;
        this.time = time;
    }

    /** The account or the team id it goes to (for its receiver: the sender or the team id). */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The sender; null on a notification that was built here and not received. */
    public String getFromAccount() {
        return fromAccount;
    }

    /** When it was sent, in milliseconds; 0 on a notification that was not received. */
    public long getTime() {
        return time;
    }
}
