/*
 * Sends a form POST through xUtils and reports the outcome to one HttpCallBack. Post builds a
 * fresh HttpUtils with a 10-second cache expiry on every call, so calls share no client state.
 * Success and failure both reach handleHttpResult and are told apart by its second argument.
 */
package com.jalmetec.lionKing.Http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.jalmetec.lionKing.utils.L;

public class HttpRequest {
    public static int TIMEOUT = 30 * 1000;
    public static int SUCCESS = 200;
    public static int FAIL = 407;

    public static void Post(String url, RequestParams rq, final HttpCallBack callBack) {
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
                // The first argument is the real HTTP status, and SUCCESS only marks this branch;
                // the response body is the result.
                callBack.handleHttpResult(responseInfo.statusCode, SUCCESS, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                L.e("失败的原因" + msg + "++++:" + e);
                // The exception code comes first and FAIL second, and the error message takes the
                // place of the body.
                callBack.handleHttpResult(e.getExceptionCode(), FAIL, msg);
            }
        });
    }

}
