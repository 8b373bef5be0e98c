/*
 * Holds seven string values, each read and written through a plain getter and setter pair with no
 * checks or conversion, so whatever a caller stores, null included, comes back unchanged.
 */
package com.jalmetec.lionKing.activity.mine.bean;

public class MineStudentInfoBean {
    /**
     * Every field is kept as a String, accout_balance included, so any parsing into numbers is
     * left to the code that reads these values.
     */
    private String accout_balance;
    private String imgpath;
    private String nickname;
    private String sums;
    private String numb;
    private String number;
    private String num;

    public void setAccout_balance(String accout_balance) {
        this.accout_balance = accout_balance;
    }

    public String getAccout_balance() {
        return accout_balance;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setSums(String sums) {
        this.sums = sums;
    }

    public String getSums() {
        return sums;
    }

    public void setNumb(String numb) {
        this.numb = numb;
    }

    public String getNumb() {
        return numb;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }


}
