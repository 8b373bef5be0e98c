/*
 * Stand-in for the UIKit's UserInfoHelper. The in-memory IM has no user profiles: an account's
 * name is the account itself, and no profile ever changes, so the registered observers are kept
 * but never called.
 */
package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    /** The title of a session: the account for P2P, the team's name for Team. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            return ImCore.get().teamName(id);
        }
        return id;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }
}
