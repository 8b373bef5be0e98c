/*
 * Starts the app's libraries once per process and holds process-wide state: the Application
 * instance, the logged-in user, the invitations received and the open activities. It also listens
 * for 云信 custom notifications for the whole process and turns them into app broadcasts, so screens
 * that register receivers get live-room updates and new invitations without talking to the SDK
 * themselves.
 */
package com.jalmetec.lionKing.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.lionKing.bean.CustomNotifyType;
import com.jalmetec.lionKing.bean.RecentMsgInfo;

import com.jalmetec.lionKing.bean.LoginUserInfo;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序入口：初始化云信、图片加载和xUtils3，记录打开的activity和登录的用户
 */
public class LionKingApplication extends Application {
    /**
     * Set in onCreate; getInstance and getMainContext return null before that.
     */
    private static LionKingApplication instance;
    private static LoginUserInfo userInfo;
    /**
     * Static and shared by every screen that reads getOffLineMsg; it lives only in memory and is
     * emptied in each onCreate, so invitations do not outlast the process.
     */
    private static final List<RecentMsgInfo> offLineMsg = new ArrayList<RecentMsgInfo>();
    /**
     * Filled through addActvity and emptied by removeActvity and exit, so exit can finish every
     * screen still open.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The 云信 client is set up before its UI kit, and the image loader before any adapter uses
        // ImageLoader.getInstance().
        NIMClient.init(this, null, null);
        NimUIKit.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        offLineMsg.clear();
        // notificationObserver is an instance field set when the object is constructed, so it is
        // already in place here although declared below; true registers it for the life of the
        // process.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
    }

    /**
     * 云信自定义通知：鲜花和课件转成直播间的广播，邀请存进离线消息并通知消息页刷新
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // The content is a JSON object; which branch runs depends on its keys, the resource
            // type key first and then the id value.
            JSONObject content = JSONObject.parseObject(notification.getContent());
            Intent intent = new Intent();
            // Every broadcast carries the sending session's id as the team id, whichever branch
            // runs.
            intent.putExtra(CustomNotifyType.YX_TEAM_ID, notification.getSessionId());
            if (content.containsKey(CustomNotifyType.NEW_RESOURCE_TYPE)) {
                intent.setAction(CustomNotifyType.change_ke_jiang);
                intent.putExtra(CustomNotifyType.NEW_RESOURCE_TYPE, content.getIntValue(CustomNotifyType.NEW_RESOURCE_TYPE));
                intent.putExtra(CustomNotifyType.NEW_RESOURCE_PATH, content.getString(CustomNotifyType.NEW_RESOURCE_PATH));
            } else if (content.getIntValue("id") == CustomNotifyType.SEND_FLOWER) {
                intent.setAction(CustomNotifyType.GIFT_BROCAST);
                intent.putExtra(CustomNotifyType.YX_USER_ID, notification.getFromAccount());
            } else if (content.getIntValue("id") == CustomNotifyType.DJT_INVITE || content.getIntValue("id") == CustomNotifyType.MSJT_INVITE) {
                // 大讲堂邀请是第1类离线消息，名师讲堂邀请是第2类
                RecentMsgInfo info = new RecentMsgInfo(content.getString(CustomNotifyType.YX_TEAM_ID), content.getString(CustomNotifyType.GROUP_NAME),
                        content.getIntValue("id") - 1, content.getString(CustomNotifyType.NICKNAME),
                        TimeUtil.getTimeShowString(System.currentTimeMillis(), true), notification.getFromAccount());
                // The message type given above is id minus one; XiaoXiAdapter treats any type
                // other than 3 as a notification row showing the head photo path set here.
                info.setTargetGroupId(content.getString(CustomNotifyType.GROUP_ID));
                info.setHeadPhotoPath(content.getString(CustomNotifyType.HEAD_PHOTO_PATH));
                info.setUnReadMsgCount(1);
                // Index 0 keeps the newest invitation first, and the list changes before the
                // broadcast, so a receiver that refreshes on it already sees the new entry.
                offLineMsg.add(0, info);
                intent.setAction(CustomNotifyType.NEW_MSG_COME_BROCAST);
            } else {
                // Any other notification ends here, with no broadcast.
                return;
            }
            sendBroadcast(intent);
        }
    };

    /** 收到的邀请，新的在前 */
    public static List<RecentMsgInfo> getOffLineMsg() {
        return offLineMsg;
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
        // Loops over a copy, so a change to activities during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void setUserInfo(LoginUserInfo info) {
        // Kept in a static field so the static getters see it; it is held only in memory and is
        // null again in a new process until set.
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
        // Reads the int saved under USERIND and turns it into text: a saved 25 gives 25, and
        // nothing saved gives -1.
        return SharedPreferenceUtil.getInt(instance, "USERIND", -1) + "";
    }
}
