/*
 * Stand-in for the WeChat SDK's SendAuth: the type of a sign-in request.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
    /**
     * Empty and not a BaseReq here, unlike the WeChat SDK's SendAuth.Req, which extends BaseReq
     * and carries scope and state.
     */
    public static class Req {
    }
}
