/*
 * Routes a parsed link held in a PromotionURLHandler to the screen or action it names.
 * handleOpenUrl is the single public entry: it tests the handler's boolean flags in a fixed order
 * and calls the first matching private helper, so when several flags are true the earlier branch
 * wins, and when none is true nothing happens. Helpers either start an app Activity, open a
 * shopping page through the Alibc trade SDK or the Kepler web view service, record an analytics
 * event before opening a menu screen, or open a chat screen and then send a prepared message
 * through the chat SDK. The class keeps no state of its own; it reads the logged-in user from
 * LoginUserModel and uses the MainFragmentUtilsOperationSingle singleton for posting links.
 */
package com.cyririo.zyfish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.kepler.jd.sdk.exception.KeplerNoThisCategoryException;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.GroupChatDetailActivity;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.fragment.EarmGoldActivty;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.NearByFishMenActivity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.activity.Stt_DetailActivity;
import com.cyririo.zyfish.promotion.PromotionCopyWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionSearchWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.qrcode.CaptureActivity;
import com.cyririo.zyfish.ui.AnglingSiteFragmentActivity;
import com.cyririo.zyfish.ui.AtMeActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.FishingShopFragmentActivity;
import com.cyririo.zyfish.ui.GongLueFragmentActivity;
import com.cyririo.zyfish.ui.GongLueTypeFragmentActivity;
import com.cyririo.zyfish.ui.GroupPushActivity;
import com.cyririo.zyfish.ui.HotActivityPushActivity;
import com.cyririo.zyfish.ui.JiShiFragmentActivity;
import com.cyririo.zyfish.ui.LevelListActivity;
import com.cyririo.zyfish.ui.MasterPushActivity;
import com.cyririo.zyfish.ui.NewFishMenActivity;
import com.cyririo.zyfish.ui.NewFishPushActivity;
import com.cyririo.zyfish.ui.NewFisherActivity;
import com.cyririo.zyfish.ui.PopulaRuleActivity;
import com.cyririo.zyfish.ui.ScanFirstActivity;
import com.cyririo.zyfish.ui.SearchNavShopActivity;
import com.cyririo.zyfish.ui.ShopListCommentActivity;
import com.cyririo.zyfish.ui.YouDiaoFragmentActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 类名意义: 根据scheme类型来详细跳转到相关Activity
 */
public class HandleOpenUrlUtils {

    private static void showHarvestDetail(Context context, String _id) {
        HarvestDetailFragmentActivity.launchActivity(context, _id);
    }

    /**
     * Opens the profile screen for the account id that handleOpenUrl takes from get_id().
     */
    private static void showAcountDetail(Context context, String _id) {
        UserDetailCommonFragmentActivity.launchActivity(context, _id);
    }

    private static void showActivityDetail(Context context, String _id) {
        // The detail page is a web view whose address is the server's activity-detail base URL
        // with the id appended directly, with no separator added here; e.g. id abc gives
        // SERVER_ACTIVITY_DETAIL_URL + "abc".
        PromotionWebViewActivity.launchActivity(context,
                Consts.SERVER_ACTIVITY_DETAIL_URL + _id);
    }

    private static void showGroupDetail(Context context, String _id) {
        GroupChatDetailActivity.launchActivity(context, _id);
    }

    private static void showGroupChat(Context context, PromotionURLHandler handler) {
        String _id = handler.get_id();
        String chatType = handler.getChatType();
        String groupNick = "";
        String groupAvatar = "";
        // Looks up the locally stored group without its member list; when the group is not stored,
        // name and avatar stay empty strings, and that also keeps sendGroupChatMessage from adding
        // the group attributes.
        GroupsModel model = GroupsModel.queryWithUUIDIgnoreMembers(_id);
        if (model != null) {
            groupNick = model.groupName;
            groupAvatar = model.groupAvatar;
        }
        ChatEntity chatEntity = new ChatEntity();
        // The chat entity carries the logged-in user as the local side; getLoginUserInfo() must
        // return a user with accountInfoEntity set, so this path expects a logged-in session.
        chatEntity.setUsername(LoginUserModel.getCurrentUserName());
        chatEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
        chatEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);

        chatEntity.setGroupName(groupNick);
        chatEntity.setGroupId(_id);
        chatEntity.setGroupAvatar(groupAvatar);
        // The screen is launched before any message is sent, so the chat opens even when no
        // prefilled message follows.
        GroupChatActivity.launchChatUI(context, chatEntity, GroupChatActivity.CHATTYPE_GROUP);
        // A non-empty chat type marks a link that also carries a message to post; an empty one
        // only opens the chat. This check also guarantees chatType is non-null inside
        // sendGroupChatMessage.
        if (!TextUtils.isEmpty(chatType)) {
            sendGroupChatMessage(_id, handler, groupNick, groupAvatar);
        }
    }

    private static void showSingleChat(Context context, PromotionURLHandler handler) {
        String _id = handler.get_id();
        String chatType = handler.getChatType();
        String chatAvatar = handler.getChatAvatar();
        String chatNick = handler.getChatNick();
        // Stores the peer's nick and avatar from the link under its id before the screen opens, so
        // the locally cached account matches what the link carries.
        AccountModel.insertOrUpdate(_id, chatNick, chatAvatar);
        ChatEntity chatEntity = new ChatEntity();
        // For single chat the entity's username is the peer's id, not the logged-in user as in
        // showGroupChat.
        chatEntity.setUsername(_id);
        chatEntity.setAvatarUrl(chatAvatar);
        chatEntity.setUserNick(chatNick);
        GroupChatActivity.launchChatUI(context, chatEntity, GroupChatActivity.CHATTYPE_SINGLE);
        if (!TextUtils.isEmpty(chatType)) {
            // Same rule as in showGroupChat: only a non-empty chat type sends a message, which
            // keeps chatType non-null in sendChatMessage.
            sendChatMessage(_id, handler);
        }
    }

    private static void showWebView(Context context, String webViewUrl) {
        try {
            // Parsing only serves to read the path; the original string, not the parsed URL, is
            // what gets passed on.
            URL url = new URL(webViewUrl);
            String path = url.getPath();
            if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase("/video/channels")) {
                PromotionCopyWebViewActivity.launchActivity(context, webViewUrl);
            } else {
                PromotionWebViewActivity.launchActivity(context, webViewUrl);
            }
        } catch (MalformedURLException e) {
            // A string that is not a valid URL is only logged, and no screen opens.
            e.printStackTrace();
        }


    }

    private static void showFishPush(Context context) {
        // Fish push and group push open fixed screens without reading anything from the handler.
        NewFisherActivity.launchActivity(context);
    }

    private static void showGroupPush(Context context) {
        GroupPushActivity.launchActivity(context);
    }

    private static void showHarvestPush(Context context, PromotionURLHandler handler) {
        boolean isAttentionPush = handler.isAttetionPush();
        boolean isCommentPush = handler.isCommentPush();
        boolean isRecommentPush = handler.isRecommentPush();
        // Comment push is checked first, then attention, then recommend, so a link flagged both
        // comment and attention opens NewFishPushActivity; with none of the three set nothing
        // opens.
        if (isCommentPush) {
            NewFishPushActivity.launchActivity(context);
        } else if (isAttentionPush) {
            HotActivityPushActivity.launchActivity(context);
        } else if (isRecommentPush) {
            MasterPushActivity.launchActivity(context);
        }
    }

    private static void showActicle(Context context, PromotionURLHandler handler) {
        boolean isAttentionPush = handler.isAttetionPush();
        boolean isCommentPush = handler.isCommentPush();
        boolean isRecommentPush = handler.isRecommentPush();
        // Same precedence and the same three target screens as showHarvestPush.
        if (isCommentPush) {
            NewFishPushActivity.launchActivity(context);
        } else if (isAttentionPush) {
            HotActivityPushActivity.launchActivity(context);
        } else if (isRecommentPush) {
            MasterPushActivity.launchActivity(context);
        }
    }

    private static void showGoodsPush(Context context, PromotionURLHandler handler) {
        // Goods pushes always go to the screen used for recommend pushes; the handler is not
        // consulted.
        MasterPushActivity.launchActivity(context);
    }

    private static void showAtUserPush(Context context, PromotionURLHandler handler) {
        // At-user pushes always open the mention list screen.
        AtMeActivity.launchActivity(context);
    }

    private static void showCoinTask(Context context) {
        // The earn-gold screen is opened for the logged-in user's name.
        EarmGoldActivty.launchActivity(context, LoginUserModel.getCurrentUserName());
    }

    private static void showCoinShop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CreditActivity.class);
        // Colors are ARGB hex strings handed to CreditActivity, an opaque white bar and an opaque
        // black title; the page it loads is the gold shop URL from Consts.
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", Consts.SERVER_GOLD_SHOP_URL);
        context.startActivity(intent);
    }

    private static void showScoreRule(Context context) {
        // Score-rule links open the rule screen and read nothing else from the handler.
        PopulaRuleActivity.launchActivity(context);
    }

    private static void showNavi(Context context, PromotionURLHandler promotionURLHandler) {
        // Navigation handling is delegated entirely to NaviUtils, which receives the whole
        // handler.
        NaviUtils.showNaiv(context, promotionURLHandler);
    }

    private static void showScan(Context context, PromotionURLHandler promotionURLHandler) {
        String scanType = promotionURLHandler.getScanType();
        String scanExtra = promotionURLHandler.getScanExtra();
        String scanHint = promotionURLHandler.getScanHint();
        String title = promotionURLHandler.getTitle();
        Integer scanShowHelp = promotionURLHandler.getScanShowHelp();
        // A positive help flag first shows the scan intro screen, passing the same type, hint,
        // extra and title along; null, zero or a negative value goes straight to the camera in web
        // mode. E.g. scanShowHelp 1 opens ScanFirstActivity, null opens CaptureActivity.
        if (scanShowHelp != null && scanShowHelp > 0) {
            ScanFirstActivity.launchActivity(context, "webscanfirsttype", 4, scanType, scanHint, scanExtra, title);
        } else {
            CaptureActivity.launchActivity(context, CaptureActivity.MODE_WEB, scanType, scanHint, scanExtra, title);
        }
    }

    private static void showMessage(Context context) {
        // Message links open the main screen through its order-launch entry.
        MainFragmentActivity.launchOrderActivity(context);
    }

    /**
     * 根据链接类型跳转到对应界面
     *
     * @param context
     * @param promotionURLHandler
     */
    public static void handleOpenUrl(Context context, PromotionURLHandler promotionURLHandler) {
        // Order matters: each flag is tested only when all earlier ones were false, so a handler
        // reporting several flags is routed by the first. Adding a new link kind means choosing
        // its place in this chain.
        if (promotionURLHandler.isShowScoreRule()) {
            showScoreRule(context);
        } else if (promotionURLHandler.isShowCoinStore()) {
            showCoinShop(context);
        } else if (promotionURLHandler.isShowCoinTask()) {
            showCoinTask(context);
        } else if (promotionURLHandler.isShowAccountAction()) {
            // get_id() is reused with a different meaning per branch: account id, harvest id,
            // activity id or group id here, and the full page address in the web view branch.
            showAcountDetail(context, promotionURLHandler.get_id());
        } else if (promotionURLHandler.isShowHarvestAction()) {
            showHarvestDetail(context, promotionURLHandler.get_id());
        } else if (promotionURLHandler.isShowActivityAction()) {
            showActivityDetail(context, promotionURLHandler.get_id());
        } else if (promotionURLHandler.isShowGroupAction()) {
            showGroupDetail(context, promotionURLHandler.get_id());
        } else if (promotionURLHandler.isSingleChatAction()) {
            showSingleChat(context, promotionURLHandler);
        } else if (promotionURLHandler.isGroupChatAction()) {
            showGroupChat(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishPush()) {
            showFishPush(context);
        } else if (promotionURLHandler.isHarvestPush()) {
            showHarvestPush(context, promotionURLHandler);
        } else if (promotionURLHandler.isActiclePush()) {
            showActicle(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowAtUserPush()) {
            showAtUserPush(context, promotionURLHandler);
        } else if (promotionURLHandler.isGoodsPush()) {
            showGoodsPush(context, promotionURLHandler);
        } else if (promotionURLHandler.isGroupPush()) {
            showGroupPush(context);
        } else if (promotionURLHandler.isOpenWebView()) {
            // For web view links get_id() holds the complete address to open.
            showWebView(context, promotionURLHandler.get_id());
        } else if (promotionURLHandler.isNaviAction()) {
            showNavi(context, promotionURLHandler);
        } else if (promotionURLHandler.isScanAction()) {
            showScan(context, promotionURLHandler);
        } else if (promotionURLHandler.isMessageAction()) {
            showMessage(context);
        } else if (promotionURLHandler.isShowJDGoodsWithUrlDetail()) {
            // The JD branches open Kepler web pages; each of them appends the logged-in user's
            // name as an extra parameter when there is one.
            showJDGoodsWithUrlDetail(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowJDGoodsWithIdDetail()) {
            showJDGoodsWithIDDetail(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowJDGoodsCartList()) {
            showJDCartList(context);
        } else if (promotionURLHandler.isShowJDGoodsOrderList()) {
            showJDOrderList(context);
        } else if (promotionURLHandler.isShowJDNavigation()) {
            showJDNavigation(context);
        } else if (promotionURLHandler.isShowJDSearch()) {
            showJDSearch(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowJDCategory()) {
            showJDCategory(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowJDDirectBuy()) {
            showJDDirectBuy(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowJDAddToCart()) {
            showJDAddToCart(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoGoodsWithURLDetail()) {
            // The Taobao branches cast context to Activity, so these links must be handled with an
            // Activity context, otherwise the cast throws ClassCastException.
            showTaobaoGoodsWithUrlDetail(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoGoodsWithIDDetail()) {
            showTaobaGoodsWithIdDetail(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoShopIdWithDetail()) {
            showTaobaShopIdWithDetail(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoOpenCartList()) {
            showTaobaoOpenCartList(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoAddToCart()) {
            showTaobaoAddToCart(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowTaobaoOpenOrderList()) {
            showTaobaoOpenOrderList(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishingActivities()) {
            // From here most branches are menu shortcuts that record an analytics event with a
            // fixed id before opening their screen.
            showFishingActivity(context, promotionURLHandler);
        } else if (promotionURLHandler.isSpecialSale()) {
            showSpecialSale(context, promotionURLHandler);
        } else if (promotionURLHandler.isGodDiscount()) {
            showGodDiscount(context, promotionURLHandler);
        } else if (promotionURLHandler.isBigCollection()) {
            showBigCollection(context, promotionURLHandler);
        } else if (promotionURLHandler.isLightHouse()) {
            showLightHouse(context, promotionURLHandler);
        } else if (promotionURLHandler.isGoFishing()) {
            showGoFishing(context, promotionURLHandler);
        } else if (promotionURLHandler.isHighLight()) {
            showHighLight(context, promotionURLHandler);
        } else if (promotionURLHandler.isSpecialColumn()) {
            showSpecialColumn(context, promotionURLHandler);
        } else if (promotionURLHandler.isNoviceClassRoom()) {
            showNoviceClassRoom(context, promotionURLHandler);
        } else if (promotionURLHandler.isWorldFishing()) {
            showWorldFishing(context, promotionURLHandler);
        } else if (promotionURLHandler.isBigFish()) {
            showBigFish(context, promotionURLHandler);
        } else if (promotionURLHandler.isBusinessFish()) {
            showBusinessFish(context, promotionURLHandler);
        } else if (promotionURLHandler.isPersonalFish()) {
            showPersonalFish(context, promotionURLHandler);
        } else if (promotionURLHandler.isDepotFish()) {
            showDepotFish(context, promotionURLHandler);
        } else if (promotionURLHandler.isAroundWorld()) {
            showAroundWorld(context, promotionURLHandler);
        } else if (promotionURLHandler.isTipGoods()) {
            showTipGoods(context, promotionURLHandler);
        } else if (promotionURLHandler.isNewShelves()) {
            showNewShelves(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishingPlace()) {
            showFishingPlace(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishingShop()) {
            showFishingShop(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishMenNear()) {
            showFishMenNear(context, promotionURLHandler);
        } else if (promotionURLHandler.isFishMenTopList()) {
            showFishMenTopList(context, promotionURLHandler);
        } else if (promotionURLHandler.isWeatherPush()) {
            // Weather links carry coordinates that showWeatherPush parses itself.
            showWeatherPush(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowShopSearch()) {
            showShopSearch(context, promotionURLHandler);
        } else if (promotionURLHandler.isShowShopComment()) {
            showShopComment(context, promotionURLHandler);
        } else if(promotionURLHandler.isShowCreate()){
            // The posting helper starts its screens from its context, which a cold start (no main screen yet) has not set.
            MainFragmentUtilsOperationSingle.getInstance().initUtils(context);
            // type picks which posting screen opens; matching ignores case, so Harvest and harvest
            // both open the photo flow, and an empty or unknown type opens nothing.
            String type = promotionURLHandler.getType();
            if(!TextUtils.isEmpty(type)){
                if(type.equalsIgnoreCase("activity")){
                    showActivity(context,promotionURLHandler);
                }else if(type.equalsIgnoreCase("harvest")){
                    showHarvest(context,promotionURLHandler);
                }  else if(type.equalsIgnoreCase("equipment")){
                    showEquitment(context,promotionURLHandler);
                }  else if(type.equalsIgnoreCase("sight")){
                    showSight(context,promotionURLHandler);
                }  else if(type.equalsIgnoreCase("skill")){
                    showSkill(context,promotionURLHandler);
                }else if(type.equalsIgnoreCase("toutiao")){
                    // The toutiao type branches on the show hint instead of going through the
                    // posting helper.
                    sTTComment(context,promotionURLHandler.getShowHint());
                }
            }
        }
    }

    private static void sTTComment(Context context,int showHint) {
        // Only a hint of exactly 1 opens SttActivity; 0, 2 or any other value opens
        // Stt_DetailActivity.
        if(showHint==1){
            SttActivity.launchActivity(context);
        }else {
            Stt_DetailActivity.launchActivity(context);
        }
    }

    private static void showSkill(Context context, PromotionURLHandler promotionURLHandler) {
        // The posting entries all go through the helper singleton, which must first receive a
        // context through initUtils, as handleOpenUrl does just before dispatching here; skill
        // maps to takeRaiders, sight to takeVideo, equipment to takeEquipment, harvest to
        // takePhoto and activity to takeActivity.
        MainFragmentUtilsOperationSingle.getInstance().takeRaiders();
    }

    private static void showSight(Context context, PromotionURLHandler promotionURLHandler) {
        // The video flow is started with an empty string argument.
        MainFragmentUtilsOperationSingle.getInstance().takeVideo("");
    }

    private static void showEquitment(Context context, PromotionURLHandler promotionURLHandler) {
        MainFragmentUtilsOperationSingle.getInstance().takeEquipment();
    }

    private static void showHarvest(Context context, PromotionURLHandler promotionURLHandler) {
        MainFragmentUtilsOperationSingle.getInstance().takePhoto();
    }

    private static void showActivity(Context context, PromotionURLHandler promotionURLHandler) {
        MainFragmentUtilsOperationSingle.getInstance().takeActivity();
    }

    /**
     * 购物评论详情
     *
     * @param context
     * @param promotionURLHandler
     */
    private static void showShopComment(Context context, PromotionURLHandler promotionURLHandler) {

        // Opens the comment list for the order id carried by the link.
        ShopListCommentActivity.launchActivity(context, promotionURLHandler.getOrder_id());
    }

    /**
     * 搜索购物信息
     *
     * @param context
     * @param promotionURLHandler
     */
    private static void showShopSearch(Context context, PromotionURLHandler promotionURLHandler) {
        String q = promotionURLHandler.getQ();
        // No query opens the native search screen; a query goes straight to the shop's web search
        // results.
        if (TextUtils.isEmpty(q)) {
            SearchNavShopActivity.launchActivity(context);
        } else {
            // The query is encoded with the single-argument URLEncoder.encode, which uses the
            // platform default charset; e.g. q "sea rod" yields SERVER_SHOP_URL +
            // "/app_search.php?q=sea+rod", and the raw q is also passed to the activity.
            PromotionSearchWebViewActivity.launchActivity(context, Consts.SERVER_SHOP_URL + "/app_search.php?q=" + URLEncoder.encode(q), q);
        }
    }

    private static void showWeatherPush(Context context, PromotionURLHandler promotionURLHandler) {
        if (promotionURLHandler != null) {
            // weatherQ is read as "latitude,longitude"; e.g. "30.5,114.3" gives latitude 30.5 and
            // longitude 114.3.
            String weatherQ = promotionURLHandler.getWeatherQ();
            if (!TextUtils.isEmpty(weatherQ)) {
                // A value without a comma opens nothing, and so does one with fewer than two parts
                // after split, such as "30.5," whose trailing empty part split drops; parts beyond
                // the second are ignored.
                if (weatherQ.contains(",")) {
                    String[] sps = weatherQ.split(",");
                    if (sps.length >= 2) {
                        // Both parts must parse as doubles; Double.valueOf throws
                        // NumberFormatException otherwise, and nothing in this method catches it.
                        Double latitude = Double.valueOf(sps[0]);
                        Double longitude = Double.valueOf(sps[1]);
                        WeatherCityModel weatherCityModel = new WeatherCityModel();
                        weatherCityModel.setLongitude(longitude);
                        weatherCityModel.setLatitude(latitude);
                        // Tags the coordinates with the push coordinate type before the detail
                        // screen opens.
                        weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinatePush);
                        NewWeatherDetailActivity.launchActivity(context, weatherCityModel, null, 0, false);
                    }
                }
            }
        }

    }

    private static void showFishMenTopList(Context context, PromotionURLHandler promotionURLHandler) {
        LevelListActivity.launchActivity(context);
    }

    private static void showFishMenNear(Context context, PromotionURLHandler promotionURLHandler) {
        NearByFishMenActivity.launchActivity(context);
    }

    private static void showFishingShop(Context context, PromotionURLHandler promotionURLHandler) {
        // Each menu entry records its analytics event id first and then launches its screen.
        MobclickAgent.onEvent(context, "menu_fish_shop");
        FishingShopFragmentActivity.launchActivity(context);
    }

    private static void showFishingPlace(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_fish_spot");
        AnglingSiteFragmentActivity.launchActivity(context);
    }

    private static void showTipGoods(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showNewShelves(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showAroundWorld(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_skill_huanqiu");
        // Around-world, novice classroom and special column all open the same strategy-type
        // screen; only the action string from the handler tells them apart.
        GongLueTypeFragmentActivity.launchActivity(context, promotionURLHandler.getAction());
    }

    private static void showDepotFish(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showPersonalFish(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "srdz_tap");
        // Personal and business entries open fixed web pages from Consts; no field of the handler
        // is used.
        PromotionWebViewActivity.launchActivity(context, Consts.SERVER_CUSTOMIZATION_URL);
    }

    private static void showBusinessFish(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "swtj_tap");
        PromotionWebViewActivity.launchActivity(context, Consts.SERVER_ACTIVITY_LIST_CUSTOM_2_URL);
    }

    private static void showBigFish(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "dyzx_tap");
        PromotionWebViewActivity.launchActivity(context, Consts.SERVER_ACTIVITY_LIST_CUSTOM_1_URL);
    }

    private static void showWorldFishing(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_fish_men");
        // World fishing opens the new-fishermen screen after its event is recorded.
        NewFishMenActivity.launchActivity(context);
    }

    private static void showNoviceClassRoom(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_skill_xinshou");
        GongLueTypeFragmentActivity.launchActivity(context, promotionURLHandler.getAction());
    }

    private static void showSpecialColumn(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_skill_daka");
        GongLueTypeFragmentActivity.launchActivity(context, promotionURLHandler.getAction());
    }

    private static void showHighLight(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "new_jiemu_tap");
        // Uses the copy web view variant, the same one showWebView picks for the /video/channels
        // path.
        PromotionCopyWebViewActivity.launchActivity(context, Consts.SERVER_VIDEO_URL);
    }

    private static void showGoFishing(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_skill");
        // Go-fishing opens the general strategy screen, unlike the type-specific entries that pass
        // an action.
        GongLueFragmentActivity.launchActivity(context);
    }

    private static void showBigCollection(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "new_tool_tap");
        // Big-collection opens the JiShi screen after its event is recorded.
        JiShiFragmentActivity.launchActivity(context);
    }

    private static void showGodDiscount(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showSpecialSale(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showLightHouse(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showFishingActivity(Context context, PromotionURLHandler promotionURLHandler) {
        MobclickAgent.onEvent(context, "menu_fish_activity");
        // Fishing activities open the YouDiao screen after their event is recorded.
        YouDiaoFragmentActivity.launchActivity(context);
    }

    private static void showTaobaoOpenOrderList(Context context, PromotionURLHandler promotionURLHandler) {
        // The order status arrives as a string; an empty one means status 0, and e.g. "2" becomes
        // 2. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        String taobaoStatus = promotionURLHandler.getTaobaoStatus();
        Integer value = Integer.valueOf(0);
        if (!TextUtils.isEmpty(taobaoStatus)) {
            value = Integer.valueOf(taobaoStatus);
        }
        Map<String, String> exParms = new HashMap<>();
        // Every Taobao call sends the same fixed isv_code extra parameter.
        exParms.put("isv_code", "appisvcode");

        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // The pid from the link is set as the taoke pid for this page; the order list page then
        // gets the parsed status and true.
        alibcTaokeParams.setPid(pid);

        AlibcShowParams alibcShowParams = null;
        // forceHtml chooses the H5 page type, otherwise Native is requested; the second argument
        // is false in every Taobao call here.
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }

        // 直接显示淘宝打开订单列表
        AlibcTrade.show((Activity) context, new AlibcMyOrdersPage(value, true), alibcShowParams,
                alibcTaokeParams, exParms,
                new AlibcTradeCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                    }
                });

    }

    private static void showTaobaoAddToCart(Context context, PromotionURLHandler promotionURLHandler) {
        Map<String, String> exParms = new HashMap<>();
        String taobaoID = promotionURLHandler.getTaobaoId();
        exParms.put("isv_code", "appisvcode");
        AlibcShowParams alibcShowParams = null;
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }

        // Builds the add-to-cart page for the item id from getTaobaoId; the same getter supplies
        // the shop id in showTaobaShopIdWithDetail and the goods id in showTaobaGoodsWithIdDetail.
        AlibcAddCartPage alibcPage = new AlibcAddCartPage(taobaoID);

        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);

        // Context is cast to Activity; the trade SDK shows the page from that Activity and reports
        // back through the callback.
        AlibcTrade.show((Activity) context, alibcPage, alibcShowParams, alibcTaokeParams, exParms, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void showTaobaoOpenCartList(Context context, PromotionURLHandler promotionURLHandler) {

        Map<String, String> exParms = new HashMap<>();

        exParms.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams = null;
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }

        // The cart list page needs no id; only the show params, pid and extra map are supplied.
        AlibcMyCartsPage page = new AlibcMyCartsPage();

        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);

        AlibcTrade.show((Activity) context, page, alibcShowParams, alibcTaokeParams, exParms, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void showTaobaShopIdWithDetail(Context context, PromotionURLHandler promotionURLHandler) {
        String shopID = promotionURLHandler.getTaobaoId();
        Map<String, String> exParms = new HashMap<>();

        exParms.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams = null;
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }

        // Opens the shop page for the id from the link, with the same show params and pid handling
        // as the other Taobao pages.
        AlibcShopPage alibcGoodPage = new AlibcShopPage(shopID);
        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);

        AlibcTrade.show((Activity) context, alibcGoodPage, alibcShowParams, alibcTaokeParams, exParms, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void showTaobaGoodsWithIdDetail(Context context, PromotionURLHandler promotionURLHandler) {
        String goodsID = promotionURLHandler.getTaobaoId();
        Map<String, String> exParms = new HashMap<>();

        exParms.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams = null;
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }

        // Opens the item detail page by goods id.
        AlibcDetailPage alibcGoodPage = new AlibcDetailPage(goodsID);
        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);

        AlibcTrade.show((Activity) context, alibcGoodPage, alibcShowParams, alibcTaokeParams, exParms, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    private static void showTaobaoGoodsWithUrlDetail(Context context, PromotionURLHandler promotionURLHandler) {
        String url = promotionURLHandler.getTaobaoUrl();
        Map<String, String> exParms = new HashMap<>();
        exParms.put("isv_code", "appisvcode");

        AlibcShowParams alibcShowParams = null;
        if (promotionURLHandler.isForceHtml()) {
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        } else {
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        }
        // Takes the full Taobao address rather than an id; forceHtml and pid are handled as in the
        // other Taobao methods.
        AlibcPage alibcPage = new AlibcPage(url);
        String pid = promotionURLHandler.getTaobaoPid();
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid(pid);

        AlibcTrade.show((Activity) context, alibcPage, alibcShowParams, alibcTaokeParams, exParms, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private static void showJDAddToCart(Context context, PromotionURLHandler promotionURLHandler) {
        String jdskuList = promotionURLHandler.getJdskuList();
        String jdskuBumber = promotionURLHandler.getJdskuNumber();
        String[] jdskulist = null;
        int[] jdskuBumberArray = null;
        if (!TextUtils.isEmpty(jdskuList)) {
            if (jdskuList.contains(",")) {
                // A comma-separated list is split into SKU ids, e.g. "111,222" gives two ids; a
                // single value becomes a one-element array.
                jdskulist = jdskuList.split(",");
            } else {
                jdskulist = new String[]{jdskuList};
            }
        }
        if (!TextUtils.isEmpty(jdskuBumber)) {
            if (jdskuBumber.contains(",")) {
                // Only the first two counts are read: "2,3" gives {2,3} and "1,2,3" gives {1,2}.
                // Input such as "2," splits to one element, so reading index 1 throws
                // ArrayIndexOutOfBoundsException.
                String[] jd_skuBumber_array = jdskuBumber.split(",");
                int sku0 = Integer.valueOf(jd_skuBumber_array[0]);
                int sku1 = Integer.valueOf(jd_skuBumber_array[1]);
                jdskuBumberArray = new int[]{sku0, sku1};
            } else {
                // A single count becomes a one-element array and must parse as an int.
                jdskuBumberArray = new int[]{Integer.valueOf(jdskuBumber)};
            }
        }

        // The cart call happens only when both the SKU list and the counts were given; their
        // lengths are not compared here.
        if (null != jdskulist && null != jdskuBumberArray) {
            KeplerApiManager.getWebViewService().add2Cart(context, jdskulist, jdskuBumberArray, new ActionCallBck() {
                @Override
                public boolean onDateCall(int i, String s) {
                    // The toast is posted to the main thread through UIKit because Toast must be
                    // shown from a Looper thread, and the callback thread is chosen by the SDK.
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return false;
                }

                @Override
                public boolean onErrCall(int i, String s) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            // Failure gets its own toast text, posted to the main thread the same
                            // way as on success.
                            Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return true;
                }
            });
        }
    }

    private static void showJDDirectBuy(Context context, PromotionURLHandler promotionURLHandler) {

    }

    private static void showJDCategory(Context context, PromotionURLHandler promotionURLHandler) {
        // jdName names the category list to open; a name the service does not know raises
        // KeplerNoThisCategoryException, which is only logged.
        String jdName = promotionURLHandler.getJdName();
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                // The extra parameter is "username=<name>" when someone is logged in and an empty
                // string otherwise; e.g. user abc gives "username=abc". Every JD method below
                // builds it the same way.
                extParam.append("username=" + userName);
            }
            KeplerApiManager.getWebViewService().openCategoryListWebViewPage(jdName, extParam.toString());
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (KeplerNoThisCategoryException e) {
            e.printStackTrace();
        }
    }

    private static void showJDSearch(Context context, PromotionURLHandler promotionURLHandler) {
        String jdkeyword = promotionURLHandler.getJdKeyword();

        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }

            // Opens the JD search page for the keyword from the link.
            KeplerApiManager.getWebViewService().openSearchWebViewPage(jdkeyword, extParam.toString());
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }
    }

    private static void showJDNavigation(Context context) {
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }
            // Navigation opens the category list page for a fixed category name rather than one
            // taken from the link.
            KeplerApiManager.getWebViewService().openCategoryListWebViewPage("热门分类", extParam.toString());
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (KeplerNoThisCategoryException e) {
            e.printStackTrace();
        }
    }

    private static void showJDOrderList(Context context) {
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }
            // Order and cart pages take only the extra parameter, no id.
            KeplerApiManager.getWebViewService().openOrderListWebViewPage(extParam.toString());
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }
    }

    private static void showJDCartList(Context context) {
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }
            KeplerApiManager.getWebViewService().openCartWebViewPage(extParam.toString());

        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }
    }

    private static void showJDGoodsWithIDDetail(Context context, PromotionURLHandler promotionURLHandler) {
        String jdid = promotionURLHandler.getJdId();
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }
            // Opens the item detail page for the JD id; a buffer overflow from the service is
            // caught, and then nothing opens.
            KeplerApiManager.getWebViewService().openItemDetailsWebViewPage(jdid, extParam.toString());
        } catch (KeplerBufferOverflowException e) {

        }
    }

    private static void showJDGoodsWithUrlDetail(Context context, PromotionURLHandler promotionURLHandler) {
        String jdURL = promotionURLHandler.getJdUrl();
        try {
            StringBuilder extParam = new StringBuilder();
            String userName = LoginUserModel.getCurrentUserName();
            if (!TextUtils.isEmpty(userName)) {
                extParam.append("username=" + userName);
            }
            // Opens the given JD address in the Kepler web view, passing the same extra parameter.
            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(jdURL, extParam.toString());
        } catch (KeplerBufferOverflowException e) {

        }
    }

    private static void sendChatMessage(String _id, PromotionURLHandler promotionURLHandler) {
        // Builds an outgoing text message whose body is the link's title and whose receiver, set
        // through setReceipt, is _id.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        String username = LoginUserModel.getCurrentUserName();
        String messageContent = promotionURLHandler.getTitle();
        String chatType = promotionURLHandler.getChatType();
        // Gets the single-chat conversation for _id so the message can be added to the local
        // history.
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(_id,
                EMConversation.EMConversationType.Chat);
        message.setChatType(EMMessage.ChatType.Chat);
        message.addBody(new TextMessageBody(messageContent));
        message.setReceipt(_id);
        // Sender nick and avatar are attached as the nickname and avatar attributes; this requires
        // a logged-in user with accountInfoEntity set.
        message.setAttribute("nickname", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
        message.setAttribute("avatar", LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
        // A chat type of "url", in any case, turns the message into a web card with detail, title,
        // image and link attributes plus isWebURL true; any other type sends plain text.
        if (chatType.equalsIgnoreCase("url")) {
            String webDetail = promotionURLHandler.getChatDetail();
            String webImage = promotionURLHandler.getChatImage();
            String webHref = promotionURLHandler.getChatHref();
            message.setAttribute("webChatDetail", webDetail);
            // Empty title and link become empty strings, so those attributes are always present on
            // a web card.
            if (!TextUtils.isEmpty(messageContent)) {
                message.setAttribute("webChatTitle", messageContent);
            } else {
                message.setAttribute("webChatTitle", "");
            }
            // The image must start with "http", which https addresses also do; anything else, e.g.
            // an empty value or a relative path, is replaced by a fixed fallback logo address.
            if (!TextUtils.isEmpty(webImage) && webImage.startsWith("http")) {
                message.setAttribute("webChatImage", webImage);
            } else {
                message.setAttribute("webChatImage", "http://cdn.example/logo.png");
            }
            if (!TextUtils.isEmpty(webHref)) {
                message.setAttribute("webChatHref", webHref);
            } else {
                message.setAttribute("webChatHref", "");
            }
            message.setAttribute("isWebURL", true);
        }
        // The message is added to the local conversation before sending, so it is in the history
        // before the send completes.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private static void sendGroupChatMessage(String _id, PromotionURLHandler promotionURLHandler,
                                             String groupNick, String groupAvatar) {
        // Built the same way as in sendChatMessage, except that the conversation type, the chat
        // type and the receiver all use the group id.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        String username = LoginUserModel.getCurrentUserName();
        String messageContent = promotionURLHandler.getTitle();
        String chatType = promotionURLHandler.getChatType();
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(_id,
                EMConversation.EMConversationType.GroupChat);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(messageContent));
        message.setReceipt(_id);
        message.setAttribute("nickname", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
        message.setAttribute("avatar", LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
        // Group name and avatar are attached only when both are non-empty, so a group missing from
        // local storage sends its message without them.
        if (!TextUtils.isEmpty(groupNick) && !TextUtils.isEmpty(groupAvatar)) {
            message.setAttribute("groupnick", groupNick);
            message.setAttribute("groupavatar", groupAvatar);
        }
        // Web card attributes follow the same rules and fallbacks as in sendChatMessage.
        if (chatType.equalsIgnoreCase("url")) {
            String webDetail = promotionURLHandler.getChatDetail();
            String webImage = promotionURLHandler.getChatImage();
            String webHref = promotionURLHandler.getChatHref();
            message.setAttribute("webChatDetail", webDetail);
            if (!TextUtils.isEmpty(messageContent)) {
                message.setAttribute("webChatTitle", messageContent);
            } else {
                message.setAttribute("webChatTitle", "");
            }
            if (!TextUtils.isEmpty(webImage) && webImage.startsWith("http")) {
                message.setAttribute("webChatImage", webImage);
            } else {
                message.setAttribute("webChatImage", "http://cdn.example/logo.png");
            }
            if (!TextUtils.isEmpty(webHref)) {
                message.setAttribute("webChatHref", webHref);
            } else {
                message.setAttribute("webChatHref", "");
            }
            message.setAttribute("isWebURL", true);
        }
        // As in single chat, the message enters the local group history before it is handed to
        // sendMessage.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
