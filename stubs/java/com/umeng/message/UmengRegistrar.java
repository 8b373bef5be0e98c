/*
 * Stand-in for Umeng's registrar: with no push service, the device is never registered and its
 * registration id is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
