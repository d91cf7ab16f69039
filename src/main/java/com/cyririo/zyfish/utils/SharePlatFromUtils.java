package com.cyririo.zyfish.utils;

import com.cyririo.zyfish.fragment.widget.NBSharePlatform;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The entries of the share sheets. Each call builds a new list, because the screens retitle the
 * collect entry of the list they get.
 */
public class SharePlatFromUtils {

    private static SharePlatFromUtils instance;

    /**
     * Holds no state; every list it returns is new.
     */
    public static synchronized SharePlatFromUtils getInstance() {
        if (instance == null) {
            instance = new SharePlatFromUtils();
        }
        return instance;
    }

    /** The ShareSDK platforms for web pages, weather and groups; platforms the SDK lacks are left out. */
    public List<Platform> getSharePlatForm() {
        // This order is the order of the sheet. ShareSDK returns null for platforms it does not
        // know, and those are skipped.
        String[] names = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QZone.NAME, QQ.NAME};
        List<Platform> platforms = new ArrayList<Platform>();
        for (String name : names) {
            Platform platform = ShareSDK.getPlatform(name);
            if (platform != null) {
                platforms.add(platform);
            }
        }
        return platforms;
    }

    /**
     * Same five platforms, in the same order, as getSharePlatForm.
     */
    private List<NBSharePlatform> socialPlatforms() {
        List<NBSharePlatform> list = new ArrayList<NBSharePlatform>();
        list.add(NBSharePlatform.weixinFriendPlatform());
        list.add(NBSharePlatform.weixinTimelinePlatform());
        list.add(NBSharePlatform.sinaPlatform());
        list.add(NBSharePlatform.qqSpacePlatform());
        list.add(NBSharePlatform.qqPlatform());
        return list;
    }

    /** A site or shop: the social platforms only (the page has its own collect button). */
    public List<NBSharePlatform> getSiteSharePlatForm() {
        return socialPlatforms();
    }

    /** Someone else's catch: share, forward to a group, collect, report. */
    public List<NBSharePlatform> getCatcheSharePlatForm() {
        // A new list each time, so adding to it or retitling an entry affects only this caller.
        List<NBSharePlatform> list = socialPlatforms();
        list.add(NBSharePlatform.groupPlatform());
        list.add(NBSharePlatform.collectPlatform());
        list.add(NBSharePlatform.reportPlatform());
        return list;
    }

    /** The user's own catch: share, forward to a group, collect, delete. */
    public List<NBSharePlatform> getCatcheDeleteSharePlatForm() {
        List<NBSharePlatform> list = socialPlatforms();
        list.add(NBSharePlatform.groupPlatform());
        list.add(NBSharePlatform.collectPlatform());
        list.add(NBSharePlatform.deletePlatform());
        return list;
    }
}
