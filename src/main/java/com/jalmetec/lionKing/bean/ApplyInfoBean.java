/*
 * Carries the seven answers of an activity sign-up form as plain strings, with no checking or
 * formatting; birthday and grade are free text like the rest.
 */
package com.jalmetec.lionKing.bean;

/**
 * 活动报名表，保存在本地
 */
public class ApplyInfoBean {
    private String name;
    private String phoneNo;
    private String birthday;
    private String school;
    private String grade;
    private String city;
    private String area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
