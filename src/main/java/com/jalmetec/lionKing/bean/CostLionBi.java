/*
 * Wraps the server's reply to a coin deduction. Only the text code is kept; the sample's message
 * is not mapped to any field.
 */
package com.jalmetec.lionKing.bean;

/**
 * 扣课时币的结果
 */
public class CostLionBi {

    /**
     * code : 1000
     * resMessage : 扣费成功
     */

    /**
     * code is a String: "1000" the coins were taken, "1200" the balance is too low. Compare it as
     * text. It is null when the key is absent.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
