/*
 * Stand-in for the IM SDK's Team: a team's data. The in-memory IM hands out copies taken when a
 * call is answered, so isMyTeam() and getMemberCount() tell how things stood then. Serializable,
 * as in the SDK, so that it can go into an Intent.
 */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    /** The team's name; a team the in-memory IM made when it was first named has its id. */
    String getName();

    /** The team's introduction; empty when it has none. */
    String getIntroduce();

    /** The app's extension data (the app uses a JSON string); null when there is none. */
    String getExtension();

    /** The account that created the team, its owner; null for a team with no owner yet. */
    String getCreator();

    int getMemberCount();

    /** Whether the logged-in account is one of its members. */
    boolean isMyTeam();
}
