/*
 * Checks external storage with one static call; a read-only mount reports a state other than
 * MEDIA_MOUNTED, so it yields false.
 */
package com.jalmetec.lionKing.activity.askrequestchat;

import android.os.Environment;

/**
 * 通用工具
 */
public class CommonUtils {
    /** 外部存储（SD 卡）已挂载可读写时返回 true */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
