/*
 * Stand-in for a ShareSDK platform (QQ, WeChat, Weibo). The sign-in service can't be reached:
 * showUser answers onError, unless a test has put a user id into the platform's PlatformDb, in
 * which case that user counts as signed in and onComplete is called. The platforms' apps are not
 * installed, so share answers onError.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What is to be shared. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }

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

    /**
     * This stub always answers false, whatever the db holds, unlike ShareSDK, where it reports
     * whether the platform holds a valid authorization.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.putUserId(null);
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR, db.getUserId() != null, " sign-in is not available");
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, false, " is not installed");
    }

    private void answer(final int action, final boolean done, final String why) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (done) {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, action, new IllegalStateException(getName() + why));
                }
            }
        });
    }
}
