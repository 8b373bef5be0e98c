/*
 * Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity),
 * which no registry serves. WeChat starts it to hand a message to the app; WeChat is not installed
 * here, so no message ever comes: the activity finishes as soon as it is created, without calling
 * the two hooks that subclasses override.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started without a message from WeChat: nothing to hand on.
        finish();
    }

    /** Called when WeChat asks the app for a message; never called here. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** Called when WeChat asks the app to show a message; never called here. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
