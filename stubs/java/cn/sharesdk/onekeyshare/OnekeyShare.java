/*
 * Stand-in for ShareSDK's one-key share panel. The sharing service can't be reached from here:
 * the panel takes what is to be shared and sends nothing.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * show displays nothing in this stub, unlike ShareSDK, where it opens the share panel.
     */
    public void show(Context context) {
    }
}
