/*
 * Holds the order string from an Alipay order answer, read-only after parsing.
 */
package com.jalmetec.lionKing.bean;

/**
 * 支付宝下单返回的订单信息
 */
public class ZhifubaoPayBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
