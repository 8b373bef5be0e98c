/*
 * Shares a link to WeChat, QQ or Weibo through ShareSDK. Each public method fills a ShareParams
 * object for its platform. share then initializes the SDK, looks up the platform by name and sends
 * the parameters, and the results go to the given listener.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享到微信、QQ、微博
 */
public class ShareUtils {
    public static void shareWeCHAT(Context context, String text, String title, String imageUrl, String url,
                                   String thumbUrl, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Sent as a web page card, so url is what opens when the card is tapped.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        // The thumbnail is preferred; imageUrl is used only when thumbUrl is null.
        sp.setImageUrl(thumbUrl != null ? thumbUrl : imageUrl);
        sp.setUrl(url);
        share(context, Wechat.NAME, sp, listener);
    }

    public static void shareQQ(Context context, String text, String title, String imageUrl, String url,
                               PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // QQ takes the link as the title URL.
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share(context, QQ.NAME, sp, listener);
    }

    /**
     * The argument order differs here: title comes before text, unlike in shareWeCHAT and shareQQ.
     */
    public static void shareWeiBo(Context context, String title, String text, String url, String imageUrl,
                                  PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        share(context, SinaWeibo.NAME, sp, listener);
    }

    private static void share(Context context, String name, Platform.ShareParams sp, PlatformActionListener listener) {
        // The SDK is initialized on every call, so callers need no separate setup.
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
