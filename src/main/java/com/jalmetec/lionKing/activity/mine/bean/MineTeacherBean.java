/*
 * Plain holder for one teacher entry; nationality and name take the same form as the keys of the
 * country and subject maps in MineGlobalConstants. Numeric fields stay 0 when the reply omits
 * them, and a status of 0 counts as offline under the rule above.
 */
package com.jalmetec.lionKing.activity.mine.bean;

/**
 * 我的老师列表（teacherList）里的一位老师，fastjson 按字段名解析：
 * 头像、国籍代码（如 "CN"）、在线状态（3、5 在线，4 忙碌，其他离线）、所教科目名、昵称、老师 id
 */
public class MineTeacherBean {

    private String imgpath;
    private String nationality;
    private int status;
    private String name;
    private String nickname;
    private int teacherid;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }
}
