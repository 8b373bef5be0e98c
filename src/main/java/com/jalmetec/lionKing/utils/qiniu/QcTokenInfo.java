/*
 * Holds one upload token, exposed read-only through getToken.
 */
package com.jalmetec.lionKing.utils.qiniu;

/**
 * 七牛上传的token
 */
public class QcTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
