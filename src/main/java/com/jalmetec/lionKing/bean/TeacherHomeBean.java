/*
 * Holds the data for one teacher's page as a plain mutable bean. It keeps counts, money and rating
 * figures, profile text and media paths, and two nested lists of TeacherHomeGroupBean and
 * TeacherHomeCommentBean entries. Each field is read and written only through its own getter and
 * setter. There is no validation and no link between fields, so callers fill it field by field
 * before reading it. toString joins every field, the nested lists included, into one line.
 */
package com.jalmetec.lionKing.bean;

import java.util.List;

/**
 * 老师主页的bean
 */

public class TeacherHomeBean {
    /**
     * Numeric fields hold 0 (or 0.0) when never set, so a zero here cannot tell an unset value
     * from a real zero.
     */
    private int countboke;
    private int countcourseaware;                   //课件的数量
    private int studentnum;
    /**
     * Stored as a double, so sums pick up binary rounding: for example 0.1 + 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double lionkingmoney;
    private String labelname;
    private int concern;                            //老师关注数

    /**
     * Declared apart from the other strings but handled the same way; toString prints it second to
     * last, just before audio_price.
     */
    private String minpictureurl;
    private String introduce;
    private String teacherimgpath;
    private String courseawaretitle;
    private int commentnum;
    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show through getGroupinfo; it stays null until setGroupinfo runs.
     */
    private List<TeacherHomeGroupBean> groupinfo;
    /**
     * Kept as a string rather than a number, so any time arithmetic needs the caller to parse it
     * first.
     */
    private String allTime;
    /**
     * A double, so fractional values such as 4.5 are kept as given; nothing here limits its range.
     */
    private double xingcount;
    private String introduce_audio;
    private int countphoto;
    private String teachername;
    /**
     * status and userstatus are two separate strings; setting one never changes the other.
     */
    private String status;
    private String accid;
    private String country;                               //国籍
    private int record;
    /**
     * Like audition_price, a double with no range check, so a negative value would be stored as
     * is.
     */
    private double price;                                 //是老师成交价格
    private String userstatus;                            //老师状态
    /**
     * Same ownership as groupinfo: the caller's list is kept by reference and stays null until
     * set.
     */
    private List<TeacherHomeCommentBean> conmentinfo;
    private String subjectname;
    private double audition_price;

    /**
     * Leaves every object field null and every number at zero; the bean is filled through the
     * setters afterwards.
     */
    public TeacherHomeBean(){
    }

    public String getMinpictureurl() {
        return minpictureurl;
    }

    public void setMinpictureurl(String minpictureurl) {
        this.minpictureurl = minpictureurl;
    }


    public void setCountboke(int countboke){
        this.countboke=countboke;
    }

    public int getCountboke(){
        return countboke;
    }

    public void setCountcourseaware(int countcourseaware){
        this.countcourseaware=countcourseaware;
    }

    public int getCountcourseaware(){
        return countcourseaware;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setLionkingmoney(double lionkingmoney) {
        this.lionkingmoney = lionkingmoney;
    }

    public double getLionkingmoney() {
        return lionkingmoney;
    }

    public void setLabelname(String labelname){
        this.labelname=labelname;
    }

    public String getLabelname(){
        return labelname;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public int getConcern() {
        return concern;
    }

    public void setIntroduce(String introduce){
        this.introduce=introduce;
    }

    public String getIntroduce(){
        return introduce;
    }

    public void setTeacherimgpath(String teacherimgpath){
        this.teacherimgpath=teacherimgpath;
    }

    public String getTeacherimgpath(){
        return teacherimgpath;
    }

    public void setCourseawaretitle(String courseawaretitle){
        this.courseawaretitle=courseawaretitle;
    }

    public String getCourseawaretitle(){
        return courseawaretitle;
    }

    public void setCommentnum(int commentnum){
        this.commentnum=commentnum;
    }

    public int getCommentnum(){
        return commentnum;
    }

    public void setGroupinfo(List<TeacherHomeGroupBean> groupinfo){
        this.groupinfo=groupinfo;
    }

    public List<TeacherHomeGroupBean> getGroupinfo(){
        return groupinfo;
    }

    public void setAllTime(String allTime){
        this.allTime=allTime;
    }

    public String getAllTime(){
        return allTime;
    }

    public void setXingcount(double xingcount){
        this.xingcount=xingcount;
    }

    public double getXingcount(){
        return xingcount;
    }

    public void setIntroduce_audio(String introduce_audio){
        this.introduce_audio=introduce_audio;
    }

    public String getIntroduce_audio(){
        return introduce_audio;
    }

    public void setCountphoto(int countphoto) {
        this.countphoto = countphoto;
    }

    public int getCountphoto() {
        return countphoto;
    }

    public void setTeachername(String teachername){
        this.teachername=teachername;
    }

    public String getTeachername(){
        return teachername;
    }

    public void setStatus(String status){
        this.status=status;
    }

    public String getStatus(){
        return status;
    }

    public void setAccid(String accid){
        this.accid=accid;
    }

    public String getAccid(){
        return accid;
    }

    public void setCountry(String country){
        this.country=country;
    }

    public String getCountry(){
        return country;
    }

    public void setRecord(int record){
        this.record=record;
    }

    public int getRecord() {
        return record;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setUserstatus(String userstatus){
        this.userstatus=userstatus;
    }

    public String getUserstatus(){
        return userstatus;
    }

    public void setConmentinfo(List<TeacherHomeCommentBean> conmentinfo){
        this.conmentinfo=conmentinfo;
    }

    public List<TeacherHomeCommentBean> getConmentinfo(){
        return conmentinfo;
    }

    public void setSubjectname(String subjectname){
        this.subjectname=subjectname;
    }

    public String getSubjectname(){
        return subjectname;
    }

    public void setAudition_price(double audition_price) {
        this.audition_price = audition_price;
    }

    public double getAudition_price() {
        return audition_price;
    }

    /**
     * Wraps string fields in single quotes and prints numbers bare. A null string prints as null
     * inside the quotes, for example labelname='null'. Each list prints through its elements' own
     * toString, so an unset list shows as groupinfo=null.
     */
    @Override
    public String toString() {
        return "TeacherHomeBean{" +
                "countboke=" + countboke +
                ", countcourseaware=" + countcourseaware +
                ", studentnum=" + studentnum +
                ", lionkingmoney=" + lionkingmoney +
                ", labelname='" + labelname + '\'' +
                ", concern=" + concern +
                ", introduce='" + introduce + '\'' +
                ", teacherimgpath='" + teacherimgpath + '\'' +
                ", courseawaretitle='" + courseawaretitle + '\'' +
                ", commentnum=" + commentnum +
                ", groupinfo=" + groupinfo +
                ", allTime='" + allTime + '\'' +
                ", xingcount=" + xingcount +
                ", introduce_audio='" + introduce_audio + '\'' +
                ", countphoto=" + countphoto +
                ", teachername='" + teachername + '\'' +
                ", status='" + status + '\'' +
                ", accid='" + accid + '\'' +
                ", country='" + country + '\'' +
                ", record=" + record +
                ", price=" + price +
                ", userstatus='" + userstatus + '\'' +
                ", conmentinfo=" + conmentinfo +
                ", subjectname='" + subjectname + '\'' +
                ", minpictureurl='" + minpictureurl + '\'' +
                ", audition_price=" + audition_price +
                '}';
    }
}
