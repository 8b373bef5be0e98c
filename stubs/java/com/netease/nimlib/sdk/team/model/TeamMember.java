/*
 * Stand-in for the IM SDK's TeamMember: one member of a team. The in-memory IM hands out copies
 * taken when a call is answered. Serializable, as in the SDK, so that lists of them can go into
 * an Intent.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.Map;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    /** The member's nickname in this team; null when it has set none. */
    String getTeamNick();

    /** Whether it was still a member when this copy was taken. */
    boolean isInTeam();

    /** The member's extension data; null when there is none. */
    Map<String, Object> getExtension();

    /** Whether the member is muted in this team. */
    boolean isMute();

    /** When the account joined the team, in milliseconds. */
    long getJoinTime();
}
