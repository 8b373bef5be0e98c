/*
 * Stand-in for the UIKit's MessageListPanelHelper: tells the open chat screens (the stand-in's
 * ChatActivity) that the app changed a session's messages behind them.
 */
package com.netease.nim.uikit.session.helper;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelHelper {
    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    private final List<LocalMessageObserver> observers = new ArrayList<LocalMessageObserver>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public interface LocalMessageObserver {
        /** The messages of the session with this id (an account or a team id) were cleared. */
        void onClearMessages(String account);
    }

    public synchronized void registerObserver(LocalMessageObserver observer, boolean register) {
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

    /** Tells the observers (the open chat screens) that the session's messages were cleared. */
    public void notifyClearMessages(String account) {
        List<LocalMessageObserver> targets;
        synchronized (this) {
            targets = new ArrayList<LocalMessageObserver>(observers);
        }
        for (LocalMessageObserver observer : targets) {
            observer.onClearMessages(account);
        }
    }
}
