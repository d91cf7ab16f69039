/*
 * Describes one entry of a share sheet with a key, a display title and a drawable resource. Static
 * factories build five social share targets and four in-app actions: report, group, collect and
 * delete. realPlatform maps the five social keys to ShareSDK Platform objects and returns null for
 * the action keys and any other key.
 */
package com.cyririo.zyfish.fragment.widget;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyririo.zyfish.R;

public class NBSharePlatform {
    private String sharePlatform;
    private String platformTitle;
    private int  platformImage;

    /**
     * realPlatform compares keys against these fields by value, so the strings act as the identity
     * of each entry.
     */
    public static String WEIXIN_FRIEND = "WEIXIN_FRIEND";
    public static String WEIXIN_TIMELINE = "WEIXIN_TIMELINE";
    public static String QQ_SPACE = "QQ_SPACE";
    public static String QQ_Platform = "QQ";
    public static String SINA_WEIBO = "SINA_WEIBO";


    /**
     * These action keys have no ShareSDK mapping.
     */
    public static String REPORT = "REPORT";
    public static String GROUP = "GROUP";
    public static String COLLECT = "COLLECT";
    public static String DELETE = "DELETE";


    /**
     * sharePlatform must be non-null, because realPlatform calls equals on it.
     */
    public NBSharePlatform(String sharePlatform,String platformTitle,int  platformImage){
        this.sharePlatform = sharePlatform;
        this.platformTitle = platformTitle;
        this.platformImage = platformImage;
    }

    /**
     * The title is the only field with a setter; the key and image stay fixed after construction.
     */
    public void setPlatformTitle(String platformTitle) {
        this.platformTitle = platformTitle;
    }

    public String getPlatformTitle() {
        return platformTitle;
    }

    public int getPlatformImage() {
        return platformImage;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public static NBSharePlatform weixinFriendPlatform(){
        return new NBSharePlatform(WEIXIN_FRIEND,"微信", R.drawable.catche_wechat_icon);
    }

    public static NBSharePlatform weixinTimelinePlatform(){
        return new NBSharePlatform(WEIXIN_TIMELINE,"微信朋友圈", R.drawable.catche_wechat_moments_icon);
    }
    
    public static NBSharePlatform qqPlatform(){
    	return new NBSharePlatform(QQ_Platform,"QQ", R.drawable.catche_qq_icon);
    }

    public static NBSharePlatform sinaPlatform(){
        return new NBSharePlatform(SINA_WEIBO,"新浪微博", R.drawable.catche_sina_weibo_icon);
    }

    public static NBSharePlatform qqSpacePlatform(){
        return new NBSharePlatform(QQ_SPACE,"QQ空间", R.drawable.catche_qzone_icon);
    }

    public static NBSharePlatform reportPlatform(){
        return new NBSharePlatform(REPORT,"举报", R.drawable.catche_report_icon);
    }

    public static NBSharePlatform groupPlatform(){
        return new NBSharePlatform(GROUP,"帮派", R.drawable.catche_group_icon);
    }

    public static NBSharePlatform collectPlatform(){
        return new NBSharePlatform(COLLECT,"收藏", R.drawable.catche_collection_icon);
    }

    public static NBSharePlatform deletePlatform(){
        return new NBSharePlatform(DELETE,"删除", R.drawable.catche_delete_icon);
    }

    public Platform realPlatform(){
        // The tests run in order. For example, the key QQ_SPACE fails the first test, matches the
        // second, and returns the QZone platform.
        if(getSharePlatform().equals(QQ_Platform)){
            return ShareSDK.getPlatform(QQ.NAME);
        }
        else if (getSharePlatform().equals(QQ_SPACE)){
            return ShareSDK.getPlatform(QZone.NAME);
        }
        else if (getSharePlatform().equals(WEIXIN_FRIEND)){
            return ShareSDK.getPlatform(Wechat.NAME);
        }
        else if (getSharePlatform().equals(WEIXIN_TIMELINE)){
            return ShareSDK.getPlatform(WechatMoments.NAME);
        }
        else if (getSharePlatform().equals(SINA_WEIBO)){
            return ShareSDK.getPlatform(SinaWeibo.NAME);
        }
        // Reached for REPORT, GROUP, COLLECT, DELETE and any unknown key.
        return null;
    }
}
