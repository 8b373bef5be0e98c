/*
 * Holds the detail fields of one course resource as eleven String values, with plain getters and
 * setters and a toString that lists them all; it does no parsing or validation.
 */
package com.jalmetec.lionKing.bean;

public class CourseDetailBean {

    private String nationality;
    private String imgpath;
    /**
     * picture_url and imgpath are stored exactly as set; nothing here checks that either is a
     * valid link or path.
     */
    private String picture_url;
    private String nickname;
    private String res_description;
    private String name;
    private String res_cat_fk;
    /**
     * res_cat_fk is text here, while ExplorePdfBean keeps its resCatFk as an int, so code moving a
     * value between the two must convert it.
     */
    private String res_title;
    private String cname;
    /**
     * sid and suname, like every field here, stay null until their setters are called.
     */
    private String sid;
    private String suname;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSuname() {
        return suname;
    }

    public void setSuname(String suname) {
        this.suname = suname;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality() {
        return nationality;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRes_description(String res_description) {
        this.res_description = res_description;
    }

    public String getRes_description() {
        return res_description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRes_cat_fk(String res_cat_fk) {
        this.res_cat_fk = res_cat_fk;
    }

    public String getRes_cat_fk() {
        return res_cat_fk;
    }

    public void setRes_title(String res_title) {
        this.res_title = res_title;
    }

    public String getRes_title() {
        return res_title;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    @Override
    public String toString() {
        // Every field appears in the output, and an unset one prints as 'null' inside quotes,
        // which shows at a glance which fields were never set.
        return "CourseDetailBean{" +
                "nationality='" + nationality + '\'' +
                ", imgpath='" + imgpath + '\'' +
                ", picture_url='" + picture_url + '\'' +
                ", nickname='" + nickname + '\'' +
                ", res_description='" + res_description + '\'' +
                ", name='" + name + '\'' +
                ", res_cat_fk='" + res_cat_fk + '\'' +
                ", res_title='" + res_title + '\'' +
                ", cname='" + cname + '\'' +
                ", sid='" + sid + '\'' +
                ", suname='" + suname + '\'' +
                '}';
    }
}
