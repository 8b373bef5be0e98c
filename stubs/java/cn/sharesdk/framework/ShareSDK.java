/*
 * Stand-in for ShareSDK, the sign-in and sharing service, which can't be reached from here:
 * it knows the QQ, WeChat and Weibo platforms, and none of them signs anybody in (Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static Platform[] platforms;

    public static void initSDK(Context context) {
        initSDK(context, null);
    }

    /**
     * In this stub the appKey is ignored, unlike ShareSDK, which registers the app under that key.
     */
    public static synchronized void initSDK(Context context, String appKey) {
        if (platforms == null) {
            platforms = new Platform[]{new QQ(), new Wechat(), new SinaWeibo()};
        }
    }

    public static Platform[] getPlatformList() {
        return platforms;
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : platforms) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
