/*
 * Stand-in for the UIKit's UserInfoObservable: the observers of changes of user profiles.
 */
package com.netease.nim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<UserInfoObserver>();

    public synchronized void registerObserver(UserInfoObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    /** Tells every observer that the profiles of these accounts changed. */
    public void notifyObservers(List<String> accounts) {
        List<UserInfoObserver> targets;
        synchronized (this) {
            targets = new ArrayList<UserInfoObserver>(observers);
        }
        for (UserInfoObserver observer : targets) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
