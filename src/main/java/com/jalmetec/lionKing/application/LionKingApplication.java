package com.jalmetec.lionKing.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalmetec.lionKing.bean.LoginUserInfo;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序入口：初始化云信、图片加载和xUtils3，记录打开的activity和登录的用户
 */
public class LionKingApplication extends Application {
    private static LionKingApplication instance;
    private static LoginUserInfo userInfo;
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NIMClient.init(this, null, null);
        NimUIKit.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }

    public static LionKingApplication getInstance() {
        return instance;
    }

    public static Context getMainContext() {
        return instance;
    }

    public void addActvity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActvity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有打开的activity */
    public void exit() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void setUserInfo(LoginUserInfo info) {
        userInfo = info;
    }

    public static LoginUserInfo getUserInfo() {
        return userInfo;
    }

    /** 云信帐号 */
    public static String getYunXinUserID() {
        return userInfo == null ? null : userInfo.getAccid();
    }

    /** 云信token */
    public String getYunXinToken() {
        return userInfo == null ? null : userInfo.getYxtoken();
    }

    /** 登录用户的id */
    public static String getUserId_2() {
        return SharedPreferenceUtil.getInt(instance, "USERIND", -1) + "";
    }
}
