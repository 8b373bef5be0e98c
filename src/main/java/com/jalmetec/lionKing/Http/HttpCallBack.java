/*
 * Callback that receives a status code, an outcome flag and a result object.
 */
package com.jalmetec.lionKing.Http;

public interface HttpCallBack {
    public void handleHttpResult(int code, int statecode, Object result);
}
