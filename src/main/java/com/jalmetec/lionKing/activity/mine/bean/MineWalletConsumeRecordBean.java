/*
 * Carries one record of five string values through getter and setter pairs; nothing is validated
 * or converted, so a null or empty value set here is returned as it was stored.
 */
package com.jalmetec.lionKing.activity.mine.bean;

public class MineWalletConsumeRecordBean {

    /**
     * charge_amount is text here, unlike the double in MineWalletRechargeRecordBean, so code that
     * sums or compares amounts must parse it first.
     */
    private String charge_amount;
    private String time;
    private String nationality;
    private String imgpath;
    private String nickname;

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

}
