// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served): hands out one Platform
// object per platform name (Wechat, WechatMoments, QQ, QZone, SinaWeibo, Facebook, Twitter,
// Mingdao; null for other names). Nothing goes over the network, so the time-outs change nothing.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.mingdao.Mingdao;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();
    private static Context sAppContext;
    private static final Map<String, HashMap<String, Object>> sDevInfo = new HashMap<String, HashMap<String, Object>>();

    /**
     * Starting in another application (a new run of the app in the same process) signs every
     * platform out.
     */
    public static synchronized void initSDK(Context context, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sAppContext != null && sAppContext != app) {
            sPlatforms.clear();
        }
        sAppContext = app;
    }

    /** Keeps a platform's app keys (id, key, secret, redirect url, enabled) as given. */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        sDevInfo.put(name, info);
    }

    /**
     * Empty here, unlike ShareSDK, which applies the connect and read time-outs to its network
     * requests.
     */
    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (Facebook.NAME.equals(name)) {
                platform = new Facebook();
            } else if (Twitter.NAME.equals(name)) {
                platform = new Twitter();
            } else if (Mingdao.NAME.equals(name)) {
                platform = new Mingdao();
            } else {
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
