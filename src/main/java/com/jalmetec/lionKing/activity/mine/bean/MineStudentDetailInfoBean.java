/*
 * Plain holder for one student's profile with no parsing or checks of its own: every value arrives
 * as text exactly as the server sent it, and a key missing from the reply leaves its field null.
 * Field names, underscores included, must match the reply's keys, so renaming a field or its
 * accessors stops that value from being filled.
 */
package com.jalmetec.lionKing.activity.mine.bean;

/**
 * 修改资料页的学生详细信息，fastjson 按字段名解析，全是文本：
 * 头像地址、昵称、生日（"yyyy-MM-dd..."，至少 10 个字符）、性别（"1" 男，"2" 女）、省、市、个性签名、
 * 语音介绍（地址）、语音时长（如 "12s"）、可选的省份（逗号分隔）
 */
public class MineStudentDetailInfoBean {

    private String imgpath;
    private String nickname;
    /**
     * The date is the first 10 characters, so a value of the form yyyy-MM-dd HH:mm:ss is cut to
     * yyyy-MM-dd.
     */
    private String birthday;
    /**
     * Text, not a number, so it is compared against "1" and "2" as strings.
     */
    private String sex;
    private String province;
    private String city;
    private String description;
    private String introduce_audio;
    /**
     * Carries its unit, so "12s" must lose the trailing s before it can be read as a number.
     */
    private String audio_time_length;
    private String citys;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduce_audio() {
        return introduce_audio;
    }

    public void setIntroduce_audio(String introduce_audio) {
        this.introduce_audio = introduce_audio;
    }

    public String getAudio_time_length() {
        return audio_time_length;
    }

    public void setAudio_time_length(String audio_time_length) {
        this.audio_time_length = audio_time_length;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }
}
