/*
 * Read-only holder for the teacher header on the course rating page. Nothing in the class sets its
 * private fields, so they are filled by field-level JSON binding, and sex stays 0 when the key is
 * absent.
 */
package com.jalmetec.lionKing.bean;

/**
 * 课程评价页顶部的老师信息
 */
public class TeacherInfoBean {
    private String imgpath;
    private String nickname;
    /** 1 男，2 女 */
    private int sex;
    private String country;
    private String province;

    public String getImgpath() {
        return imgpath;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }
}
