/*
 * Stand-in for ShareSDK's PlatformDb: the platform's name and the id of the user signed in on it.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private String userId;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public void putUserId(String userId) {
        this.userId = userId;
    }
}
