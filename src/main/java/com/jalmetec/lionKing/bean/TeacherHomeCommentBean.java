/*
 * Carries one comment entry: its time, text, audio and picture links, the commenter's nickname and
 * image path, an audio length, a boolean flag and a user id. Every value is a string except the
 * flag and the id. They are set and read through plain accessors with no checks, and toString
 * prints them all on one line.
 */
package com.jalmetec.lionKing.bean;

public class TeacherHomeCommentBean {
             private String conmentcreatetime;    //评论时间
             private String  conmentaudiourl;        //评论语音
             private String  conmentcontent;         //评论内容
             private String conmentpictureurl;
             private String  conmentnickname;             //评论呢称
             private String conmentimgpath;               //评论头像地址
             /**
              * Kept as a string, so any arithmetic on the length needs the caller to parse it
              * first.
              */
             private String audiotimelength;              //语音时间长
    /**
     * Stays false until setIsan is called; its accessor is named isan() rather than getIsan.
     */
    private boolean isan;
    /**
     * Holds 0 when never set, so 0 cannot be told apart from an id that was never supplied.
     */
    private int userid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAudiotimelength() {
        return audiotimelength;
    }

    public void setAudiotimelength(String audiotimelength) {
        this.audiotimelength = audiotimelength;
    }

    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }

    /**
     * Leaves every string field null, the flag false and userid at 0.
     */
    public TeacherHomeCommentBean(){

                 }

            public void setConmentcreatetime(String conmentcreatetime){
                this.conmentcreatetime=conmentcreatetime;
                 }
            public String getConmentcreatetime(){
                return conmentcreatetime;
                 }

            public void setConmentaudiourl(String conmentaudiourl){
                this.conmentaudiourl=conmentaudiourl;
                 }
            public String getConmentaudiourl(){
                return conmentaudiourl;
                 }

            public void setConmentcontent(String conmentcontent){
                this.conmentcontent=conmentcontent;
                 }
            public String getConmentcontent(){
                return conmentcontent;
                 }

            public void setConmentpictureurl(String conmentpictureurl){
                this.conmentpictureurl=conmentpictureurl;
                 }
            public String getConmentpictureurl(){
                return conmentpictureurl;
                 }

            public void setConmentnickname(String conmentnickname){
                this.conmentnickname=conmentnickname;
                 }
            public String getConmentnickname(){
                return conmentnickname;
                 }

            public void setConmentimgpath(String conmentimgpath){
                this.conmentimgpath=conmentimgpath;
                 }
            public String getConmentimgpath(){
                return conmentimgpath;
                 }

    /**
     * Prints fields in declaration order, with null strings shown as 'null' inside the quotes and
     * the flag as true or false.
     */
    @Override
    public String toString() {
        return "TeacherHomeCommentBean{" +
                "conmentcreatetime='" + conmentcreatetime + '\'' +
                ", conmentaudiourl='" + conmentaudiourl + '\'' +
                ", conmentcontent='" + conmentcontent + '\'' +
                ", conmentpictureurl='" + conmentpictureurl + '\'' +
                ", conmentnickname='" + conmentnickname + '\'' +
                ", conmentimgpath='" + conmentimgpath + '\'' +
                ", audiotimelength='" + audiotimelength + '\'' +
                ", isan=" + isan +
                ", userid=" + userid +
                '}';
    }
}
