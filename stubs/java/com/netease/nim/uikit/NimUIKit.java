/*
 * Stand-in for NetEase's IM UIKit entry point, over the in-memory IM of the SDK stand-in, which
 * needs nothing set up.
 */
package com.netease.nim.uikit;

import android.content.Context;

public class NimUIKit {
    public static void init(Context context) {
    }
}
