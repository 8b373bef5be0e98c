/*
 * An activity built on ShareSDK's WeChat handler that reacts to messages from WeChat. A received
 * request restarts this app at its launcher screen. A shown app-extension message has its extra
 * info displayed as a toast.
 */
package com.jalmetec.lionKing.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.jalmetec.lionKing.utils.L;

/**
 * 微信的功能接口类 进行了相关的重写
 */
public class WXEntryActivity extends WechatHandlerActivity {
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			L.e( "微信登录的信息" + msg);
			// The package's launch intent starts this app's launcher activity.
			Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	/** 微信登录分享的回调方法 */
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Other media types and null messages are ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			L.e( "微信登录的信息onShowMessageFromWXReq" + msg);
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
