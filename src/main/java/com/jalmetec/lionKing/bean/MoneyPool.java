/*
 * Keeps two static strings, one per payment channel, shared by every caller in the process; both
 * start as empty strings and change only through the static setters.
 */
package com.jalmetec.lionKing.bean;

public class MoneyPool {
    // 微信支付是否回调
    private static String weixinpay = "";

    public static String getWeixinpay() {
        return weixinpay;
    }

    public static void setWeixinpay(String weixinpay) {
        MoneyPool.weixinpay = weixinpay;
    }
    // 支付宝支付是否回调
    private static String alipay = "";

    public static String getAlipay() {
        return alipay;
    }

    public static void setAlipay(String alipay) {
        MoneyPool.alipay = alipay;
    }
}
