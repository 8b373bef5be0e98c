/*
 * Adapts a NIM SDK TeamMember into a mutable copy that also records an OperType, so one type can
 * hold real members alongside entries built from an OperType alone. The TeamMember constructor
 * reads every member field once, so later changes to the source are not seen. The OperType-only
 * constructor leaves tid, account, teamNick, type and extension null, the flags false and joinTime
 * 0.
 */
package com.jalmetec.lionKing.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

/**
 * Describe: 自定义一个群成员的bean
 */

public class CusTeamMember {

    private String tid;
    private String account;
    private TeamMemberType type;
    private String teamNick;
    private boolean inTeam;
    private Map<String, Object> extension;
    private boolean mute;
    private long joinTime;

    /**
     * Each instance carries one of these three values; nothing in this class branches on it.
     */
    public enum OperType {
        NORMAL,
        ADD,
        SUB,
    }

    private OperType operType;

    /**
     * info must not be null, since every field is read from it. The extension map is stored as
     * getExtension returns it, with no copy made here, so if the SDK hands back its own map,
     * changes through either reference are shared.
     */
    public CusTeamMember(TeamMember info, OperType operType) {
        tid = info.getTid();
        account = info.getAccount();
        type = info.getType();
        teamNick = info.getTeamNick();
        inTeam = info.isInTeam();
        extension = info.getExtension();
        mute = info.isMute();
        joinTime = info.getJoinTime();
        this.operType = operType;
    }

    public CusTeamMember(OperType operType) {
        this.operType = operType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public boolean isInTeam() {
        return inTeam;
    }

    public void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public OperType getOperType() {
        return operType;
    }

    public void setOperType(OperType operType) {
        this.operType = operType;
    }
}
