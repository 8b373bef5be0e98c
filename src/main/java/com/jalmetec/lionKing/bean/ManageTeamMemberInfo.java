/*
 * Copies tid, account and teamNick from an NIM SDK TeamMember into a mutable row that adds an
 * optional first character and a selection flag.
 */
package com.jalmetec.lionKing.bean;

import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Describe: 管理员设置成员界面
 */

public class ManageTeamMemberInfo {

    private String tid;
    private String account;
    private String teamNick;
    private String firstChar;
    /**
     * selecte starts false for each instance and changes only through setSelecte.
     */
    private boolean selecte = false;

    /**
     * Leaves firstChar null; teamMember must not be null, since its getters are called directly.
     */
    public ManageTeamMemberInfo(TeamMember teamMember) {
        this.tid = teamMember.getTid();
        this.account = teamMember.getAccount();
        this.teamNick = teamMember.getTeamNick();
    }

    /**
     * Makes the same copy as the one-argument constructor and also stores the given firstChar as
     * is.
     */
    public ManageTeamMemberInfo(TeamMember teamMember, String firstChar) {
        this.tid = teamMember.getTid();
        this.account = teamMember.getAccount();
        this.teamNick = teamMember.getTeamNick();
        this.firstChar = firstChar;
    }

    public String getTid () {
        return this.tid;
    }

    public void setTid (String tid) {
        this.tid = tid;
    }

    public String getAccount () {
        return this.account;
    }

    public void setAccount (String account) {
        this.account = account;
    }

    public String getTeamNick () {
        return this.teamNick;
    }

    public void  setTeamNick (String teamNick) {
        this.teamNick = teamNick;
    }

    public String getFirstChar () {
        return this.firstChar;
    }

    public void setFirstChar (String firstChar) {
        this.firstChar = firstChar;
    }

    public boolean isSelecte() {
        return selecte;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
