/*
 * Stand-in for the UIKit's TeamDataCache: team data read at once, here straight from the
 * in-memory IM, which holds it already.
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.inmemory.ImCore;

public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /** The member's nickname in the team if it set one, else its account (no user profiles here). */
    public String getTeamMemberDisplayName(String tid, String account) {
        return ImCore.get().teamMemberDisplayName(tid, account);
    }
}
