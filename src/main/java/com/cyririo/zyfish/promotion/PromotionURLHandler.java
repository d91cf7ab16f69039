/*
 * Turns special in-page links into commands for the app. shouldOverrideUrlLoading checks whether a
 * link starts with the exec prefix. If it does, massageArguments has paramsFromURL split the query
 * into decoded key/value pairs, copies them into many fields and maps the action argument to a
 * PromotionActionType. Callers then read the result through getters and the is* predicates, and
 * most predicates test the raw action string rather than the enum. All parsed values live in the
 * instance and carry over between calls, so one handler reflects the last link it parsed. The
 * static helpers convert between ShareSDK platforms and the short names used in the shareType
 * argument.
 */
package com.cyririo.zyfish.promotion;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.mingdao.Mingdao;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state of the last parsed exec link in plain fields with no locking. If a parse runs
 * while another thread reads the getters, that thread can see values from two different links
 * mixed together.
 */
public class PromotionURLHandler {
    /**
     * Changes the prefix that shouldOverrideUrlLoading matches and that paramsFromURL strips by
     * length. Set it before parsing: if a link is matched under one prefix and stripped under
     * another of a different length, the query loses characters or keeps extra ones.
     */
    public void setZIYA_EXEC_URL_PREFIX(String prefix) {
        this.ZIYA_EXEC_URL_PREFIX = prefix;
    }

    /**
     * Command kinds a link can carry. massageArguments picks one from the action argument, and any
     * name it does not list leaves PromotionActionUnknown. shouldOverrideUrlLoading reports
     * Unknown as not handled. This class compares the constants only by identity, so their order
     * carries no meaning here.
     */
    public enum PromotionActionType {
        /**
         * The reset value that massageArguments sets before matching every action, and that
         * shouldOverrideUrlLoading sets for links without the prefix.
         */
        PromotionActionUnknown,
        PromotionActionShareAll,
        PromotionActionShareSingle,
        PromotionActionConfigShareBtn,
        PromotionActionConfigCoinTask,
        PromotionActionConfigCoinStore,
        PromotionActionConfigScoreRule,
        PromotionActionConfigClose,
        PromotionActionConfigContact,
        PromotionActionConfigLOGIN,
        PromotionActionConfigHarvest,
        PromotionActionConfigArticle,
        PromotionActionConfigUser,
        PromotionActionConfigActivity,
        PromotionActionConfigGroup,
        PromotionActionConfigSingleChat,
        PromotionActionConfigGroupChat,
        PromotionActionConfigWebView,
        PromotionActionConfigHarvestPush,
        PromotionActionConfigGroupPush,
        PromotionActionConfigFishPush,
        PromotionActionConfigNAVI,
        PromotionActionConfigPAY,
        PromotionActionConfigSCAN,
        PromotionActionMessage,
        PromotionActionSHOWCOMMENTBAR,
        PromotionActionCLEARCOMMENT,
        PromotionActionSTT,
        PromotionActionJDKPL,
        PromotionActionTAOBAO,
        PromotionActionATUSERPUSH,
        PromotionActionGOODSPUSH,
        PROMOTIONACTIONFISHINGACTIVITIES,
        PROMOTIONACTIONSPECIALSALE,
        PROMOTIONACTIONGODDISCOUNT,
        PROMOTIONACTIONBIGCOLLECTION,
        PROMOTIONACTIONLIGHTHOUSE,
        PROMOTIONACTIONGOFISHING,
        PROMOTIONACTIONHIGHLIGHT,
        PROMOTIONACTIONSPECIALCOLUMN,
        PROMOTIONACTIONNOVICECLASSROOM,
        PROMOTIONACTIONWORLDFISHING,
        PROMOTIONACTIONBIGFISH,
        PROMOTIONACTIONBUSINESSFISH,
        PROMOTIONACTIONPERSONALFISH,
        PROMOTIONACTIONDEPOTFISH,
        PROMOTIONACTIONAROUNDWORLD,
        PROMOTIONACTIONTIPGOODS,
        PROMOTIONACTIONNEWSHELVES,
        PROMOTIONACTIONCHANNEL,
        PROMOTIONACTIONFISHINGPLACE,
        PROMOTIONACTIONFISHINGSHOP,
        PROMOTIONACTIONFISHMENNEAR,
        PROMOTIONACTIONFISHMENTOPLIST,
        PROMOTIONACTIONWEATHERPUSH,
        PROMOTIONACTIONSHOPSEARCH,
        PROMOTIONACTIONSHOPCOMMENT,
        PROMOTIONACTIONCREATE,
        PROMOTIONACTIONINDEX
    }


    /**
     * Share fields are filled from the title, content, image and url arguments. The same title and
     * image keys also fill chatTitle and chatImage.
     */
    private String title; //分享标题
    private String content;//分享内容
    private String image ;//分享图片
    private String shareUrl;//分享链接
    /**
     * Only written through setRequestUrl; massageArguments never touches it, so it survives every
     * parse.
     */
    private String requestUrl;
    private String ZIYA_EXEC_URL_PREFIX = "http://ziya_exec/?";
    /**
     * Starts at 1. Unlike most fields, it keeps its previous value when a link has no pt argument
     * or a non-numeric one.
     */
    private Integer pt = 1;

    /**
     * Chat fields come from the title, chatType, detail, image, avatar, href and nick arguments. A
     * missing key clears the matching field to null on each parse.
     */
    private String chatTitle; //聊天标题
    private String chatType; //聊天类型
    private String chatDetail; //聊天详情
    private String chatImage; //聊天图片
    private String chatAvatar;//聊天头像
    private String chatHref;
    private String chatNick;
    /**
     * Comes from the id argument, which also fills jdId and taobaoId, so the three hold the same
     * text after a parse.
     */
    private String _id;

    private String orderId;//支付的订单id
    /**
     * Comes from the shared type argument, so after a parse it equals scanType, jdType, taobaoType
     * and type. isWeixinPay and isAlipay compare it ignoring case.
     */
    private String payType;//什么支付{alipay   weixin}
    private String payTimeStamp;
    private String payPrepayid;//微信
    private String payNoncestr;//微信
    private String payAppid;//微信
    private String payPartnerid;//微信
    private String payPackages;//微信
    private String paySign;//微信
    private String payPayInfo;


    /**
     * Coordinates stay as the raw decoded strings and are never checked as numbers here, so a
     * caller has to parse them and deal with bad text.
     */
    private String longitude;//经度
    private String latitude;//纬度

    private String destination;
    private String scanHint; //扫描提示信息
    private String scanType; //扫描类型
    private String scanExtra; //扫描其他信息
    private String weatherQ; //天气预测

    /**
     * Integer rather than int so it can stay null. It is written only when showHelp is present,
     * and a non-numeric showHelp passes back the current value, which may still be null.
     */
    private Integer scanShowHelp; //扫描的帮助按钮

    /**
     * Keeps the raw action argument with its original case. The is* predicates test this string
     * ignoring case, while actionType comes from a partly case-sensitive match. So "CoinTask"
     * leaves actionType Unknown, yet isShowCoinTask returns true.
     */
    private String action;
    private String type;


    /**
     * Filled from the q argument, the same value that goes into weatherQ.
     */
    private String q;//搜索内容

    private String order_id;


    /**
     * Reset to false on every parse. Only an exact, lowercase "true" in the shouldShow argument
     * sets it.
     */
    private boolean shouldShowShareButton;

    /**
     * Null until a link carries a non-empty shareType, and later links without shareType leave the
     * earlier list in place. Entries are null for names that stringToSharePlatform does not know.
     */
    private List<Platform> sharePlatform;

    private String placeHolder;//发送输入提示
    private String sendBtnName;//发送按钮标题
    private String loginHintText;//未登录提示语
    /**
     * The int flags below mean 0 = off and any other number = on to the is* predicates. Each is
     * reset to its default when absent; showEmoji alone defaults to 1.
     */
    private int showOrHide; //是否展示评论框
    /**
     * The JD fields come from the id, type, url, keyword, name, skuNumber and skuList arguments,
     * so jdId, jdType and jdUrl share keys with other groups.
     */
    private String jdId;
    private int showKeyBoard = 0;//是否弹出键盘
    private int hideWhenResign = 0;//登录后是否隐藏自身
    private String jdType;//京东类型
    private String jdUrl; //京东拼接url后的链接
    private String jdKeyword; //京东关键字

    private String jdName;//京东商品name
    private String jdskuNumber;//京东商品number
    private String jdskuList;//京东商品list

    /**
     * The Taobao fields come from the id, pid, status, type and url arguments, and all but pid and
     * status are shared with the JD and share fields.
     */
    private String taobaoPid;
    private String taobaoType;//taobao  id_detail
    private String taobaoUrl;
    private String taobaoId;
    private String taobaoStatus;//返回状态
    private int forceHtml = 0;
    private int showEmoji = 1;
    private String pushTitleType;
    /**
     * Parsed from showHint with a default of 0 when the argument is absent or not a number.
     */
    private int showHint;

    /**
     * Copies every known argument of an exec link into the fields. The url must be at least as
     * long as the prefix, because paramsFromURL cuts that many characters without checking;
     * shouldOverrideUrlLoading ensures this by testing startsWith first. Each parse overwrites
     * nearly every field, so an argument missing from this link sets the old value to null or to
     * the flag's default. The exceptions are pt, scanShowHelp and sharePlatform, which keep their
     * earlier values, and requestUrl, which the parse never touches.
     */
    public void massageArguments(String url) {
        // A malformed percent escape such as "%zz" makes URLDecoder throw
        // IllegalArgumentException. This catch does not handle it, so the exception leaves the
        // method before any field is changed, since decoding happens first in paramsFromURL.
        try {
            HashMap<String, String> arguments = paramsFromURL(url);
            // Several fields read the same keys: title feeds title and chatTitle, image feeds
            // image and chatImage, and url feeds shareUrl, jdUrl and taobaoUrl. Which of these a
            // caller reads depends on the action, not on the key.
            String title = arguments.get("title");
            setTitle(title);
            String image = arguments.get("image");
            setImage(image);
            String content = arguments.get("content");
            setContent(content);
            String shareUrl = arguments.get("url");
            setShareUrl(shareUrl);

            //聊天返回参数
            String identifier = arguments.get("id");
            set_id(identifier);

            //聊天标题
            String chattitle = arguments.get("title");
            setChatTitle(chattitle);

            //聊天类别
            String chatType = arguments.get("chatType");
            setChatType(chatType);

            String chatDetail = arguments.get("detail");
            setChatDetail(chatDetail);


            String chatImage = arguments.get("image");
            setChatImage(chatImage);

            String chatAvatar = arguments.get("avatar");
            setChatAvatar(chatAvatar);

            String chatHref = arguments.get("href");
            setChatHref(chatHref);

            String chatNick = arguments.get("nick");
            setChatNick(chatNick);

            // The type argument is read five times in this method, for pay, scan, JD, Taobao and
            // plain type, so all five fields end up holding the same value.
            String payType = arguments.get("type");
            setPayType(payType);

            String payAppid = arguments.get("appid");
            setPayAppid(payAppid);

            String payNoncestr = arguments.get("noncestr");
            setPayNoncestr(payNoncestr);

            String payPackages = arguments.get("package");
            setPayPackages(payPackages);

            String payPartnerid = arguments.get("partnerid");
            setPayPartnerid(payPartnerid);

            String payPrepayid = arguments.get("prepayid");
            setPayPrepayid(payPrepayid);

            String payPayInfo = arguments.get("payInfo");
            setPayPayInfo(payPayInfo);

            String paySign = arguments.get("sign");
            setPaySign(paySign);

            String payTimeStamp = arguments.get("timestamp");
            setPayTimeStamp(payTimeStamp);

            String orderId = arguments.get("orderid");
            setOrderId(orderId);



            // Absent keys give null here because HashMap.get returns null for a missing key, so a
            // navi link without latitude clears the previous latitude.
            String latitude = arguments.get("latitude");
            setLatitude(latitude);

            String longitude = arguments.get("longitude");
            setLongitude(longitude);

            String destination = arguments.get("destination");
            setDestination(destination);


            String scanType = arguments.get("type");
            setScanType(scanType);

            String scanExtra = arguments.get("extra");
            setScanExtra(scanExtra);

            String scanHint = arguments.get("hint");
            setScanHint(scanHint);

            String weatherQ = arguments.get("q");
            setWeatherQ(weatherQ);



            // Every int flag follows the same pattern. An absent or empty argument gives the
            // default, a valid integer is taken as is, and anything else falls back to the default
            // too. For example, showOrHide=1 gives 1, while showOrHide=yes and no showOrHide both
            // give 0.
            String sShowOrHide = arguments.get("showOrHide");
            if(!TextUtils.isEmpty(sShowOrHide)){
                setShowOrHide(parseIntOr(sShowOrHide, 0));
            }else{
                setShowOrHide(0);
            }

            String placeholder = arguments.get("placeholder");
            setPlaceHolder(placeholder);

            String sendBtnName = arguments.get("sendBtnName");
            setSendBtnName(sendBtnName);



            String loginHintText = arguments.get("loginHintText");
            setLoginHintText(loginHintText);

            // The one flag whose default is 1, so the emoji control stays on unless a link sends
            // showEmoji=0 or another string that parses to 0.
            String sShowEmoji = arguments.get("showEmoji");
            if(!TextUtils.isEmpty(sShowEmoji)){
                setShowEmoji(parseIntOr(sShowEmoji, 1));
            }else{
                setShowEmoji(1);
            }


            String sShowKeyboard = arguments.get("showKeyboard");
            if(!TextUtils.isEmpty(sShowKeyboard)){
                setShowKeyBoard(parseIntOr(sShowKeyboard, 0));
            }else{
                setShowKeyBoard(0);
            }
            String sHideWhenResign = arguments.get("hideWhenResign");
            if(!TextUtils.isEmpty(sHideWhenResign)){
                setHideWhenResign(parseIntOr(sHideWhenResign, 0));
            }else{
                setHideWhenResign(0);
            }



            // There is no else branch. Without showHelp the previous value stays, and a bad number
            // passes the current value back in as the fallback, so the field changes only on a
            // valid integer.
            String sShowHelp = arguments.get("showHelp");
            if(!TextUtils.isEmpty(sShowHelp)){
                setScanShowHelp(parseIntOr(sShowHelp, getScanShowHelp()));
            }

            // Same keep-previous rule as showHelp: pt=3 sets 3, while pt=x or no pt leaves the
            // earlier value, which is 1 on a new handler.
            String spt = arguments.get("pt");
            if(!TextUtils.isEmpty(spt)){
                setPt(parseIntOr(spt, getPt()));
            }

            String title_type = arguments.get("title_type");
            // Assigned directly rather than through setPushTitleType; both write the same field,
            // and an absent title_type clears it to null.
            pushTitleType =title_type;



            //京东开普勒Id
            String jdId = arguments.get("id");
            setJdId(jdId);
            //京东的keyword
            String keyword = arguments.get("keyword");
            setJdKeyword(keyword);
            //京东的name
            String name = arguments.get("name");
            setJdName(name);
            //京东的skulist
            String skuList = arguments.get("skuList");
            setJdskuList(skuList);
            //京东的skuNumber
            String skuNumber = arguments.get("skuNumber");
            setJdskuNumber(skuNumber);
            //判断京东的type
            String jdtype = arguments.get("type");
            setJdType(jdtype);
            //京东的url
            String juurl = arguments.get("url");
            setJdUrl(juurl);

            String q = arguments.get("q");
            setQ(q);

            String order_id = arguments.get("order_id");
            setOrder_id(order_id);

            //淘宝返回参数
            String taobaoId = arguments.get("id");
            setTaobaoId(taobaoId);

            String taobaoPid = arguments.get("pid");
            setTaobaoPid(taobaoPid);

            String taobaoStatus = arguments.get("status");
            setTaobaoStatus(taobaoStatus);

            String taobaoType = arguments.get("type");
            setTaobaoType(taobaoType);

            String taobaoUrl = arguments.get("url");
            setTaobaoUrl(taobaoUrl);

            // Stored separately as well, so getType returns the type argument whatever the action
            // is.
            String type = arguments.get("type");
            setType(type);

            String sShowHint = arguments.get("showHint");
            if(!TextUtils.isEmpty(sShowHint)){
                setShowHint(parseIntOr(sShowHint, 0));
            }else{
                setShowHint(0);
            }

            // Only matters through isForceHtml, which needs exactly 1, so forceHtml=2 is stored
            // but reads as false there.
            String sforceHtml = arguments.get("forceHtml");
            if(!TextUtils.isEmpty(sforceHtml)){
                setForceHtml(parseIntOr(sforceHtml, 0));
            }else{
                setForceHtml(0);
            }

            String actionName = arguments.get("action");
            // The raw string is stored before matching, so the is* predicates work from it even
            // for names the chain below does not list.
            action = actionName;
            // Reset first so that a missing action, or one absent from the chain, leaves Unknown
            // rather than the type from the previous link.
            setActionType(PromotionActionType.PromotionActionUnknown);
            // The first eleven names, up to group, are matched with exact case, and the rest
            // ignore case. So "close" matches but "Close" stays Unknown, while "WebView" still
            // maps to PromotionActionConfigWebView.
            if ("share".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionShareSingle);
            } else if ("shareAll".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionShareAll);
            } else if ("configShareButton".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigShareBtn);
            } else if ("cointask".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigCoinTask);
            }  else if("coinstore".equals(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigCoinStore);
            } else if ("scorerule".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigScoreRule);
            }else if ("close".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigClose);
            }else if ("contact".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigContact);
            } else if ("login".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigLOGIN);
            }else if ("harvest".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigHarvest);
            }else if ("user".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigUser);
            }else if ("activity".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigActivity);
            }else if ("group".equals(actionName)) {
                setActionType(PromotionActionType.PromotionActionConfigGroup);
            }else if("fishpush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigFishPush);
            }else if("grouppush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigGroupPush);
            }else if("harvestpush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigHarvestPush);
            }else if("articlepush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigArticle);
            }else if("commentBar".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionSHOWCOMMENTBAR);
            }else if("clearCommentText".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionCLEARCOMMENT);
            }else if("webview".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigWebView);
            }else if("groupchat".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigGroupChat);
            }else if("singlechat".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigSingleChat);
            }else if("pay".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigPAY);
            }else if("navi".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigNAVI);
            }else if("scanQRCode".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionConfigSCAN);
            }else if("message".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionMessage);
            }else if("jd".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionJDKPL);
            }else if("taobao".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionTAOBAO);
            }else if("atUserPush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionATUSERPUSH);
            }else if("goodspush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PromotionActionGOODSPUSH);
            }else if("fishingactivities".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONFISHINGACTIVITIES);
            }else if("specialsale".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONSPECIALSALE);
            }else if("goddiscount".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONGODDISCOUNT);
            }else if("bigcollection".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONBIGFISH);
            }else if("lighthouse".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONLIGHTHOUSE);
            }else if("gofishing".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONGOFISHING);
            }else if("highlight".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONHIGHLIGHT);
            }else if("specialcolumn".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONSPECIALCOLUMN);
            }else if("noviceclassroom".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONNOVICECLASSROOM);
            }else if("worldfishing".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONWORLDFISHING);
            }else if("bigfish".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONBIGFISH);
            }else if("businessfish".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONBUSINESSFISH);
            }else if("personalfish".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONPERSONALFISH);
            }else if("depotfish".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONDEPOTFISH);
            }else if("aroundworld".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONAROUNDWORLD);
            }else if("tipgoods".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONTIPGOODS);
            }else if("newshelves".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONNEWSHELVES);
            }else if("channel".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONCHANNEL);
            }
            else if("fishing_place".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONFISHINGPLACE);
            }
            else if("fishing_shop".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONFISHINGSHOP);
            }
            else if("fishmen_near".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONFISHMENNEAR);
            }
            else if("fishmen_toplist".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONFISHMENTOPLIST);
            }
            else if("weatherpush".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONWEATHERPUSH);
            }
            else if("shop_search".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONSHOPSEARCH);
            }
            else if("order_comment".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONSHOPCOMMENT);
            }else if("create".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONCREATE);
            }
            else if("closeToIndex".equalsIgnoreCase(actionName)){
                setActionType(PromotionActionType.PROMOTIONACTIONINDEX);
            }

            // Compared with equals, so "True" or "1" leave the share button hidden.
            String shouldShow = arguments.get("shouldShow");
            setShouldShowShareButton(false);
            if ("true".equals(shouldShow)) {
                setShouldShowShareButton(true);
            }


            // Names are split on commas with no trimming, so "QQ, wechat" yields " wechat", which
            // maps to null.
            String shareType = arguments.get("shareType");  //QQ,wechat,sinaWeibo,wechatMoment,QQSpace

            if(!TextUtils.isEmpty(shareType)){
                // String.split drops trailing empty pieces, so "QQ,wechat," gives two names.
                // "QQ,,wechat" gives an empty middle name, which becomes a null entry.
                String[] types = shareType.split(",");
                List<Platform> platforms = new ArrayList<Platform>();

                // A shareType made only of commas, such as ",,", splits to an empty array, so the
                // list set below is empty rather than null.
                if(types !=null && types.length > 0){
                    for(int i = 0; i < types.length; i++){
                        // Every name adds one entry, including null for unknown names, so the list
                        // has the same length and order as the names in shareType.
                        Platform p = PromotionURLHandler.stringToSharePlatform(types[i]);
                        platforms.add(p);
                    }
                }

                // Replaces any earlier list only when shareType is present and non-empty.
                setSharePlatform(platforms);
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so decode does not throw this for that
            // charset. If it ever did, only the stack trace is printed and no field has been
            // changed yet.
            e.printStackTrace();
        }
    }

    /** The number in value, or fallback when value is not a number. */
    static Integer parseIntOr(String value, Integer fallback) {
        // Integer.valueOf accepts only an optional sign and decimal digits, so "12" gives 12. "
        // 12", "1.5", null and "99999999999", which is beyond the int range, all throw
        // NumberFormatException and give the fallback.
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Splits the part after the prefix on & and each piece on =, decoding both sides as UTF-8 with
     * URLDecoder, which also turns + into a space. Returns an empty map for a null or empty url.
     * Example: the prefix plus "title=Hi+there&shouldShow=true" gives title="Hi there" and
     * shouldShow="true".
     */
    private HashMap<String,String> paramsFromURL(String url) throws UnsupportedEncodingException {
        HashMap<String,String> arguments = new HashMap<String,String>();

        if(!TextUtils.isEmpty(url)){

            // Strips by length only, not by matching text, so the caller must have checked the
            // prefix already; a url shorter than the prefix makes substring throw.
            String argumentsString = url.substring(ZIYA_EXEC_URL_PREFIX.length());
            String[] parmArray = argumentsString.split("&");

            if(parmArray != null && parmArray.length > 0){
                for(int i = 0; i < parmArray.length; i++){
                    // Each piece must split into exactly two parts. "a=" and "a" give one part and
                    // are dropped, and "a=b=c" gives three and is dropped too, so a literal = in a
                    // value has to arrive as %3D.
                    String[] kv = parmArray[i].split("=");

                    if(kv != null && kv.length == 2){
                        String key = URLDecoder.decode(kv[0],"UTF-8");
                        String value = URLDecoder.decode(kv[1],"UTF-8");
                        // A repeated key keeps its last value, because put replaces the earlier
                        // entry.
                        arguments.put(key,value);
                    }
                }
            }
        }

        return arguments;
    }

    /**
     * Maps a ShareSDK platform to the short name used in shareType by comparing its name with each
     * platform's NAME constant. An unknown platform gives an empty string, and a null platform
     * throws NullPointerException. Mingdao comes out as "mingdao", while stringToSharePlatform
     * takes "report" for it, so that one entry does not convert back to the same name.
     */
    public static String sharePlatformToString(Platform platform){
        String result = "";

        if(QQ.NAME.equals(platform.getName())){
            result = "QQ";
        }else if(SinaWeibo.NAME.equals(platform.getName())){
            result = "sinaWeibo";
        }else if(Wechat.NAME.equals(platform.getName())){
            result = "wechat";
        }else if(WechatMoments.NAME.equals(platform.getName())){
            result = "wechatMoment";
        }else if(QZone.NAME.equals(platform.getName())){
            result = "QQSpace";
        }else if(Mingdao.NAME.equals(platform.getName())){
            result = "mingdao";
        }

        return result;
    }

    /**
     * Reverse lookup for shareType names, compared with exact case. It returns null for anything
     * else, including "mingdao" and "qq", and each match asks ShareSDK for the platform registered
     * under that NAME.
     */
    public static Platform stringToSharePlatform(String platform){
        Platform p = null;

        if("QQ".equals(platform)){
            p = ShareSDK.getPlatform(QQ.NAME);
        }else if("sinaWeibo".equals(platform)){
            p = ShareSDK.getPlatform(SinaWeibo.NAME);
        }else if("wechat".equals(platform)){
            p = ShareSDK.getPlatform(Wechat.NAME);
        }else if("wechatMoment".equals(platform)){
            p = ShareSDK.getPlatform(WechatMoments.NAME);
        }else if("QQSpace".equals(platform)){
            p = ShareSDK.getPlatform(QZone.NAME);
        }else if("report".equals(platform)){
            p = ShareSDK.getPlatform(Mingdao.NAME);
        }

        return p;
    }

    /**
     * Null until the first prefixed link is parsed or a non-prefixed link resets it to Unknown.
     */
    private PromotionActionType actionType;
    /**
     * Returns true when the link parsed to a known action and false for links without the prefix,
     * which are set to Unknown. A null or empty url changes nothing and returns the answer left by
     * the previous call. Before any parse actionType is null, which is not Unknown, so such a
     * first call returns true.
     */
    public boolean shouldOverrideUrlLoading(String url) {
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith(ZIYA_EXEC_URL_PREFIX)){
                massageArguments(url);
            }else{
                actionType = PromotionActionType.PromotionActionUnknown;
            }
        }
        return actionType != PromotionActionType.PromotionActionUnknown;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Can be null before the first non-empty url reaches shouldOverrideUrlLoading, and a caller
     * can overwrite it with setActionType.
     */
    public PromotionActionType getActionType() {
        return actionType;
    }
    public void setActionType(PromotionActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * May be null and may contain null entries; it stays whatever the last link with a shareType
     * produced.
     */
    public List<Platform> getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(List<Platform> sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Never null after a parse unless setPt(null) was called, because a missing or bad pt keeps
     * the current value.
     */
    public Integer getPt() {
        return pt;
    }

    public void setPt(Integer pt) {
        this.pt = pt;
    }

    public boolean isShouldShowShareButton() {
        return shouldShowShareButton;
    }

    public void setShouldShowShareButton(boolean shouldShowShareButton) {
        this.shouldShowShareButton = shouldShowShareButton;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getChatAvatar() {
        return chatAvatar;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public String getChatDetail() {
        return chatDetail;
    }

    public void setChatDetail(String chatDetail) {
        this.chatDetail = chatDetail;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }

    public String getChatHref() {
        return chatHref;
    }

    public void setChatHref(String chatHref) {
        this.chatHref = chatHref;
    }

    public String getChatNick() {
        return chatNick;
    }

    public void setChatNick(String chatNick) {
        this.chatNick = chatNick;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getScanHint() {
        return scanHint;
    }

    public void setScanHint(String scanHint) {
        this.scanHint = scanHint;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getScanExtra() {
        return scanExtra;
    }

    public void setScanExtra(String scanExtra) {
        this.scanExtra = scanExtra;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPayTimeStamp() {
        return payTimeStamp;
    }

    public void setPayTimeStamp(String payTimeStamp) {
        this.payTimeStamp = payTimeStamp;
    }

    public String getPayPrepayid() {
        return payPrepayid;
    }

    public void setPayPrepayid(String payPrepayid) {
        this.payPrepayid = payPrepayid;
    }

    public String getPayNoncestr() {
        return payNoncestr;
    }

    public void setPayNoncestr(String payNoncestr) {
        this.payNoncestr = payNoncestr;
    }

    public String getPayAppid() {
        return payAppid;
    }

    public void setPayAppid(String payAppid) {
        this.payAppid = payAppid;
    }

    public String getPayPartnerid() {
        return payPartnerid;
    }

    public void setPayPartnerid(String payPartnerid) {
        this.payPartnerid = payPartnerid;
    }

    public String getPayPackages() {
        return payPackages;
    }

    public void setPayPackages(String payPackages) {
        this.payPackages = payPackages;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getPayPayInfo() {
        return payPayInfo;
    }

    public void setPayPayInfo(String payPayInfo) {
        this.payPayInfo = payPayInfo;
    }

    public void setWeatherQ(String weatherQ) {
        this.weatherQ = weatherQ;
    }

    public String getWeatherQ() {
        return weatherQ;
    }

    public Integer getScanShowHelp() {
        return scanShowHelp;
    }

    public void setScanShowHelp(Integer scanShowHelp) {
        this.scanShowHelp = scanShowHelp;
    }

    public int getShowKeyBoard() {
        return showKeyBoard;
    }

    public void setShowKeyBoard(int showKeyBoard) {
        this.showKeyBoard = showKeyBoard;
    }

    public int getHideWhenResign() {
        return hideWhenResign;
    }

    public void setHideWhenResign(int hideWhenResign) {
        this.hideWhenResign = hideWhenResign;
    }

    public String getSendBtnName() {
        return sendBtnName;
    }

    public void setSendBtnName(String sendBtnName) {
        this.sendBtnName = sendBtnName;
    }

    public String getLoginHintText() {
        return loginHintText;
    }

    public void setLoginHintText(String loginHintText) {
        this.loginHintText = loginHintText;
    }

    public int getShowOrHide() {
        return showOrHide;
    }

    public void setShowOrHide(int showOrHide) {
        this.showOrHide = showOrHide;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public int getShowEmoji() {
        return showEmoji;
    }

    public void setShowEmoji(int showEmoji) {
        this.showEmoji = showEmoji;
    }

    public String getJdType() {
        return jdType;
    }

    public void setJdType(String jdType) {
        this.jdType = jdType;
    }

    public String getJdId() {
        return jdId;
    }

    public void setJdId(String jdId) {
        this.jdId = jdId;
    }

    public String getJdUrl() {
        return jdUrl;
    }

    public void setJdUrl(String jdUrl) {
        this.jdUrl = jdUrl;
    }

    public String getJdKeyword() {
        return jdKeyword;
    }

    public void setJdKeyword(String jdKeyword) {
        this.jdKeyword = jdKeyword;
    }

    public String getJdName() {
        return jdName;
    }

    public void setJdName(String jdName) {
        this.jdName = jdName;
    }

    public String getJdskuList() {
        return jdskuList;
    }

    public void setJdskuList(String jdskuList) {
        this.jdskuList = jdskuList;
    }

    public String getJdskuNumber() {
        return jdskuNumber;
    }

    public void setJdskuNumber(String jdskuNumber) {
        this.jdskuNumber = jdskuNumber;
    }

    public String getTaobaoPid() {
        return taobaoPid;
    }

    public void setTaobaoPid(String taobaoPid) {
        this.taobaoPid = taobaoPid;
    }

    public String getTaobaoType() {
        return taobaoType;
    }

    public void setTaobaoType(String taobaoType) {
        this.taobaoType = taobaoType;
    }

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }

    public String getTaobaoId() {
        return taobaoId;
    }

    public void setTaobaoId(String taobaoId) {
        this.taobaoId = taobaoId;
    }

    public String getTaobaoStatus() {
        return taobaoStatus;
    }

    public void setTaobaoStatus(String taobaoStatus) {
        this.taobaoStatus = taobaoStatus;
    }

    public int getForceHtml() {
        return forceHtml;
    }

    public void setForceHtml(int forceHtml) {
        this.forceHtml = forceHtml;
    }

    public String getPushTitleType() {
        return pushTitleType;
    }

    public void setPushTitleType(String pushTitleType) {
        this.pushTitleType = pushTitleType;
    }



    /**
     * The JD predicates need an action of "jd" in any case and a jdType that matches one sub-kind,
     * ignoring case. For example, action=jd&type=URL_DETAIL makes this one true. The toLowerCase
     * before equalsIgnoreCase does not change the result.
     */
    public boolean isShowJDGoodsWithUrlDetail(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("url_detail");
    }
    public boolean isShowJDGoodsWithIdDetail(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("id_detail");
    }
    /**
     * True for order_comment in any case, the same name that massageArguments maps to
     * PROMOTIONACTIONSHOPCOMMENT.
     */
    public boolean isShowShopComment(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("order_comment") ;
    }
    public boolean isShowJDGoodsCartList(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("cartList");
    }
    public boolean isShowJDGoodsOrderList(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("orderList");
    }
    public boolean isShowJDNavigation(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("navigation");
    }

    public boolean isShowJDSearch(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("search");
    }
    public boolean isShowJDCategory(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("category");
    }
    public boolean isShowJDDirectBuy(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("directBuy");
    }
    public boolean isShowJDAddToCart(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("jd")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("addToCart");
    }
    /**
     * The Taobao predicates read jdType. After massageArguments it holds the same type argument as
     * taobaoType, so action=taobao&type=id_detail makes isShowTaobaoGoodsWithIDDetail true. The
     * two differ only if setJdType or setTaobaoType is called separately.
     */
    public boolean isShowTaobaoGoodsWithURLDetail(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("url_detail");
    }
    public boolean isShowTaobaoGoodsWithIDDetail(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("id_detail");
    }
    public boolean isShowTaobaoOpenCartList(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("cartList");
    }
    public boolean isShowTaobaoOpenOrderList(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("orderList");
    }
    public boolean isShowTaobaoShopIdWithDetail(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("shopDetail");
    }
    public boolean isShowTaobaoAddToCart(){
        return !TextUtils.isEmpty(action)
                &&  action.toLowerCase().equalsIgnoreCase("taobao")
                && !TextUtils.isEmpty(getJdType())
                && getJdType().equalsIgnoreCase("addToCart");
    }
    /**
     * The single-action predicates from here on compare only the stored action string. They answer
     * the same for "CoinTask" and "cointask" even where actionType differs.
     */
    public boolean isShowCoinTask(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("cointask");
    }
    public boolean isShowCreate(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("create");
    }
    public boolean isShowShopSearch(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("shop_search");
    }
    /**
     * True only when the action is taobao or jd and forceHtml is exactly 1, so the flag has no
     * effect for any other action.
     */
    public boolean isForceHtml(){
        return !TextUtils.isEmpty(action)
                && (action.toLowerCase().equalsIgnoreCase("taobao") || action.toLowerCase().equalsIgnoreCase("jd"))
                && getForceHtml() == 1;
    }


    public boolean isShowCoinStore(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("coinstore");
    }
    public boolean isShowScoreRule(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("scorerule");
    }
    public boolean isWeatherPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("weatherpush");
    }
    /**
     * The commentBar predicates require that action and then read one flag each. If the link has
     * none of these flags, showOrHide, showKeyboard and hideWhenResign read false and showEmoji
     * reads true, following the defaults massageArguments sets.
     */
    public boolean isShowCommentBar(){
        if(!TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("commentBar") ){
            return getShowOrHide() == 0? false:true;
        }
        return  false;
    }
    public boolean isShowEmojin(){
        if(!TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("commentBar") ){
            return getShowEmoji() == 0? false:true;
        }
        return  false;
    }
    public boolean isShowKeyboard(){
        if(!TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("commentBar") ){
            return getShowKeyBoard() == 0? false:true;
        }
        return  false;
    }
    public boolean isHideWhenResign(){
        if(!TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("commentBar") ){
            return getHideWhenResign() == 0? false:true;
        }
        return  false;
    }
    public boolean isCloseWebView(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("close");
    }
    public boolean isAllContacts(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("contact");
    }
    public boolean isLoginAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("login");
    }
    /**
     * Matched ignoring case, so "atuserpush" also counts, in line with the case-insensitive enum
     * mapping for this name.
     */
    public boolean isShowAtUserPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("atUserPush");
    }
    public boolean isFishPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishpush");
    }
    public boolean isActiclePush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("articlepush");
    }
    public boolean isHarvestPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("harvestpush");
    }
    public boolean isGoodsPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("goodspush");
    }
    public boolean isFishingActivities(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishingactivities");
    }
    public boolean isFishMenNear(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishmen_near");
    }
    public boolean isFishMenTopList(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishmen_toplist");
    }
    public boolean isSpecialSale(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("specialsale");
    }
    public boolean isGodDiscount(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("goddiscount");
    }
    public boolean isBigCollection(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("bigcollection");
    }
    public boolean isLightHouse(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("lighthouse");
    }
    public boolean isGoFishing() {
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("gofishing");
    }
    public boolean isHighLight(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("highlight");
    }
    public boolean isSpecialColumn(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("specialcolumn");
    }
    public boolean isFishingPlace(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishing_place");
    }
    public boolean isFishingShop(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("fishing_shop");
    }
    public boolean isNoviceClassRoom(){
        return  !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("noviceclassroom");
    }
    public boolean isWorldFishing(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("worldfishing");
    }
    public boolean isBigFish(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("bigfish");
    }
    public boolean isBusinessFish(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("businessfish");
    }
    public boolean isPersonalFish() {
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("personalfish");
    }
    public boolean isDepotFish(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("depotfish");
    }
    public boolean isAroundWorld(){
        return !TextUtils.isEmpty(action)&& action.toLowerCase().equalsIgnoreCase("aroundworld");
    }
    public boolean isTipGoods(){
        return !TextUtils.isEmpty(action)&& action.toLowerCase().equalsIgnoreCase("tipgoods");
    }
    public boolean isNewShelves(){
        return !TextUtils.isEmpty(action)&& action.toLowerCase().equalsIgnoreCase("newshelves");
    }
    public boolean isGroupPush(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("grouppush");
    }
    /**
     * Tests pushTitleType rather than action, so it can be true whatever the action is. Matching
     * ignores case, so title_type=POST_REPLY gives true.
     */
    public boolean isCommentPush(){
        return !TextUtils.isEmpty(pushTitleType) && (pushTitleType.toLowerCase().equalsIgnoreCase("post_comment") ||
                pushTitleType.toLowerCase().equalsIgnoreCase("post_comment_too")||
                pushTitleType.toLowerCase().equalsIgnoreCase("post_reply") ||
                pushTitleType.toLowerCase().equalsIgnoreCase("post_reply_too")||
                pushTitleType.toLowerCase().equalsIgnoreCase("tool_comment")||
                pushTitleType.toLowerCase().equalsIgnoreCase("tool_comment_too")||
                pushTitleType.toLowerCase().equalsIgnoreCase("tool_reply")||
                pushTitleType.toLowerCase().equalsIgnoreCase("article_comment")||
                pushTitleType.toLowerCase().equalsIgnoreCase("article_comment_too")||
                pushTitleType.toLowerCase().equalsIgnoreCase("article_share")||
                pushTitleType.toLowerCase().equalsIgnoreCase("post_like")||
                pushTitleType.toLowerCase().equalsIgnoreCase("post_share")||
                pushTitleType.toLowerCase().equalsIgnoreCase("tool_like")||
                pushTitleType.toLowerCase().equalsIgnoreCase("tool_share"));
    }
    /**
     * Same rule as isCommentPush, for the title_type values that announce new posts, tools or
     * articles.
     */
    public boolean isAttetionPush(){
        return !TextUtils.isEmpty(pushTitleType) && (pushTitleType.toLowerCase().equalsIgnoreCase("new_post_follow") ||
                pushTitleType.toLowerCase().equalsIgnoreCase("new_tool_follow") ||
                pushTitleType.toLowerCase().equalsIgnoreCase("new_article"));
    }
    /**
     * Same rule again, for the boutique and expert title_type values. A link whose title_type is
     * in none of the three lists makes all three predicates false.
     */
    public boolean isRecommentPush(){
        return !TextUtils.isEmpty(pushTitleType) && (pushTitleType.toLowerCase().equalsIgnoreCase("post_boutique")||
                pushTitleType.toLowerCase().equalsIgnoreCase("activity_boutique")||
                pushTitleType.toLowerCase().equalsIgnoreCase("article_boutique")||
                pushTitleType.toLowerCase().equalsIgnoreCase("article_expert") ||
                pushTitleType.toLowerCase().equalsIgnoreCase("goods_boutique"));
    }
    /**
     * The predicates below each compare action with one name, ignoring case, so every one is false
     * when action is null or empty.
     */
    public boolean isShowAccountAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("user");
    }
    public boolean isShowHarvestAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("harvest");
    }

    public boolean isShowActivityAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("activity");
    }

    public boolean isShowGroupAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("group");
    }
    public boolean isOpenWebView(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("webview");
    }
    public boolean isGroupChatAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("groupchat");
    }
    public boolean isSingleChatAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("singlechat");
    }
    public boolean isPayAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("pay");
    }
    /**
     * Reads payType, which comes from the shared type argument. A link with action=pay&type=weixin
     * makes this true and isAlipay false, and neither checks that the action is pay.
     */
    public boolean isWeixinPay(){
        return !TextUtils.isEmpty(payType) && payType.toLowerCase().equalsIgnoreCase("weixin");
    }
    public boolean isAlipay(){
        return !TextUtils.isEmpty(payType) && payType.toLowerCase().equalsIgnoreCase("alipay");
    }
    public boolean isNaviAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("navi");
    }
    /**
     * Ignores case, so "scanqrcode" also passes, matching the case-insensitive mapping to
     * PromotionActionConfigSCAN.
     */
    public boolean isScanAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("scanQRCode");
    }
    public boolean isMessageAction(){
        return !TextUtils.isEmpty(action) && action.toLowerCase().equalsIgnoreCase("message");
    }
    /**
     * Returns the parsed number as is, which is 0 when showHint was absent or not a valid integer.
     */
    public int getShowHint() {
        return showHint;
    }

    public void setShowHint(int showHint) {
        this.showHint = showHint;
    }
}
