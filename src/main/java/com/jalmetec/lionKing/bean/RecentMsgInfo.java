/*
 * Describes one entry in a recent-messages list: the last message text, sender id and nickname,
 * send time, session type, group ids, avatar path and unread count. It can be built empty, from a
 * NetEase NIM RecentContact, or from explicit values. setMsgInfo overwrites one entry with
 * another's values. Most string fields start as "" rather than null, so their getters return empty
 * text until set.
 */
package com.jalmetec.lionKing.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentMsgInfo {
    private String lastMsg = "";
    /**
     * Defaults to 0 when built with the no-arg constructor. The RecentContact constructor sets it
     * to 3, and the six-argument constructor takes it from its caller.
     */
    private int msgType;
    private String yunXinID = "";
    private String nickName = "";
    private String sendDate = "";
    /**
     * No default, so it stays null unless set by the RecentContact constructor or setSessionType.
     */
    private SessionTypeEnum sessionType;
    private String targetGroupId = "";
    /**
     * Starts null, unlike the other id strings, which start as "".
     */
    private String yxGroupId; //云信群组id
    private String headPhotoPath = "";
    private int unReadMsgCount = 0; //群组未读消息数

    public RecentMsgInfo(){
    }

    /**
     * Copies id, nickname, content, time and session type from the contact. Group ids, avatar path
     * and unread count keep their field defaults. recentContact must be non-null.
     */
    public RecentMsgInfo(RecentContact recentContact) {
        super();
        this.yunXinID = recentContact.getContactId();
        this.nickName = recentContact.getFromNick();
        this.lastMsg = recentContact.getContent();
        // Appending "" turns the numeric time into its decimal string; for example, 1500 becomes
        // "1500".
        this.sendDate = recentContact.getTime() + "";
        this.sessionType = recentContact.getSessionType();
        this.msgType = 3;
    }

    /**
     * Leaves targetGroupId and headPhotoPath as "", unReadMsgCount as 0, and sessionType null.
     */
    public RecentMsgInfo(String yxGroupId, String lastMsg, int msgType, String nickName, String sendDate, String yunXinID) {
        this.yxGroupId = yxGroupId;
        this.lastMsg = lastMsg;
        this.msgType = msgType;
        this.nickName = nickName;
        this.sendDate = sendDate;
        this.yunXinID = yunXinID;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getYunXinID() {
        return yunXinID;
    }

    public void setYunXinID(String yunXinID) {
        this.yunXinID = yunXinID;
    }

    public String getTargetGroupId() {
        return targetGroupId;
    }

    public void setTargetGroupId(String targetGroupId) {
        this.targetGroupId = targetGroupId;
    }

    public String getYxGroupId() {
        return yxGroupId;
    }

    public void setYxGroupId(String yxGroupId) {
        this.yxGroupId = yxGroupId;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headPhotoPath = headPhotoPath;
    }

    /**
     * Overwrites this entry's fields with those of info and copies every field except sessionType,
     * which keeps its current value. info must be non-null.
     */
    public void setMsgInfo(RecentMsgInfo info){
        this.msgType = info.getMsgType();
        this.yunXinID = info.getYunXinID();
        this.nickName = info.getNickName();
        this.lastMsg = info.getLastMsg();
        this.sendDate = info.getSendDate();
        this.targetGroupId = info.getTargetGroupId();
        this.headPhotoPath = info.getHeadPhotoPath();
        this.unReadMsgCount = info.getUnReadMsgCount();
        this.yxGroupId = info.getYxGroupId();
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }
}
