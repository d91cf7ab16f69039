// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject (not served): app-defined
// content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    /**
     * Only extInfo is kept here, while WeChat's app extend object also has filePath and fileData.
     */
    public String extInfo;
}
