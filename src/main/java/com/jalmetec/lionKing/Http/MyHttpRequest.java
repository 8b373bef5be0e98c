/*
 * Sends a form POST through xUtils as HttpRequest.Post does, but echoes a caller-chosen request
 * code into every callback. One MyHttpCallBack can then serve several requests and tell their
 * results apart. Each call builds its own HttpUtils with a 10-second cache expiry.
 */
package com.jalmetec.lionKing.Http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.jalmetec.lionKing.utils.L;

public class MyHttpRequest {
    public static int TIMEOUT = 30 * 1000;
    public static int SUCCESS = 200;
    public static int FAIL = 407;

    public static void Post(String url, RequestParams rq, final int requestcode, final MyHttpCallBack callBack) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, rq, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The handler runs before the body is logged, so this log line comes after
                // anything the handler does.
                callBack.handleHttpResult(responseInfo.statusCode, SUCCESS, responseInfo.result, requestcode);
                L.e("成功的返回对象:" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                L.e("失败的原因" + msg + "++++:" + e);
                // The result here is the error message rather than a body, and requestcode is the
                // value captured when Post was called.
                callBack.handleHttpResult(e.getExceptionCode(), FAIL, msg, requestcode);
            }
        });
    }

}
