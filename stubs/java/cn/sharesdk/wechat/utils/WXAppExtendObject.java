/*
 * Stand-in for ShareSDK's copy of WeChat's app-extend message object
 * (cn.sharesdk.wechat.utils.WXAppExtendObject), which no registry serves: the extra information
 * that an app put into a message.
 */
package cn.sharesdk.wechat.utils;

/**
 * This stub keeps only extInfo; WeChat's class also carries filePath and fileData.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    /** The app's own information sent along with the message. */
    public String extInfo;
}
