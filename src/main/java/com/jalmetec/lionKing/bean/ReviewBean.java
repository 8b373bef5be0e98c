/*
 * One podcast comment that is either text or audio. It carries the author's id, type, name and
 * picture and the creation time, plus a local playing flag for the list.
 */
package com.jalmetec.lionKing.bean;

/**
 * 播课的一条评论：文字或语音
 */
public class ReviewBean {
    private int userid;
    /** 1 老师，2 学生 */
    private int usertype;
    private String nickname;
    private String imgpath;
    private String content;
    /**
     * content and audio_url are independent. A reader tells text from audio by which one is set,
     * and this class enforces neither.
     */
    private String audio_url;
    /** 语音时长，秒 */
    private int audioLength;
    private String createTime;
    /**
     * transient, so parsing never fills it and every comment starts not playing; only setIsplay
     * changes it.
     */
    private transient boolean isplay;

    public int getUserid() {
        return userid;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getContent() {
        return content;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    @Override
    public String toString() {
        // Omits imgpath, audioLength and isplay, so log output is not a full dump of the object.
        return "ReviewBean{" +
                "userid=" + userid +
                ", usertype=" + usertype +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
