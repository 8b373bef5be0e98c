/*
 * Stand-in for NetEase's IM SDK entry point. The IM cloud can't be reached from here, so the
 * services that getService hands out keep their accounts and data in this process's memory
 * (com.netease.nimlib.inmemory.ImCore). init starts that IM afresh, with nobody logged in or, as
 * the SDK's auto-login does, with the account of the LoginInfo it is given.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.inmemory.ImCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    /**
     * The context and options are not read here, unlike the SDK's init, which takes its settings
     * from them.
     */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        services.clear();
        ImCore.reset();
        if (loginInfo != null) {
            ImCore.get().login(loginInfo.getAccount());
        }
    }

    public static synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            try {
                instance = service.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no IM service " + service.getName(), e);
            }
            services.put(service, instance);
        }
        return service.cast(instance);
    }
}
