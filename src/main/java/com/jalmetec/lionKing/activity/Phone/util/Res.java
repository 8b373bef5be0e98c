/*
 * Finds resource ids by type and name at run time, using the Resources and package name that init
 * stores in static fields. init must run first; until then getResId returns 0.
 */
package com.jalmetec.lionKing.activity.Phone.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名字查资源 id；用之前先 init
 */
public class Res {
    private static Resources resources;
    private static String packageName;

    /** 记下应用的资源和包名 */
    public static void init(Context context) {
        // The application context is used so the static field outlives any single screen. If it is
        // null, the given context is used instead.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        resources = app.getResources();
        packageName = app.getPackageName();
    }

    /**
     * 资源 id，如 getResId("drawable", "order_add")；没有 init 或没有这个资源时为 0
     */
    public static int getResId(String type, String name) {
        if (resources == null) {
            return 0;
        }
        // getIdentifier also returns 0 when nothing matches, so callers need to check only for 0
        // to cover both the no-init and the no-resource cases.
        return resources.getIdentifier(name, type, packageName);
    }
}
