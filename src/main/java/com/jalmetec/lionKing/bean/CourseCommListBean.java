/*
 * Carries one course comment: an image path and nickname, text content, optional picture and audio
 * links, a creation time, a whole-number longtime and an isan flag, all set and read through plain
 * accessors.
 */
package com.jalmetec.lionKing.bean;

public class CourseCommListBean {

    private String imgpath;
    private String nickname;
    private String content;
    private String picture_url;
    private String audio_url;
    /**
     * create_time is kept as the raw text it was set with; nothing here parses or formats it.
     */
    private String create_time;
    private int longtime;
    /**
     * Starts false for every new instance and changes only through setIsan; the accessor pair is
     * isan() and setIsan, not isIsan.
     */
    private boolean isan=false;

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }
    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    @Override
    public String toString() {
        // String concatenation writes any unset reference field as the text null, so a logged null
        // looks the same as the literal string "null".
        return "CourseCommListBean{" +
                "imgpath='" + imgpath + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", picture_url='" + picture_url + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", longtime=" + longtime +
                ", isan=" + isan +
                '}';
    }
}
