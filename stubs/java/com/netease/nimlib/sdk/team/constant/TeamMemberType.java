/*
 * Stand-in for the IM SDK's TeamMemberType: a team member's role.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    /** An ordinary member. */
    Normal(0),
    /** The team's owner, its creator. */
    Owner(1),
    /** A manager appointed by the owner. */
    Manager(2),
    /** An applicant waiting for approval, not yet a member. */
    Apply(3);

    private final int value;

    TeamMemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type whose getValue() is value, or Normal. */
    public static TeamMemberType typeOfValue(int value) {
        for (TeamMemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Normal;
    }
}
