/*
 * Like HttpCallBack, but also gets back the caller's request code.
 */
package com.jalmetec.lionKing.Http;

public interface MyHttpCallBack {
    public void handleHttpResult(int code, int statecode, Object result, int reqcode);
}
