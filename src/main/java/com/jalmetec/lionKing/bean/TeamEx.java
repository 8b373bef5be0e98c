/*
 * Pairs a NetEase Yunxin Team with its unread count so that a team list can show both. Both values
 * are fixed at construction, since there are no setters.
 */
package com.jalmetec.lionKing.bean;

import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;

/**
 * 云信群组加上该群的未读消息数
 *
 * Serializable so that a list of them can be passed in an Intent (the SDK's Team is Serializable).
 */
public class TeamEx implements Serializable {

    private Team team;
    /** 群组未读消息数 */
    private int unReadNum;

    public TeamEx(Team team, int unReadNum) {
        this.team = team;
        this.unReadNum = unReadNum;
    }

    public Team getTeam() {
        return team;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
