/*
 * Holds one post: text, media references, counts, author details, play state and labels. Every
 * field is public and also has a getter and a setter, so direct field writes and setters reach the
 * same state. The class is Serializable and its fields are all primitives or Strings, so an
 * instance can be written through Java serialization as a whole.
 */
package com.jalmetec.lionKing.bean;

import java.io.Serializable;

public class MyBlog implements Serializable{
	/**
     * id
     */
    public int id;

    /**
     * title 标题
     */
    public  String title;

    /**
     * profile 简介
     */
    public String profile;

    /**
     * create_time 时间
     */
    public String createTime;
    /**
     * imgUrl 图片id
     */
    public String imgUrl;

    /**
     * audioUrl 音频id
     */
    public String audioUrl;

    /**
     * commentNum 评论数量
     */
    public int commentNum;

    /**
     * clickNum 点赞数量
     */
    public int clickNum;

    /**
     * creatorId
     */
    public long creatorId;

    /**
     * nickname
     */
    public String nickname;

    /**
     * imgpath
     */
    public String imgpath;
    /**
     * isplay
     */
    public boolean isplay;

    /**
     * audioLength 音频时长
     */
    public int audioLength;

    /**
     * status  1查看:0为相互关注
     */
    public int status;

    /**
     * userId  用户id  1:校园，2：咨询，3：人脉，4：名师
     */
    public String userId;

    /**
     * labelname 主页标签
     */
    public String labelname;

    /**
     * zhulabelname 主页标签
     */
    public String zhulabelname;



    /**
     * status is a bare int, and the meanings in its field comment are not checked anywhere here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * labelname and zhulabelname are separate fields, so setting one leaves the other unchanged.
     */
    public String getZhulabelname() {
        return zhulabelname;
    }

    public void setZhulabelname(String zhulabelname) {
        this.zhulabelname = zhulabelname;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    /**
     * userId is a String, so a value such as 1 arrives as "1" and must be compared as text.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }


    /**
     * isplay() and getIsplay() both return the same isplay field, so either can be called, and
     * setIsplay changes what both return.
     */
    public boolean isplay() {
        return isplay;
    }

    /**
     * creatorId is a long, wider than the int id, so it holds ids past 2147483647 without
     * overflow.
     */
    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * createTime is kept as text, and nothing here parses it or checks its format.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getIsplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile() {
        return profile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    /**
     * Plain assignment like every other setter, so a null nickname is stored and later prints as
     * null in toString.
     */
    public void setNickname(String nickname) {

        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * Builds a single line listing all seventeen fields in declaration order. String fields are
     * wrapped in single quotes, so an unset value prints as 'null' and looks the same as the text
     * "null".
     */
    @Override
    public String toString() {
        return "MyBlog{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", profile='" + profile + '\'' +
                ", createTime='" + createTime + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", commentNum=" + commentNum +
                ", clickNum=" + clickNum +
                ", creatorId=" + creatorId +
                ", nickname='" + nickname + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", isplay=" + isplay +
                ", audioLength=" + audioLength +
                ", status=" + status +
                ", userId='" + userId + '\'' +
                ", labelname='" + labelname + '\'' +
                ", zhulabelname='" + zhulabelname + '\'' +
                '}';
    }


}
