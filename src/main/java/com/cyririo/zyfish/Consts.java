package com.cyririo.zyfish;

import com.cyririo.zyfish.toolbox.AppApi;

/**
 * Server pages and list positions shared by several screens. Every address is built from
 * AppApi.SERVER_URL_PREFIX, the one server setting.
 */
public class Consts {

    /**
     * 服务器地址
     */
    public static final String SERVER_URL = AppApi.SERVER_URL_PREFIX;

    /**
     * 服务器地址，相对链接以此开头
     */
    public static final String SERVER_URL_S = AppApi.SERVER_URL_PREFIX;

    /**
     * 商城
     */
    public static final String SERVER_SHOP_URL = SERVER_URL + "/shop";

    /**
     * 钱包页面，后接用户名
     */
    public static final String SERVER_QIANBAO_SHOP_URL = SERVER_SHOP_URL + "/wallet.php?username=";

    /**
     * 我的订单：全部、待支付、处理中、待出行、退款中
     */
    public static final String SERVER_MYORDER_ALL_URL = SERVER_SHOP_URL + "/user.php?act=order_list";
    /**
     * Joined with & because the order list address already carries a query (?act=order_list). Each
     * status page is that list filtered by one status.
     */
    public static final String SERVER_MYORDER_DAIZHIFU_URL = SERVER_MYORDER_ALL_URL + "&status=unpaid";
    public static final String SERVER_MYORDER_CHULIZHONG_URL = SERVER_MYORDER_ALL_URL + "&status=processing";
    public static final String SERVER_MYORDER_DAICHUXING_URL = SERVER_MYORDER_ALL_URL + "&status=waiting";
    public static final String SERVER_MYORDER_TUIKUANZHONG_URL = SERVER_MYORDER_ALL_URL + "&status=refunding";

    /**
     * 活动详情，后接活动id
     */
    public static final String SERVER_ACTIVITY_DETAIL_URL = SERVER_URL + "/activity/detail?id=";

    /**
     * 活动定制与专题列表
     */
    public static final String SERVER_CUSTOMIZATION_URL = SERVER_URL + "/activity/customization";
    /**
     * Relative to SERVER_URL like every address here, so changing AppApi.SERVER_URL_PREFIX moves
     * them all together.
     */
    public static final String SERVER_ACTIVITY_LIST_CUSTOM_1_URL = SERVER_URL + "/activity/list_custom_1";
    public static final String SERVER_ACTIVITY_LIST_CUSTOM_2_URL = SERVER_URL + "/activity/list_custom_2";

    /**
     * 申请合作
     */
    public static final String SERVER_APPLY_COOPERATION_URL = SERVER_URL + "/static/apply_cooperation.html";

    /**
     * 等级说明
     */
    public static final String SERVER_LEVELUP_URL = SERVER_URL + "/static/levelup.html";

    /**
     * 金币商城
     */
    public static final String SERVER_GOLD_SHOP_URL = SERVER_URL + "/credits/shop";

    /**
     * 视频频道
     */
    public static final String SERVER_VIDEO_URL = SERVER_URL + "/video/channels";

    /**
     * 底部导航图标配置
     */
    public static final String APPICON_PAY_URL = SERVER_URL + "/static/app_icons.json";

    /**
     * 列表回到筛选栏时的位置(筛选栏之前的头部条目数)
     */
    public static final int NewFragmentStickIndex = 2;
    /**
     * With 2, rows 0 and 1 are headers and the filter bar sits at position 2. When a list's header
     * rows change, its value here must change too.
     */
    public static final int ActivityFragmentStickIndex = 2;
    public static final int SkillFragmentStickIndex = 1;
    public static final int JishiFragmentStickIndex = 1;
}
