/*
 * Stand-in for a ShareSDK platform (QQ, WeChat, Weibo). The sign-in service can't be reached:
 * showUser answers onError, unless a test has put a user id into the platform's PlatformDb, in
 * which case that user counts as signed in and onComplete is called.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        db = new PlatformDb(name);
    }

    public String getName() {
        return db.getPlatformNname();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.putUserId(null);
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (db.getUserId() != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(getName() + " sign-in is not available"));
                }
            }
        });
    }
}
