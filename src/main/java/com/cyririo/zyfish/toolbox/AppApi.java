package com.cyririo.zyfish.toolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every address of the app's server. Each getter returns SERVER_URL_PREFIX + "/" + its own name
 * without the getUrl_ prefix; its arguments go into the query string under their parameter names
 * (a null value is left out).
 */
public class AppApi {

    /**
     * The server, from the system property zyfish.server; by default this machine's loopback.
     * Read once, when the class is loaded.
     */
    public static final String SERVER_URL_PREFIX = readServerUrlPrefix();

    /**
     * 积分页面，后接用户名
     */
    public static final String GET_SCORE_TEMPLATE = SERVER_URL_PREFIX + "/static/score.html?username=";

    /**
     * 渔友合伙人页面，后接用户名
     */
    public static final String GET_ZY_PARTER_TEMPLATE = SERVER_URL_PREFIX + "/static/partner.html?username=";

    /**
     * 甩荐(头条)页面
     */
    public static final String GET_SCORE_STT = SERVER_URL_PREFIX + "/static/stt.html";

    private static String readServerUrlPrefix() {
        String prefix = System.getProperty("zyfish.server");
        // A missing, empty or whitespace-only property falls back to the loopback default.
        if (prefix == null || prefix.trim().length() == 0) {
            prefix = "http://127.0.0.1:8089";
        }
        prefix = prefix.trim();
        while (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return prefix;
    }

    /**
     * SERVER_URL_PREFIX + path, with the name/value pairs as query parameters; pairs whose value
     * is null are left out.
     */
    private static String url(String path, Object... namesAndValues) {
        StringBuilder builder = new StringBuilder(SERVER_URL_PREFIX).append(path);
        char separator = '?';
        // Arguments are read as name/value pairs; an unpaired last name is dropped, since i + 1
        // must still be in range.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // A null value drops both its name and its value, and the separator does not advance,
            // so the first kept pair still gets '?': url("/a", "x", null, "y", 1) gives
            // SERVER_URL_PREFIX + "/a?y=1".
            if (value == null) {
                continue;
            }
            // Names are appended as given; only values go through encode(). Primitive arguments
            // arrive boxed, so they are never null and are always sent.
            builder.append(separator).append(namesAndValues[i]).append('=').append(encode(String.valueOf(value)));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder writes a space as '+' and other unsafe bytes as %XX of their UTF-8 form,
            // so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch should not run; if it did, the value
            // would go out unencoded.
            return value;
        }
    }

    public static String getUrl_DeleteCancleCollect(String postId) {
        return url("/DeleteCancleCollect", "postId", postId);
    }

    public static String getUrl_DeleteCancleDiaoChangCollect(String postId) {
        return url("/DeleteCancleDiaoChangCollect", "postId", postId);
    }

    public static String getUrl_DeleteCancleShopCollect(String postId) {
        return url("/DeleteCancleShopCollect", "postId", postId);
    }

    public static String getUrl_DeleteCatchesAttention(String userName) {
        return url("/DeleteCatchesAttention", "userName", userName);
    }

    public static String getUrl_DeleteCatchesLike(String uuid) {
        return url("/DeleteCatchesLike", "uuid", uuid);
    }

    public static String getUrl_Morenews_skill(String cursor, String uuid) {
        return url("/Morenews_skill", "cursor", cursor, "uuid", uuid);
    }

    public static String getUrl_Stt() {
        return url("/Stt");
    }

    /**
     * All three arguments are primitives, so each is always present: (30.5, 120.25, 1000) gives
     * .../WEATHER?latitude=30.5&longitude=120.25&timestamp=1000.
     */
    public static String getUrl_WEATHER(double latitude, double longitude, long timestamp) {
        return url("/WEATHER", "latitude", latitude, "longitude", longitude, "timestamp", timestamp);
    }

    public static String getUrl_WeatherPortList(double latitude, double longitude) {
        return url("/WeatherPortList", "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_accept_group() {
        return url("/accept_group");
    }

    public static String getUrl_addFishPlace() {
        return url("/addFishPlace");
    }

    public static String getUrl_addYJD() {
        return url("/addYJD");
    }

    public static String getUrl_advices() {
        return url("/advices");
    }

    public static String getUrl_belongToUser_groups(String username) {
        return url("/belongToUser_groups", "username", username);
    }

    public static String getUrl_catche_dispaly() {
        return url("/catche_dispaly");
    }

    public static String getUrl_collect_news_skill(String username, String cursor) {
        return url("/collect_news_skill", "username", username, "cursor", cursor);
    }

    public static String getUrl_collection_address() {
        return url("/collection_address");
    }

    public static String getUrl_create_group_ad(String groupId) {
        return url("/create_group_ad", "groupId", groupId);
    }

    public static String getUrl_create_groups() {
        return url("/create_groups");
    }

    public static String getUrl_deleteCatchesPost(String uuid) {
        return url("/deleteCatchesPost", "uuid", uuid);
    }

    public static String getUrl_delete_collection(String postId) {
        return url("/delete_collection", "postId", postId);
    }

    public static String getUrl_delete_group_ad(String groupId, String adId) {
        return url("/delete_group_ad", "groupId", groupId, "adId", adId);
    }

    public static String getUrl_detail_skill(String uuid) {
        return url("/detail_skill", "uuid", uuid);
    }

    public static String getUrl_feachAllFollowRecoment(double latitude, double longitude) {
        return url("/feachAllFollowRecoment", "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_feachAllToolCategoryEquitment() {
        return url("/feachAllToolCategoryEquitment");
    }

    public static String getUrl_feachAllWriteEquitment() {
        return url("/feachAllWriteEquitment");
    }

    public static String getUrl_feachAreadWriteEquitment(String cursor) {
        return url("/feachAreadWriteEquitment", "cursor", cursor);
    }

    public static String getUrl_feachDidNotWriteEquitment(String cursor) {
        return url("/feachDidNotWriteEquitment", "cursor", cursor);
    }

    public static String getUrl_feachSingleWriteEquitment(String id) {
        return url("/feachSingleWriteEquitment", "id", id);
    }

    public static String getUrl_feachTobeWriteEquitment(String cursor) {
        return url("/feachTobeWriteEquitment", "cursor", cursor);
    }

    public static String getUrl_getATList() {
        return url("/getATList");
    }

    public static String getUrl_getCatchesBeInterestFishMenListUpList(String cursor) {
        return url("/getCatchesBeInterestFishMenListUpList", "cursor", cursor);
    }

    public static String getUrl_getCatchesBoutiqueList() {
        return url("/getCatchesBoutiqueList");
    }

    public static String getUrl_getCatchesBoutiqueListUpList(String cursor) {
        return url("/getCatchesBoutiqueListUpList", "cursor", cursor);
    }

    public static String getUrl_getCatchesDetail(String uuid) {
        return url("/getCatchesDetail", "uuid", uuid);
    }

    public static String getUrl_getCatchesEquipmentList() {
        return url("/getCatchesEquipmentList");
    }

    public static String getUrl_getCatchesEquipmentListUpList(String cursor) {
        return url("/getCatchesEquipmentListUpList", "cursor", cursor);
    }

    public static String getUrl_getCatchesFollowNewestList(String cursor) {
        return url("/getCatchesFollowNewestList", "cursor", cursor);
    }

    /**
     * The boolean goes out as "true" or "false" and is always present; cursor and lastestUpTime
     * are dropped when null.
     */
    public static String getUrl_getCatchesGuanzhuListUpList(boolean isFresh, String cursor, String lastestUpTime) {
        return url("/getCatchesGuanzhuListUpList", "isFresh", isFresh, "cursor", cursor, "lastestUpTime", lastestUpTime);
    }

    public static String getUrl_getCatchesJingCaiListUpList(boolean isFresh, String cursor, String lastestUpTime) {
        return url("/getCatchesJingCaiListUpList", "isFresh", isFresh, "cursor", cursor, "lastestUpTime", lastestUpTime);
    }

    public static String getUrl_getCatchesLocalPostListUpList(String cursor, double latitude, double longitude) {
        return url("/getCatchesLocalPostListUpList", "cursor", cursor, "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_getCatchesMoreComment(String cursor, String key) {
        return url("/getCatchesMoreComment", "cursor", cursor, "key", key);
    }

    public static String getUrl_getCatchesNearbyList(double latitude, double longitude) {
        return url("/getCatchesNearbyList", "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_getCatchesNearbyUpList(double latitude, double longitude, String cursor) {
        return url("/getCatchesNearbyUpList", "latitude", latitude, "longitude", longitude, "cursor", cursor);
    }

    /**
     * Coordinates and limit are always sent; rem is left out when null, so (null, 1.5, 2.5, 20)
     * gives ...?latitude=1.5&longitude=2.5&limit=20.
     */
    public static String getUrl_getCatchesNewestList(String rem, double latitude, double longitude, int limit) {
        return url("/getCatchesNewestList", "rem", rem, "latitude", latitude, "longitude", longitude, "limit", limit);
    }

    public static String getUrl_getCatchesNewestUpList(String cursor, String rem, double latitude, double longitude, int limit) {
        return url("/getCatchesNewestUpList", "cursor", cursor, "rem", rem, "latitude", latitude, "longitude", longitude, "limit", limit);
    }

    public static String getUrl_getCatchesRecommendList() {
        return url("/getCatchesRecommendList");
    }

    public static String getUrl_getCatchesRecommentUpList(String cursor) {
        return url("/getCatchesRecommentUpList", "cursor", cursor);
    }

    public static String getUrl_getCatchesReleaseComment() {
        return url("/getCatchesReleaseComment");
    }

    public static String getUrl_getCatchesReplyComment() {
        return url("/getCatchesReplyComment");
    }

    public static String getUrl_getCatchesShare(String key) {
        return url("/getCatchesShare", "key", key);
    }

    public static String getUrl_getCatchesTanSuoFishMenListUpList(String cursor, double latitude, double longitude) {
        return url("/getCatchesTanSuoFishMenListUpList", "cursor", cursor, "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_getCatchesTanSuoFishMenNearByListUpList(String cursor, double latitude, double longitude) {
        return url("/getCatchesTanSuoFishMenNearByListUpList", "cursor", cursor, "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_getCatchesTanSuoInterestFishMenListUpList() {
        return url("/getCatchesTanSuoInterestFishMenListUpList");
    }

    /**
     * Pairs appear in argument order; the two booleans and both coordinates are always present,
     * while null strings are dropped.
     */
    public static String getUrl_getCatchesTanSuoListUpList(boolean isFresh, String cursor, double latitude, double longitude, String lastestUpTime, boolean isNearBy) {
        return url("/getCatchesTanSuoListUpList", "isFresh", isFresh, "cursor", cursor, "latitude", latitude, "longitude", longitude, "lastestUpTime", lastestUpTime, "isNearBy", isNearBy);
    }

    public static String getUrl_getCatchesTanSuoTypeListUpList(boolean isFresh, String cursor, double latitude, double longitude, String lastestUpTime, String type) {
        return url("/getCatchesTanSuoTypeListUpList", "isFresh", isFresh, "cursor", cursor, "latitude", latitude, "longitude", longitude, "lastestUpTime", lastestUpTime, "type", type);
    }

    public static String getUrl_getCatcheslike(String key) {
        return url("/getCatcheslike", "key", key);
    }

    public static String getUrl_getCodes() {
        return url("/getCodes");
    }

    public static String getUrl_getCollect_catches_list(String username, String cursor) {
        return url("/getCollect_catches_list", "username", username, "cursor", cursor);
    }

    public static String getUrl_getEquitmentVideoTime() {
        return url("/getEquitmentVideoTime");
    }

    /**
     * Longitude comes before latitude here, unlike most getters; the query follows this argument
     * order.
     */
    public static String getUrl_getFishMen_NearBy(double longitude, double latitude, String cursor) {
        return url("/getFishMen_NearBy", "longitude", longitude, "latitude", latitude, "cursor", cursor);
    }

    public static String getUrl_getFishMen_Recomment(String cursor) {
        return url("/getFishMen_Recomment", "cursor", cursor);
    }

    public static String getUrl_getFishMen_attention(String username, String cursor, int flag) {
        return url("/getFishMen_attention", "username", username, "cursor", cursor, "flag", flag);
    }

    public static String getUrl_getFishMen_userInfo(String username) {
        return url("/getFishMen_userInfo", "username", username);
    }

    public static String getUrl_postCL() {
        return url("/postCL");
    }

    public static String getUrl_getFisingPlacePhone() {
        return url("/getFisingPlacePhone");
    }

    /**
     * Every argument is a String, so any null coordinate is left out instead of being sent as a
     * number.
     */
    public static String getUrl_getFisingPlace(String longitude, String latitude, String devLongitude, String devLatitude, String all, String sort, String order, String typeIds, String cursor) {
        return url("/getFisingPlace", "longitude", longitude, "latitude", latitude, "devLongitude", devLongitude, "devLatitude", devLatitude, "all", all, "sort", sort, "order", order, "typeIds", typeIds, "cursor", cursor);
    }

    public static String getUrl_getFisingPlaceDetail(String placeId) {
        return url("/getFisingPlaceDetail", "placeId", placeId);
    }

    public static String getUrl_getFisingPlaceSerach(String key) {
        return url("/getFisingPlaceSerach", "key", key);
    }

    public static String getUrl_get_DiaoChangInfo() {
        return url("/get_DiaoChangInfo");
    }

    /**
     * shop, place and port are always sent, even when they are 0.
     */
    public static String getUrl_getFishingMap(double longitude, double latitude, int shop, int place, int port) {
        return url("/getFishingMap", "longitude", longitude, "latitude", latitude, "shop", shop, "place", place, "port", port);
    }

    public static String getUrl_tansuoADInfo() {
        return url("/tansuoADInfo");
    }

    /**
     * Every argument is a String; passing null for any of them removes that parameter from the
     * query.
     */
    public static String getUrl_getFisingShop(String dq, String sort, String area, String key, String longitude, String latitude, String order, String typeIds, String cursor) {
        return url("/getFisingShop", "dq", dq, "sort", sort, "area", area, "key", key, "longitude", longitude, "latitude", latitude, "order", order, "typeIds", typeIds, "cursor", cursor);
    }

    public static String getUrl_getFisingShopDetail(String shopId) {
        return url("/getFisingShopDetail", "shopId", shopId);
    }

    public static String getUrl_getFisingShopSerach(String key) {
        return url("/getFisingShopSerach", "key", key);
    }

    public static String getUrl_getLike_catches_list(String username, String cursor) {
        return url("/getLike_catches_list", "username", username, "cursor", cursor);
    }

    public static String getUrl_getLogin() {
        return url("/getLogin");
    }

    public static String getUrl_getMobileAndCode(String mobile, String code) {
        return url("/getMobileAndCode", "mobile", mobile, "code", code);
    }

    public static String getUrl_getNearCatchesEquipmentList(double longitude, double latitude, String code, String cursor, int distance) {
        return url("/getNearCatchesEquipmentList", "longitude", longitude, "latitude", latitude, "code", code, "cursor", cursor, "distance", distance);
    }

    public static String getUrl_getPicture_catches_list(String username, String cursor) {
        return url("/getPicture_catches_list", "username", username, "cursor", cursor);
    }

    public static String getUrl_getPlatFromLogin() {
        return url("/getPlatFromLogin");
    }

    public static String getUrl_getPlatFromLoginWithPhoneNumber() {
        return url("/getPlatFromLoginWithPhoneNumber");
    }

    public static String getUrl_getProductDetail() {
        return url("/getProductDetail");
    }

    public static String getUrl_getProduct_in_post() {
        return url("/getProduct_in_post");
    }

    public static String getUrl_getProduct_in_tool_post() {
        return url("/getProduct_in_tool_post");
    }

    public static String getUrl_getRECENTLY() {
        return url("/getRECENTLY");
    }

    public static String getUrl_getRelease_catches_list(String username, String cursor) {
        return url("/getRelease_catches_list", "username", username, "cursor", cursor);
    }

    public static String getUrl_getReqister() {
        return url("/getReqister");
    }

    public static String getUrl_getUpdatePassword() {
        return url("/getUpdatePassword");
    }

    public static String getUrl_getVoiceCodes() {
        return url("/getVoiceCodes");
    }

    public static String getUrl_get_YJDInfo() {
        return url("/get_YJDInfo");
    }

    public static String getUrl_getfishmen_list(String cursor) {
        return url("/getfishmen_list", "cursor", cursor);
    }

    public static String getUrl_getfishmen_nearby_rook(String cursor, double latitude, double longitude) {
        return url("/getfishmen_nearby_rook", "cursor", cursor, "latitude", latitude, "longitude", longitude);
    }

    public static String getUrl_getfishmen_rich(String cursor) {
        return url("/getfishmen_rich", "cursor", cursor);
    }

    public static String getUrl_getfishmen_rook(String cursor, int limit) {
        return url("/getfishmen_rook", "cursor", cursor, "limit", limit);
    }

    /**
     * No query string; the overload below targets the same path.
     */
    public static String getUrl_getreward() {
        return url("/getreward");
    }

    /**
     * Same path as the no-argument getUrl_getreward; this overload only adds postId and cursor
     * when they are non-null.
     */
    public static String getUrl_getreward(String postId, String cursor) {
        return url("/getreward", "postId", postId, "cursor", cursor);
    }

    public static String getUrl_gold_task() {
        return url("/gold_task");
    }

    public static String getUrl_gps_info_upload() {
        return url("/gps_info_upload");
    }

    public static String getUrl_gps_search_new(double longitude, double latitude) {
        return url("/gps_search_new", "longitude", longitude, "latitude", latitude);
    }

    public static String getUrl_gps_search_new1(double longitude, double latitude) {
        return url("/gps_search_new1", "longitude", longitude, "latitude", latitude);
    }

    public static String getUrl_group_Detail(String groupId) {
        return url("/group_Detail", "groupId", groupId);
    }

    public static String getUrl_group_join(String groupId) {
        return url("/group_join", "groupId", groupId);
    }

    public static String getUrl_group_number_quit(String groupId, String username) {
        return url("/group_number_quit", "groupId", groupId, "username", username);
    }

    public static String getUrl_group_quit(String groupId) {
        return url("/group_quit", "groupId", groupId);
    }

    public static String getUrl_group_search(String keyword) {
        return url("/group_search", "keyword", keyword);
    }

    public static String getUrl_hot_group() {
        return url("/hot_group");
    }

    public static String getUrl_invitationUser_groups(String groupId) {
        return url("/invitationUser_groups", "groupId", groupId);
    }

    public static String getUrl_joinUser_groups(String groupId) {
        return url("/joinUser_groups", "groupId", groupId);
    }

    public static String getUrl_name_skill(String uuid) {
        return url("/name_skill", "uuid", uuid);
    }

    public static String getUrl_news_recomment(String cursor) {
        return url("/news_recomment", "cursor", cursor);
    }

    public static String getUrl_news_skill(String cursor, String uuid) {
        return url("/news_skill", "cursor", cursor, "uuid", uuid);
    }

    public static String getUrl_news_skill_banner(String cursor, String uuid) {
        return url("/news_skill_banner", "cursor", cursor, "uuid", uuid);
    }

    public static String getUrl_news_skill_banner_with_type(String cursor, String uuid, String type) {
        return url("/news_skill_banner_with_type", "cursor", cursor, "uuid", uuid, "type", type);
    }

    public static String getUrl_news_skill_temp(String cursor, String uuid) {
        return url("/news_skill_temp", "cursor", cursor, "uuid", uuid);
    }

    public static String getUrl_requestNewShopCategare(String categareId, String categareName) {
        return url("/requestNewShopCategare", "categareId", categareId, "categareName", categareName);
    }

    public static String getUrl_requestShopCategare() {
        return url("/requestShopCategare");
    }

    /**
     * page and pageSize are ints and always sent; (1.0, 2.0, 0, 10) gives
     * ...?longitude=1.0&latitude=2.0&page=0&pageSize=10.
     */
    public static String getUrl_same_city(double longitude, double latitude, int page, int pageSize) {
        return url("/same_city", "longitude", longitude, "latitude", latitude, "page", page, "pageSize", pageSize);
    }

    public static String getUrl_search_group_and_fishmen_keyword(String keyword) {
        return url("/search_group_and_fishmen_keyword", "keyword", keyword);
    }

    public static String getUrl_search_keyword(double longitude, double latitude, String keyword) {
        return url("/search_keyword", "longitude", longitude, "latitude", latitude, "keyword", keyword);
    }

    public static String getUrl_search_lbs(double longitude, double latitude, String keyword) {
        return url("/search_lbs", "longitude", longitude, "latitude", latitude, "keyword", keyword);
    }

    public static String getUrl_search_skill(String cursor, String keyword) {
        return url("/search_skill", "cursor", cursor, "keyword", keyword);
    }

    public static String getUrl_sendCatchesAttention() {
        return url("/sendCatchesAttention");
    }

    public static String getUrl_sendCatchesLike() {
        return url("/sendCatchesLike");
    }

    public static String getUrl_sendCatchesPost() {
        return url("/sendCatchesPost");
    }

    public static String getUrl_sendGroupPostShare() {
        return url("/sendGroupPostShare");
    }

    public static String getUrl_sendNewAdvice() {
        return url("/sendNewAdvice");
    }

    public static String getUrl_sendNewAdviceAppeal() {
        return url("/sendNewAdviceAppeal");
    }

    public static String getUrl_sendPlaceBCRL() {
        return url("/sendPlaceBCRL");
    }

    public static String getUrl_sendPlaceDianPing() {
        return url("/sendPlaceDianPing");
    }

    public static String getUrl_sendPlaceImg() {
        return url("/sendPlaceImg");
    }

    public static String getUrl_sendPostCollect() {
        return url("/sendPostCollect");
    }

    public static String getUrl_sendPostCollectDC() {
        return url("/sendPostCollectDC");
    }

    public static String getUrl_sendPostCollectShop() {
        return url("/sendPostCollectShop");
    }

    public static String getUrl_sendPostCommonReport() {
        return url("/sendPostCommonReport");
    }

    public static String getUrl_sendPostFilter() {
        return url("/sendPostFilter");
    }

    public static String getUrl_sendPostReport() {
        return url("/sendPostReport");
    }

    public static String getUrl_sendPostSTT() {
        return url("/sendPostSTT");
    }

    public static String getUrl_sendPostShare() {
        return url("/sendPostShare");
    }

    public static String getUrl_sendPostWeatherPush() {
        return url("/sendPostWeatherPush");
    }

    public static String getUrl_sendPostWriteEquitment() {
        return url("/sendPostWriteEquitment");
    }

    public static String getUrl_sendShopCommentData() {
        return url("/sendShopCommentData");
    }

    public static String getUrl_sendShopCommnet(String shopId) {
        return url("/sendShopCommnet", "shopId", shopId);
    }

    public static String getUrl_sendShopDianPing() {
        return url("/sendShopDianPing");
    }

    public static String getUrl_sendShopHotKeyWord() {
        return url("/sendShopHotKeyWord");
    }

    public static String getUrl_sendShopHotPlaceHold() {
        return url("/sendShopHotPlaceHold");
    }

    public static String getUrl_sendShopImg() {
        return url("/sendShopImg");
    }

    public static String getUrl_sendVideoPost() {
        return url("/sendVideoPost");
    }

    public static String getUrl_sendWeatherAdHub() {
        return url("/sendWeatherAdHub");
    }

    public static String getUrl_shareInfo(String type, String infoId, String shareType) {
        return url("/shareInfo", "type", type, "infoId", infoId, "shareType", shareType);
    }

    public static String getUrl_updateOldPasswod() {
        return url("/updateOldPasswod");
    }

    public static String getUrl_updatePostWriteEquitment(String id) {
        return url("/updatePostWriteEquitment", "id", id);
    }

    public static String getUrl_update_group_ad(String groupId, String adId) {
        return url("/update_group_ad", "groupId", groupId, "adId", adId);
    }

    public static String getUrl_update_version() {
        return url("/update_version");
    }

    public static String getUrl_upload_device() {
        return url("/upload_device");
    }

    public static String geturl_getcatches_collect_equipmentlist() {
        return url("/getcatches_collect_equipmentlist");
    }

    public static String geturl_getcatches_collect_equipmentlistuplist(String cursor) {
        return url("/getcatches_collect_equipmentlistuplist", "cursor", cursor);
    }

    public static String geturl_getcatches_user_equipmentlist() {
        return url("/getcatches_user_equipmentlist");
    }

    public static String geturl_getcatches_user_equipmentlistuplist(String cursor) {
        return url("/getcatches_user_equipmentlistuplist", "cursor", cursor);
    }

    /**
     * 修改用户信息(昵称、性别、钓龄、头像、技能标签、所在地)，PUT
     */
    public static String getUrl_putUserInfo() {
        // The path only; the PUT method and the body are chosen by the caller.
        return url("/putUserInfo");
    }

    /**
     * 我的页面的广告位
     */
    public static String getUrl_accountADInfo() {
        return url("/accountADInfo");
    }

    /**
     * 消息页面的广告位
     */
    public static String getUrl_messageADInfo() {
        return url("/messageADInfo");
    }

    /**
     * 榜单首页(新晋、贡献、土豪各前几名)
     */
    public static String getUrl_rankIndexInfo() {
        return url("/rankIndexInfo");
    }

    /**
     * 我的等级与积分任务
     */
    public static String getUrl_scoreTaskAccountInfo() {
        return url("/scoreTaskAccountInfo");
    }
}
