/*
 * Part of the in-memory stand-in for NetEase's IM SDK, with no counterpart in the SDK: the way a
 * test plays another member of the IM (a teacher, another student), and the way the backend
 * stand-in makes the teams of its groups, as the real backend does on the IM server. It is not
 * for the app.
 *
 *     InMemoryIm.Member teacher = InMemoryIm.member("teacher1");
 *     teacher.createTeam("t100", "Maths", "Class of May");             // optional: owner, name
 *     teacher.createTeam("t101", "Chess", "", "{\"course_type\":\"club\"}"); // with an extension
 *     InMemoryIm.member("student2").joinTeam("t100");                  // optional: sending joins
 *     teacher.sendText("t100", SessionTypeEnum.Team, "hello");
 *     teacher.sendCustomNotification("t100", SessionTypeEnum.Team, "{\"id\":4}");
 *     shadowOf(Looper.getMainLooper()).idle();                        // observers run
 *     teacher.receivedNotifications();                                 // what the app sent it
 *
 * What a member sends goes through the in-memory IM exactly as a message or notification from the
 * IM server would: kept in the session's history and recent contacts (messages), counted unread
 * by the logged-in account, and handed to the app's MsgServiceObserve observers on the main
 * thread (posted, so a test idles the main looper) when the logged-in account is the receiver or
 * is in the team. The first member to join a team with no owner becomes its owner and creator.
 * The account played must not be the one logged in (IllegalArgumentException): that one acts
 * through the SDK's services, as the app does.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public final class InMemoryIm {
    private InMemoryIm() {
    }

    /** Another account than the one logged in, played by the test. */
    public static Member member(String account) {
        return new Member(account);
    }

    public static final class Member {
        private final String account;

        private Member(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }

        /**
         * Makes the team (or takes over one the app named, with no owner yet) with this member
         * as owner and creator, and the name and introduction given (null: keep them). Throws
         * IllegalStateException if another member owns it. The team as the logged-in account
         * sees it.
         */
        public Team createTeam(String teamId, String name, String introduce) {
            return ImCore.get().createTeamAs(account, teamId, name, introduce);
        }

        /** As createTeam above, and with the team's extension (the app reads a JSON string; null: keep it). */
        public Team createTeam(String teamId, String name, String introduce, String extension) {
            return ImCore.get().createTeamAs(account, teamId, name, introduce, extension);
        }

        /** Joins the team (made if new); the team as the logged-in account sees it. */
        public Team joinTeam(String teamId) {
            return ImCore.get().joinAs(account, teamId);
        }

        /** Sends a text to an account (P2P) or a team (Team, joined first if need be). */
        public IMMessage sendText(String sessionId, SessionTypeEnum type, String text) {
            return ImCore.get().sendTextAs(account, sessionId, type, text);
        }

        /** Sends a custom notification to an account (P2P) or a team (joined first if need be). */
        public CustomNotification sendCustomNotification(String sessionId, SessionTypeEnum type, String content) {
            return ImCore.get().sendCustomNotificationAs(account, sessionId, type, content);
        }

        /** The messages this member received (from the app or other members), oldest first. */
        public List<IMMessage> receivedMessages() {
            return ImCore.get().receivedMessages(account);
        }

        /** The custom notifications this member received, oldest first. */
        public List<CustomNotification> receivedNotifications() {
            return ImCore.get().receivedNotifications(account);
        }
    }
}
