/*
 * Stand-in for the IM SDK's AuthService: the in-memory IM accepts the account it is given and
 * keeps it as the one logged in.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        return new InvocationFuture<LoginInfo>(info);
    }
}
