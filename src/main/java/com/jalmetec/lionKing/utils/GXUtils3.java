package com.jalmetec.lionKing.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils3 网络请求：GET 下载文件，POST 取文本；回调在主线程
 */
public class GXUtils3 {

    /** GET，按 params 的 saveFilePath 存成文件（下载） */
    public static Callback.Cancelable get(RequestParams params, Callback.ProgressCallback<File> callback) {
        return x.http().get(params, callback);
    }

    /** POST，返回文本 */
    public static Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        return x.http().post(params, callback);
    }
}
