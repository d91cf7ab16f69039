package com.cyririo.zyfish;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Sets each share platform's app keys in ShareSDK (called from SingleObject.initShareSdkPlatFrom
 * after ShareSDK.initSDK). The keys are placeholders: the real ones were never part of the code.
 */
public class ShareSdkUtils {

    private static final String WEB_SITE = "https://www.example.com";

    /**
     * The key field names differ by platform (AppKey, AppId, ConsumerKey), so they are passed in.
     * Id and SortId always get the same number.
     */
    private static HashMap<String, Object> devInfo(String sortId, String appKeyName, String appKey,
                                                   String appSecretName, String appSecret) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Ids run 1 to 9, one per platform. A new platform needs a number not yet used.
        hashMap.put("Id", sortId);
        hashMap.put("SortId", sortId);
        hashMap.put(appKeyName, appKey);
        hashMap.put(appSecretName, appSecret);
        // ShareSDK dev info takes these flags as the strings "true" and "false", not as Booleans.
        hashMap.put("Enable", "true");
        return hashMap;
    }

    public static void setSinaWeiboPlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("1", "AppKey", "YOUR_SINA_APP_KEY", "AppSecret", "YOUR_SINA_APP_SECRET");
        hashMap.put("RedirectUrl", WEB_SITE);
        hashMap.put("ShareByAppClient", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap);
    }

    public static void setTencentWeiboPlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("2", "AppKey", "YOUR_TENCENT_WEIBO_APP_KEY", "AppSecret", "YOUR_TENCENT_WEIBO_APP_SECRET");
        // Spelt RedirectUri here, unlike SinaWeibo's RedirectUrl, because each platform reads its
        // own key name.
        hashMap.put("RedirectUri", WEB_SITE);
        // Named by string because this platform's class is not imported. The text must match the
        // name ShareSDK registers it under.
        ShareSDK.setPlatformDevInfo("TencentWeibo", hashMap);
    }

    public static void setQzonePlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("3", "AppId", "YOUR_QQ_APP_ID", "AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("ShareByAppClient", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);
    }

    public static void setWechatPlayformDevInfo() {
        // Wechat, WechatMoments and WechatFavorite all use the same app id and secret. Changing
        // one means changing all three.
        HashMap<String, Object> hashMap = devInfo("4", "AppId", "YOUR_WECHAT_APP_ID", "AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
    }

    public static void setWechatMomentsPlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("5", "AppId", "YOUR_WECHAT_APP_ID", "AppSecret", "YOUR_WECHAT_APP_SECRET");
        hashMap.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);
    }

    public static void setWechatFavoritePlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("6", "AppId", "YOUR_WECHAT_APP_ID", "AppSecret", "YOUR_WECHAT_APP_SECRET");
        ShareSDK.setPlatformDevInfo("WechatFavorite", hashMap);
    }

    public static void setQQPlayformDevInfo() {
        // Uses the same app id and key as QZone.
        HashMap<String, Object> hashMap = devInfo("7", "AppId", "YOUR_QQ_APP_ID", "AppKey", "YOUR_QQ_APP_KEY");
        hashMap.put("ShareByAppClient", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);
    }

    public static void setFacebookPlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("8", "ConsumerKey", "YOUR_FACEBOOK_APP_KEY", "ConsumerSecret", "YOUR_FACEBOOK_APP_SECRET");
        hashMap.put("RedirectUrl", WEB_SITE);
        ShareSDK.setPlatformDevInfo(Facebook.NAME, hashMap);
    }

    public static void setTwitterPlayformDevInfo() {
        HashMap<String, Object> hashMap = devInfo("9", "ConsumerKey", "YOUR_TWITTER_APP_KEY", "ConsumerSecret", "YOUR_TWITTER_APP_SECRET");
        hashMap.put("CallbackUrl", WEB_SITE);
        ShareSDK.setPlatformDevInfo(Twitter.NAME, hashMap);
    }
}
