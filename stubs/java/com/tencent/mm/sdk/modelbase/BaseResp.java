/*
 * Stand-in for the WeChat SDK's BaseResp: errCode 0 paid, -1 failed, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * Only errCode here; the WeChat SDK's BaseResp also carries errStr, transaction and openId.
     */
    public int errCode;
}
