/*
 * Splits the raw payment result on ";" and keeps the text inside each key's braces; memo is only
 * reachable through toString.
 */
package com.jalmetec.lionKing.activity.alipay;

/**
 * 支付宝支付结果，如 resultStatus={9000};memo={};result={...}。9000为支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Cuts between the prefix and the last "}": for "resultStatus={9000}" the prefix is 14
        // characters and the brace sits at index 18, giving "9000".
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
