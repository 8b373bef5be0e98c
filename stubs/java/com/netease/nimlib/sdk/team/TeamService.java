/*
 * Stand-in for the IM SDK's TeamService, over the in-memory IM (see
 * com.netease.nimlib.inmemory.ImCore for its teams). Each call needs an account logged in (else
 * it fails with code 1000) and names a team by id, which makes the team if it is new. Answers
 * come on the main thread; Team and TeamMember values are copies taken then.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamService {
    /**
     * The logged-in account joins the team as a normal member (the in-memory IM approves every
     * application at once; the postscript goes nowhere). Fails with 809 if it is in the team.
     */
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        return ImCore.get().applyJoinTeam(tid);
    }

    /** The team's data, as the IM server has it. */
    public InvocationFuture<Team> searchTeam(String tid) {
        return ImCore.get().queryTeam(tid);
    }

    /** The team's data; isMyTeam() tells whether the logged-in account is in it. */
    public InvocationFuture<Team> queryTeam(String tid) {
        return ImCore.get().queryTeam(tid);
    }

    /** The teams the logged-in account is in, oldest team first. */
    public InvocationFuture<List<Team>> queryTeamList() {
        return ImCore.get().queryTeamList();
    }

    /**
     * The team's members: the owner first, then managers, then the others in the order they
     * joined. Fails with 804 if the logged-in account is not in the team.
     */
    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        return ImCore.get().queryMemberList(tid);
    }

    /** The logged-in account leaves the team. Fails with 804 if not in it, 802 for its owner. */
    public InvocationFuture<Void> quitTeam(String tid) {
        return ImCore.get().quitTeam(tid);
    }

    /**
     * Puts the accounts into the team as normal members (those in it already stay as they are).
     * Fails with 804 if the logged-in account is not in the team.
     */
    public InvocationFuture<Void> addMembers(String tid, List<String> accounts) {
        return ImCore.get().addMembers(tid, accounts);
    }

    /**
     * Takes the accounts out of the team, all or none. Fails with 804 if the logged-in account or
     * one of them is not in the team, 802 if one of them is its owner, 414 if one of them is the
     * logged-in account (which leaves with quitTeam).
     */
    public InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        return ImCore.get().removeMembers(tid, accounts);
    }
}
