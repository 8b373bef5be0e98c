/*
 * Stand-in for the IM SDK's AuthService: the in-memory IM accepts the account it is given (any
 * token) and keeps it as the one logged in: the sender of what the app sends from then on. An
 * empty account fails with code 302. logout ends the session: nobody is logged in then.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.inmemory.Answer;
import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * A class here, unlike the SDK's AuthService, which is an interface; getService makes this one
 * with its no-argument constructor.
 */
public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = info == null ? ImCore.WRONG_ACCOUNT : ImCore.get().login(info.getAccount());
        return Answer.of(code, info);
    }

    public void logout() {
        ImCore.get().logout();
    }
}
