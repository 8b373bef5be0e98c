/*
 * Stand-in for ShareSDK's copy of the WeChat message type (cn.sharesdk.wechat.utils.WXMediaMessage),
 * which no registry serves: only the media object that a message carries.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** What the message carries, such as a WXAppExtendObject. */
    public IMediaObject mediaObject;

    /** The kinds of object a message can carry. */
    public interface IMediaObject {
    }
}
