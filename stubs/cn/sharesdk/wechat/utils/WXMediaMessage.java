// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (not served): a message that WeChat
// hands to the app, with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The content of a media message. */
    public interface IMediaObject {
    }

    /**
     * Only the media object is carried here, while WeChat's message also has a title, a
     * description and thumbData.
     */
    public IMediaObject mediaObject;
}
