/*
 * Pairs an account with its gift count. The account is fixed at construction, and setNum replaces
 * the count in place as the tally grows.
 */
package com.jalmetec.lionKing.bean;

/**
 * 直播间里送花的人和送花的次数
 */
public class GiftSenderInfo {
    private String account;
    private int num;

    public GiftSenderInfo(String account, int num) {
        this.account = account;
        this.num = num;
    }

    public String getAccount() {
        return account;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
