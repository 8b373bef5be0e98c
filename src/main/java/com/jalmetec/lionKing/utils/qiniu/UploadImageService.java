/*
 * Fetches a Qiniu upload token from the app server and uploads byte arrays to Qiniu through
 * QcUploadImage, reporting results to a UploadImgListener. gettoken posts to url asynchronously,
 * and Gson parses the reply into qcTokenInfo when it arrives. A later call reads that cached
 * token. The upload methods turn the Qiniu ResponseInfo state into uploadSuccess or uploadFailure
 * calls with readable messages. getBitmapBytes turns a Bitmap into PNG bytes that can be uploaded.
 */
package com.jalmetec.lionKing.utils.qiniu;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.utils.L;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadImageService {
	
	private static UploadImageService sUploadImageService;
	
	/**
	 * Written only by the success callback in gettoken, so it holds the most recent parsed reply
	 * and stays null until a request succeeds.
	 */
	private QcTokenInfo qcTokenInfo;

	/**
	 * Receives upload results and token-request failures as message strings.
	 */
	private UploadImgListener mUploadImgListener;

	String url = "http://upload.example:8550/lionking/app/qiniucloud/getToken";

	private UploadImageService() {
	}

	public static UploadImageService getInstance() {
		if (sUploadImageService == null) {
			synchronized (UploadImageService.class) {
				if (sUploadImageService == null) {
					sUploadImageService = new UploadImageService();
				}
			}
		}
		return sUploadImageService;
	}

	/***
	 * @Description 将bitmap压缩为PNG字节数组
	 */
	public byte[] getBitmapBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compresses the whole bitmap into the in-memory stream; PNG is lossless, so the quality
		// value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public String gettoken() {
		HttpUtils http = new HttpUtils();
		// Cached responses for this HttpUtils expire after 10 * 1000 = 10000 ms.
		http.configCurrentHttpCacheExpiry(10 * 1000);
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				// Overwrites any earlier token info, so the next gettoken call returns this token.
				qcTokenInfo = gson.fromJson(result, QcTokenInfo.class);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				L.e("失败的原因" + msg + "++++:" + exception);
				// The token request can fail with no listener registered, so the null check keeps
				// the failure path from throwing.
				if (mUploadImgListener != null) {
					mUploadImgListener.uploadFailure("服务器异常");
				}
			}
		});
		// 请求是异步的：返回上一次取到的token，还没有取到时为null
		return qcTokenInfo == null ? null : qcTokenInfo.getToken();
	}
	
	/**
	 * uploadSuccess receives the key passed to the Qiniu completion handler; uploadFailure
	 * receives a message meant for the user.
	 */
	public interface UploadImgListener {
		void uploadSuccess(String responseInfo);
		void uploadFailure(String msg);
	}
	
	/**
	 * A null array is reported as a failure without contacting Qiniu; otherwise the bytes go to
	 * QcUploadImage, which stores them under "APP" plus key.
	 */
	private void upLoad(byte[] fileByte,String key, String token) {
		if (fileByte == null) {
			mUploadImgListener.uploadFailure("不能上传空文件");
		} else {
			QcUploadImage qcUploadImage=QcUploadImage.getInstance();
			qcUploadImage.upLoadImage(fileByte, key, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key,
								com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonObject) {
							Log.i("TAG", "responseInfo:"+responseInfo);
							// The checks are separate ifs, not else-if, so each matching state
							// raises its own callback. A response that matches none of the four
							// states calls neither listener method.
							if (responseInfo.isOK()) {
								 mUploadImgListener.uploadSuccess(key);
								 Log.i("TAG", "isok");
							}
							if (responseInfo.isCancelled()) {
								mUploadImgListener.uploadFailure("上传取消");
								Log.i("TAG", "上传取消");
							}
							if (responseInfo.isNetworkBroken()) {
								 mUploadImgListener.uploadFailure("上传中断");
								 Log.i("TAG", "上传中断");
							}
							if (responseInfo.isServerError()) {
								 mUploadImgListener.uploadFailure("七牛服务器发生错误");
								 Log.i("TAG", "七牛服务器发生错误");
							}


						}
					});

		}
	}
	
	/**
	 * Same flow as the keyed upLoad, except the name is the current time in milliseconds. A call
	 * at 1234 ms is stored as "APP1234", so two uploads in the same millisecond get the same key.
	 */
	private void upLoad(byte[] fileByte,String token) {
		if (fileByte == null) {
			mUploadImgListener.uploadFailure("不能上传空文件");
		} else {
			QcUploadImage qcUploadImage=QcUploadImage.getInstance();
			qcUploadImage.upLoadImage(fileByte, String.valueOf(System.currentTimeMillis()), token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key,
								com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonObject) {

							if (responseInfo.isOK()) {
								 mUploadImgListener.uploadSuccess(key);
							}
							if (responseInfo.isCancelled()) {
								mUploadImgListener.uploadFailure("上传取消");
							}
							if (responseInfo.isNetworkBroken()) {
								 mUploadImgListener.uploadFailure("上传中断");
							}
							if (responseInfo.isServerError()) {
								 mUploadImgListener.uploadFailure("七牛服务器发生错误");
							}


						}
					});

		}
	}

}
