/*
 * Part of the in-memory stand-in for NetEase's IM SDK, with no counterpart in the SDK: the IM
 * itself, which the stand-in's services (AuthService, TeamService, MsgService, MsgServiceObserve,
 * AVChatManager) and UIKit classes work on. Not for the app; a test plays another member through
 * com.netease.nimlib.sdk.InMemoryIm. NIMClient.init starts it afresh.
 *
 * What it keeps:
 * - the account logged in (AuthService.login, or the LoginInfo given to NIMClient.init), until
 *   AuthService.logout;
 * - teams, made when first named (queried, searched, joined, messaged, or joined by another
 *   member). A team made so has its id as name, an empty introduction, no extension and no owner;
 *   the first other member (played by a test) to join a team with no owner becomes its owner and
 *   creator, standing for the teacher who made it on the IM server (a test, or the backend
 *   stand-in for the teams its groups stand for, can also make a team with a name, an
 *   introduction and an extension through InMemoryIm). The app's accounts join as normal members;
 * - the history of each session (a team, or a pair of accounts), each account's recent contacts
 *   with their unread counts, and what each account received;
 * - the observers of received messages and custom notifications, which get what reaches the
 *   logged-in account from other accounts (never what it sent itself, as in the SDK);
 * - the current call of AVChatManager.
 *
 * Failure codes: 302 login with no account; 414 an argument missing or wrong; 1000 nobody logged
 * in; 802 not allowed (quitting the team you own, removing its owner); 804 the logged-in account
 * (or an account to remove) is not in the team; 809 applying to join a team you are in; 409 and
 * 404 for calls (see AVChatManager).
 */
package com.netease.nimlib.inmemory;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImCore {
    public static final int OK = 200;
    public static final int WRONG_ACCOUNT = 302;
    public static final int BAD_ARGUMENT = 414;
    public static final int NOT_LOGGED_IN = 1000;
    public static final int NO_PERMISSION = 802;
    public static final int NOT_IN_TEAM = 804;
    public static final int ALREADY_IN_TEAM = 809;
    public static final int IN_CALL = 409;
    public static final int NO_CALL = 404;

    private static ImCore instance = new ImCore();

    public static synchronized ImCore get() {
        return instance;
    }

    /** Forgets everything: accounts, teams, messages, observers and the call. */
    public static synchronized void reset() {
        instance = new ImCore();
    }

    private String account;
    private String chattingId;
    private SessionTypeEnum chattingType;
    private final Map<String, TeamState> teams = new LinkedHashMap<String, TeamState>();
    private final Map<String, List<Record>> p2pHistory = new HashMap<String, List<Record>>();
    /** account -> session key -> that account's recent contact. */
    private final Map<String, Map<String, ContactState>> recents =
            new HashMap<String, Map<String, ContactState>>();
    /** account + session key -> the time up to which the account cleared that session. */
    private final Map<String, Long> clearedUntil = new HashMap<String, Long>();
    private final Map<String, List<IMMessage>> receivedMessages = new HashMap<String, List<IMMessage>>();
    private final Map<String, List<CustomNotification>> receivedNotifications =
            new HashMap<String, List<CustomNotification>>();
    private final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<CustomNotification>> notificationObservers =
            new ArrayList<Observer<CustomNotification>>();
    private long lastTime;
    private long lastChatId;
    private CallData currentCall;

    private ImCore() {
    }

    // ---- accounts

    public synchronized int login(String newAccount) {
        if (isEmpty(newAccount)) {
            return WRONG_ACCOUNT;
        }
        account = newAccount;
        chattingId = null;
        chattingType = null;
        return OK;
    }

    /** Ends the session: nobody is logged in any more. */
    public synchronized void logout() {
        account = null;
        chattingId = null;
        chattingType = null;
    }

    /** The account logged in, or null. */
    public synchronized String account() {
        return account;
    }

    // ---- teams

    public synchronized Answer<Team> queryTeam(String tid) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        // Unlike the SDK, where an id that names no team gives a failure, an unknown id here makes
        // a team (named after its id, with no owner) and succeeds; the snapshot's isMyTeam is true
        // only if the logged-in account is already a member.
        return Answer.<Team>success(team(tid).snapshot(account));
    }

    public synchronized Answer<List<Team>> queryTeamList() {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        List<Team> list = new ArrayList<Team>();
        for (TeamState team : teams.values()) {
            if (team.members.containsKey(account)) {
                list.add(team.snapshot(account));
            }
        }
        return Answer.success(list);
    }

    public synchronized Answer<Team> applyJoinTeam(String tid) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        TeamState team = team(tid);
        if (team.members.containsKey(account)) {
            return Answer.failure(ALREADY_IN_TEAM);
        }
        team.add(account, TeamMemberType.Normal, nextTime());
        return Answer.<Team>success(team.snapshot(account));
    }

    public synchronized Answer<List<TeamMember>> queryMemberList(String tid) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        TeamState team = team(tid);
        if (!team.members.containsKey(account)) {
            return Answer.failure(NOT_IN_TEAM);
        }
        List<MemberState> members = new ArrayList<MemberState>(team.members.values());
        Collections.sort(members, new Comparator<MemberState>() {
            @Override
            public int compare(MemberState a, MemberState b) {
                int byRank = rank(a.type) - rank(b.type);
                return byRank != 0 ? byRank : Long.compare(a.joinTime, b.joinTime);
            }
        });
        List<TeamMember> list = new ArrayList<TeamMember>();
        for (MemberState member : members) {
            list.add(new MemberData(tid, member, true));
        }
        return Answer.success(list);
    }

    public synchronized Answer<Void> quitTeam(String tid) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        TeamState team = team(tid);
        MemberState me = team.members.get(account);
        if (me == null) {
            return Answer.failure(NOT_IN_TEAM);
        }
        if (me.type == TeamMemberType.Owner) {
            return Answer.failure(NO_PERMISSION);
        }
        team.members.remove(account);
        return Answer.success(null);
    }

    /** Adds the accounts not in the team yet as normal members. */
    public synchronized Answer<Void> addMembers(String tid, List<String> accounts) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid) || accounts == null || accounts.isEmpty() || hasEmpty(accounts)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        TeamState team = team(tid);
        if (!team.members.containsKey(account)) {
            return Answer.failure(NOT_IN_TEAM);
        }
        for (String member : accounts) {
            if (!team.members.containsKey(member)) {
                team.add(member, TeamMemberType.Normal, nextTime());
            }
        }
        return Answer.success(null);
    }

    /** Removes the accounts, all or none: each must be a member, none the owner nor yourself. */
    public synchronized Answer<Void> removeMembers(String tid, List<String> accounts) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(tid) || accounts == null || accounts.isEmpty() || hasEmpty(accounts)
                || accounts.contains(account)) {
            return Answer.failure(BAD_ARGUMENT);
        }
        TeamState team = team(tid);
        if (!team.members.containsKey(account)) {
            return Answer.failure(NOT_IN_TEAM);
        }
        for (String member : accounts) {
            MemberState state = team.members.get(member);
            if (state == null) {
                return Answer.failure(NOT_IN_TEAM);
            }
            if (state.type == TeamMemberType.Owner) {
                return Answer.failure(NO_PERMISSION);
            }
        }
        for (String member : accounts) {
            team.members.remove(member);
        }
        return Answer.success(null);
    }

    /** The member's nickname in the team if it has one, else its account. */
    public synchronized String teamMemberDisplayName(String tid, String member) {
        TeamState team = tid == null ? null : teams.get(tid);
        MemberState state = team == null || member == null ? null : team.members.get(member);
        if (state != null && !isEmpty(state.teamNick)) {
            return state.teamNick;
        }
        return member;
    }

    /** The team's name (its id for a team made when first named). */
    public synchronized String teamName(String tid) {
        if (isEmpty(tid)) {
            return tid;
        }
        return team(tid).name;
    }

    /** Another account (played by a test) joins the team; see the top of this file. */
    public synchronized Team joinAs(String member, String tid) {
        checkOther(member);
        if (isEmpty(tid)) {
            throw new IllegalArgumentException("no team id");
        }
        TeamState team = team(tid);
        if (!team.members.containsKey(member)) {
            boolean owner = team.creator == null;
            team.add(member, owner ? TeamMemberType.Owner : TeamMemberType.Normal, nextTime());
            if (owner) {
                team.creator = member;
            }
        }
        return team.snapshot(account);
    }

    /**
     * Another account (played by a test) makes the team with a name and an introduction (null:
     * keep them) and becomes its owner and creator; a team that the app named already (with no
     * owner yet) is taken over. The team as the logged-in account sees it.
     */
    public synchronized Team createTeamAs(String member, String tid, String name, String introduce) {
        return createTeamAs(member, tid, name, introduce, null);
    }

    /** As createTeamAs above, and with the extension (the app's JSON string; null: keep it). */
    public synchronized Team createTeamAs(String member, String tid, String name, String introduce,
                                          String extension) {
        checkOther(member);
        if (isEmpty(tid)) {
            throw new IllegalArgumentException("no team id");
        }
        TeamState team = team(tid);
        if (team.creator != null && !team.creator.equals(member)) {
            throw new IllegalStateException("team " + tid + " is owned by " + team.creator);
        }
        if (name != null) {
            team.name = name;
        }
        if (introduce != null) {
            team.introduce = introduce;
        }
        if (extension != null) {
            team.extension = extension;
        }
        MemberState state = team.members.get(member);
        if (state == null) {
            team.add(member, TeamMemberType.Owner, nextTime());
        } else {
            state.type = TeamMemberType.Owner;
        }
        team.creator = member;
        return team.snapshot(account);
    }

    // ---- messages

    public synchronized IMMessage newTextMessage(String sessionId, SessionTypeEnum type, String text) {
        MessageData message = new MessageData();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = sessionId;
        message.sessionType = type;
        message.fromAccount = account;
        message.content = text;
        message.time = System.currentTimeMillis();
        return message;
    }

    /** The logged-in account sends message; message gets its sender and time. */
    public synchronized Answer<Void> sendMessage(IMMessage message) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (message == null) {
            return Answer.failure(BAD_ARGUMENT);
        }
        Record record = new Record();
        record.uuid = isEmpty(message.getUuid()) ? UUID.randomUUID().toString() : message.getUuid();
        record.from = account;
        record.type = message.getSessionType();
        record.target = message.getSessionId();
        record.content = message.getContent();
        int code = send(record);
        if (code == OK && message instanceof MessageData) {
            ((MessageData) message).fromAccount = record.from;
            ((MessageData) message).time = record.time;
        }
        return Answer.of(code, null);
    }

    /** Another account (played by a test) sends a text; it joins a team it is not in first. */
    public synchronized IMMessage sendTextAs(String from, String sessionId, SessionTypeEnum type, String text) {
        checkOther(from);
        checkSession(sessionId, type);
        if (type == SessionTypeEnum.Team) {
            joinAs(from, sessionId);
        }
        Record record = new Record();
        record.uuid = UUID.randomUUID().toString();
        record.from = from;
        record.type = type;
        record.target = sessionId;
        record.content = text;
        send(record);
        return record.view(from);
    }

    public synchronized Answer<Void> sendCustomNotification(CustomNotification notification) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (notification == null) {
            return Answer.failure(BAD_ARGUMENT);
        }
        return Answer.of(notify(account, notification.getSessionId(), notification.getSessionType(),
                notification.getContent()), null);
    }

    /** Another account (played by a test) sends a custom notification; it joins a team first. */
    public synchronized CustomNotification sendCustomNotificationAs(String from, String sessionId,
                                                                    SessionTypeEnum type, String content) {
        checkOther(from);
        checkSession(sessionId, type);
        if (type == SessionTypeEnum.Team) {
            joinAs(from, sessionId);
        }
        notify(from, sessionId, type, content);
        return new Received(sessionId, type, content, from, lastTime);
    }

    public synchronized Answer<List<RecentContact>> queryRecentContacts() {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        List<ContactState> states = new ArrayList<ContactState>(contacts(account).values());
        Collections.sort(states, new Comparator<ContactState>() {
            @Override
            public int compare(ContactState a, ContactState b) {
                return Long.compare(b.last.time, a.last.time);
            }
        });
        List<RecentContact> list = new ArrayList<RecentContact>();
        for (ContactState state : states) {
            list.add(new ContactData(state));
        }
        return Answer.success(list);
    }

    /** The logged-in account's messages of a session, oldest first; see MsgService. */
    public synchronized Answer<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum type,
                                                                 long offset, int limit) {
        if (account == null) {
            return Answer.failure(NOT_LOGGED_IN);
        }
        if (isEmpty(sessionId) || type == null || offset < 0 || limit <= 0) {
            return Answer.failure(BAD_ARGUMENT);
        }
        List<Record> history = history(account, sessionId, type, false);
        Long cleared = clearedUntil.get(account + "\n" + key(type, sessionId));
        List<IMMessage> kept = new ArrayList<IMMessage>();
        if (history != null) {
            for (Record record : history) {
                if (cleared == null || record.time > cleared) {
                    kept.add(record.view(account));
                }
            }
        }
        int end = (int) Math.max(0, kept.size() - offset);
        int start = Math.max(0, end - limit);
        return Answer.<List<IMMessage>>success(new ArrayList<IMMessage>(kept.subList(start, end)));
    }

    /** Forgets the logged-in account's history of a session (not the other members'). */
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        if (account == null || isEmpty(sessionId) || type == null) {
            return;
        }
        clearedUntil.put(account + "\n" + key(type, sessionId), lastTime);
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum type) {
        if (account == null || isEmpty(sessionId) || type == null) {
            return;
        }
        ContactState contact = contacts(account).get(key(type, sessionId));
        if (contact != null) {
            contact.unread = 0;
        }
    }

    /** The session the logged-in account is looking at (null: none); it gets no unread count. */
    public synchronized void setChattingAccount(String sessionId, SessionTypeEnum type) {
        if (isEmpty(sessionId) || type == null) {
            chattingId = null;
            chattingType = null;
            return;
        }
        chattingId = sessionId;
        chattingType = type;
        clearUnreadCount(sessionId, type);
    }

    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    public synchronized void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    public synchronized List<IMMessage> receivedMessages(String member) {
        List<IMMessage> list = receivedMessages.get(member);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(list);
    }

    public synchronized List<CustomNotification> receivedNotifications(String member) {
        List<CustomNotification> list = receivedNotifications.get(member);
        return list == null ? new ArrayList<CustomNotification>() : new ArrayList<CustomNotification>(list);
    }

    // ---- calls

    /** Places a call from the logged-in account; its data goes to out[0]. */
    public synchronized int call(String callee, AVChatType type, AVChatData[] out) {
        if (account == null) {
            return NOT_LOGGED_IN;
        }
        if (isEmpty(callee) || type == null || callee.equals(account)) {
            return BAD_ARGUMENT;
        }
        if (currentCall != null) {
            return IN_CALL;
        }
        currentCall = new CallData(callee, ++lastChatId, type);
        out[0] = currentCall;
        return OK;
    }

    public synchronized int hangUp() {
        if (currentCall == null) {
            return NO_CALL;
        }
        currentCall = null;
        return OK;
    }

    // ---- inside

    private int send(Record record) {
        int code = checkSend(record.from, record.target, record.type);
        if (code != OK) {
            return code;
        }
        record.time = nextTime();
        List<Record> history = history(record.from, record.target, record.type, true);
        history.add(record);
        touchContact(record.from, record, false);
        List<IMMessage> toObservers = null;
        for (String receiver : receivers(record.from, record.target, record.type)) {
            IMMessage view = record.view(receiver);
            listOf(receivedMessages, receiver).add(view);
            boolean watching = receiver.equals(account) && record.type == chattingType
                    && view.getSessionId().equals(chattingId);
            touchContact(receiver, record, !watching);
            if (receiver.equals(account)) {
                toObservers = Collections.singletonList(view);
            }
        }
        if (toObservers != null) {
            post(messageObservers, new ArrayList<IMMessage>(toObservers));
        }
        return OK;
    }

    private int notify(String from, String sessionId, SessionTypeEnum type, String content) {
        int code = checkSend(from, sessionId, type);
        if (code != OK) {
            return code;
        }
        long time = nextTime();
        for (String receiver : receivers(from, sessionId, type)) {
            String seenAs = type == SessionTypeEnum.P2P ? from : sessionId;
            Received received = new Received(seenAs, type, content, from, time);
            listOf(receivedNotifications, receiver).add(received);
            if (receiver.equals(account)) {
                post(notificationObservers, received);
            }
        }
        return OK;
    }

    private int checkSend(String from, String sessionId, SessionTypeEnum type) {
        if (isEmpty(sessionId) || type == null) {
            return BAD_ARGUMENT;
        }
        if (type == SessionTypeEnum.Team && !team(sessionId).members.containsKey(from)) {
            return NOT_IN_TEAM;
        }
        return OK;
    }

    /** Who gets what from sends to a session: the other members, or the other account. */
    private Set<String> receivers(String from, String sessionId, SessionTypeEnum type) {
        Set<String> receivers = new LinkedHashSet<String>();
        if (type == SessionTypeEnum.Team) {
            receivers.addAll(team(sessionId).members.keySet());
        } else {
            receivers.add(sessionId);
        }
        receivers.remove(from);
        return receivers;
    }

    private <T> void post(List<Observer<T>> observers, final T event) {
        final List<Observer<T>> targets = new ArrayList<Observer<T>>(observers);
        if (targets.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : targets) {
                    observer.onEvent(event);
                }
            }
        });
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private void touchContact(String owner, Record record, boolean unread) {
        String contactId = record.view(owner).getSessionId();
        Map<String, ContactState> contacts = contacts(owner);
        String key = key(record.type, contactId);
        ContactState contact = contacts.get(key);
        if (contact == null) {
            contact = new ContactState();
            contact.contactId = contactId;
            contact.type = record.type;
            contacts.put(key, contact);
        }
        contact.last = record;
        if (unread) {
            contact.unread++;
        }
    }

    private Map<String, ContactState> contacts(String owner) {
        Map<String, ContactState> contacts = recents.get(owner);
        if (contacts == null) {
            contacts = new HashMap<String, ContactState>();
            recents.put(owner, contacts);
        }
        return contacts;
    }

    /** The history of a session as owner sees it (for P2P, sessionId is the other account). */
    private List<Record> history(String owner, String sessionId, SessionTypeEnum type, boolean create) {
        if (type == SessionTypeEnum.Team) {
            TeamState team = create ? team(sessionId) : teams.get(sessionId);
            return team == null ? null : team.history;
        }
        String pair = owner.compareTo(sessionId) < 0 ? owner + "\n" + sessionId : sessionId + "\n" + owner;
        List<Record> history = p2pHistory.get(pair);
        if (history == null && create) {
            history = new ArrayList<Record>();
            p2pHistory.put(pair, history);
        }
        return history;
    }

    private TeamState team(String tid) {
        TeamState team = teams.get(tid);
        if (team == null) {
            team = new TeamState(tid);
            teams.put(tid, team);
        }
        return team;
    }

    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private void checkOther(String member) {
        if (isEmpty(member)) {
            throw new IllegalArgumentException("no account");
        }
        if (member.equals(account)) {
            throw new IllegalArgumentException(member + " is the account logged in: it acts through the SDK's services");
        }
    }

    private static void checkSession(String sessionId, SessionTypeEnum type) {
        if (isEmpty(sessionId) || type == null) {
            throw new IllegalArgumentException("no session id or type");
        }
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(key, list);
        }
        return list;
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type.name() + ":" + sessionId;
    }

    private static int rank(TeamMemberType type) {
        return type == TeamMemberType.Owner ? 0 : type == TeamMemberType.Manager ? 1 : 2;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static boolean hasEmpty(List<String> accounts) {
        for (String a : accounts) {
            if (isEmpty(a)) {
                return true;
            }
        }
        return false;
    }

    private static final class TeamState {
        final String id;
        String name;
        String introduce = "";
        String extension;
        String creator;
        final Map<String, MemberState> members = new LinkedHashMap<String, MemberState>();
        final List<Record> history = new ArrayList<Record>();

        TeamState(String id) {
            this.id = id;
            this.name = id;
        }

        void add(String member, TeamMemberType type, long time) {
            MemberState state = new MemberState();
            state.account = member;
            state.type = type;
            state.joinTime = time;
            members.put(member, state);
        }

        TeamData snapshot(String viewer) {
            return new TeamData(id, name, introduce, extension, creator, members.size(),
                    viewer != null && members.containsKey(viewer));
        }
    }

    private static final class MemberState {
        String account;
        TeamMemberType type;
        String teamNick;
        boolean mute;
        long joinTime;
    }

    /** One sent message, the same for all who hold it. */
    private static final class Record {
        String uuid;
        String from;
        SessionTypeEnum type;
        /** The team id, or the account it was sent to. */
        String target;
        String content;
        long time;

        IMMessage view(String holder) {
            MessageData message = new MessageData();
            message.uuid = uuid;
            message.sessionType = type;
            message.sessionId = type == SessionTypeEnum.P2P && holder.equals(target) ? from : target;
            message.fromAccount = from;
            message.content = content;
            message.time = time;
            return message;
        }
    }

    private static final class ContactState {
        String contactId;
        SessionTypeEnum type;
        Record last;
        int unread;
    }

    private static final class MessageData implements IMMessage {
        String uuid;
        String sessionId;
        SessionTypeEnum sessionType;
        String fromAccount;
        String content;
        long time;

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String toString() {
            return fromAccount + "->" + sessionType + ":" + sessionId + " " + content;
        }
    }

    private static final class TeamData implements Team {
        private final String id;
        private final String name;
        private final String introduce;
        private final String extension;
        private final String creator;
        private final int memberCount;
        private final boolean myTeam;

        TeamData(String id, String name, String introduce, String extension, String creator,
                 int memberCount, boolean myTeam) {
            this.id = id;
            this.name = name;
            this.introduce = introduce;
            this.extension = extension;
            this.creator = creator;
            this.memberCount = memberCount;
            this.myTeam = myTeam;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public int getMemberCount() {
            return memberCount;
        }

        @Override
        public boolean isMyTeam() {
            return myTeam;
        }
    }

    private static final class MemberData implements TeamMember {
        private final String tid;
        private final String account;
        private final TeamMemberType type;
        private final String teamNick;
        private final boolean inTeam;
        private final boolean mute;
        private final long joinTime;

        MemberData(String tid, MemberState state, boolean inTeam) {
            this.tid = tid;
            this.account = state.account;
            this.type = state.type;
            this.teamNick = state.teamNick;
            this.inTeam = inTeam;
            this.mute = state.mute;
            this.joinTime = state.joinTime;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }

        @Override
        public String getTeamNick() {
            return teamNick;
        }

        @Override
        public boolean isInTeam() {
            return inTeam;
        }

        @Override
        public Map<String, Object> getExtension() {
            return null;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public long getJoinTime() {
            return joinTime;
        }
    }

    private static final class ContactData implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum type;
        private final String fromAccount;
        private final String content;
        private final long time;
        private final int unread;

        ContactData(ContactState state) {
            contactId = state.contactId;
            type = state.type;
            fromAccount = state.last.from;
            content = state.last.content;
            time = state.last.time;
            unread = state.unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        /**
         * The SDK gives the sender's nickname here; this stub keeps no profiles, so it gives the
         * sender's account, the same value as getFromAccount.
         */
        @Override
        public String getFromNick() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    private static final class Received extends CustomNotification {
        Received(String sessionId, SessionTypeEnum type, String content, String from, long time) {
            super(sessionId, type, content, from, time);
        }
    }

    private static final class CallData implements AVChatData {
        private final String account;
        private final long chatId;
        private final AVChatType type;

        CallData(String account, long chatId, AVChatType type) {
            this.account = account;
            this.chatId = chatId;
            this.type = type;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public long getChatId() {
            return chatId;
        }

        @Override
        public AVChatType getChatType() {
            return type;
        }
    }
}
