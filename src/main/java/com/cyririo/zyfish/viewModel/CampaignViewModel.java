package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cyririo.zyfish.domain.campaign.CampaignPostEntity;
import com.cyririo.zyfish.domain.campaign.CampaignReportEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWantEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherResponseEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动(游钓)：列表、发布、想去、收藏与举报。
 * Lists are paged by the server's cursor: a refresh sends none, a next page sends the cursor of
 * the last answer, and hasMore() tells whether that answer had one.
 */
public class CampaignViewModel extends BaseViewModel {

    /**
     * Cursor of the last list answer; null when there is no next page.
     */
    private String cursor;

    /**
     * Cursors of the same-city lists, one per list type, keyed by the name of the type
     * (ZYSameCityBaseFragment.ActivityEunmType).
     */
    private final Map<String, String> newCursors = new HashMap<String, String>();

    public CampaignViewModel(Context context) {
        super(context);
    }

    /**
     * 活动列表：按地区(code)、天数(days)、附近(areaType 4, 带经纬度)、排序(sort 2 为热门)筛选；
     * flag 0 为首页(带banner、地区和快捷入口)，1 为子列表。
     */
    public void fetchActivityAreaData(int code, int days, int areaType, int sort, int flag, final boolean refresh, double lon, double lat, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        // Every list except the same-city ones shares one cursor. After switching to another list,
        // refresh first, or the next page continues from the other list's cursor.
        String url = url("/activity_area", "code", code, "days", days, "area_type", areaType, "sort", sort, "flag", flag,
                "longitude", lon, "latitude", lat, "cursor", refresh ? null : cursor);
        fetchList(url, callBack);
    }

    /**
     * 旧版地区列表：只按地区代码。
     */
    public void fetchActivityAreaData(String code, final boolean refresh, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        // Zeros and flag 1 fill the newer parameters, so the code-only call gets the sub-list.
        String url = url("/activity_area", "code", code, "days", 0, "area_type", 0, "sort", 0, "flag", 1,
                "cursor", refresh ? null : cursor);
        fetchList(url, callBack);
    }

    /**
     * 热门、深海、远征列表：type 为 hot_type、deep_type 或 alaw_type。
     */
    public void fetchTypeActivityData(String type, boolean refresh, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        fetchList(url("/activity_type", "type", type, "cursor", refresh ? null : cursor), callBack);
    }

    /**
     * 我收藏的活动
     */
    public void fetchCollectActivityAreaData(boolean refresh, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        fetchList(url("/activity_collect_list", "cursor", refresh ? null : cursor), callBack);
    }

    /**
     * 同城页的活动列表，每种列表(附近 areaType 4、海外 isOverseas 1、热门)各自分页。
     */
    public void fetchNewActivityAreaData(int activityType, int days, int areaType, int sort, int isOverseas, boolean refresh, double lon, double lat,
                                         final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        // areaType 4 wins over isOverseas, so a nearby overseas list pages as FUJIN_TYPE. These
        // keys must equal the ActivityEunmType names, because hasNewLoadMore looks them up by
        // name().
        final String type = areaType == 4 ? "FUJIN_TYPE" : isOverseas == 1 ? "HAIWAI_TYPE" : "REMEN_TYPE";
        String url = url("/activity_area", "code", activityType, "days", days, "area_type", areaType, "sort", sort, "flag", 1,
                "is_overseas", isOverseas, "longitude", lon, "latitude", lat, "cursor", refresh ? null : newCursors.get(type));
        execute(new AppFastJsonRequest<CampaignResponseEntity>(mContext, Request.Method.GET, url, null, CampaignResponseEntity.class,
                new Response.Listener<CampaignResponseEntity>() {
                    @Override
                    public void onResponse(CampaignResponseEntity response) {
                        // A null answer stores null for this type, so hasNewLoadMore turns false
                        // for it.
                        newCursors.put(type, response == null ? null : response.getCursor());
                        handleResponseOnMainThread(callBack, response);
                    }
                }, errorListener(callBack)));
    }

    /**
     * @param type a ZYSameCityBaseFragment.ActivityEunmType
     */
    public boolean hasNewLoadMore(Enum<?> type) {
        // A type that was never loaded has no entry, so it reports no more pages.
        return !TextUtils.isEmpty(newCursors.get(type.name()));
    }

    /**
     * 一个活动(entities 只有这一项)；活动已删除时服务器答 404。
     */
    public void fetchActivityDetail(String postId, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        send(Request.Method.GET, url("/activity_detail", "postId", postId), null, callBack);
    }

    /**
     * 天气页附近的活动
     */
    public void fetchWeatherDeatailActivityData(final BaseRequestCallBack<CampaignWeatherResponseEntity> callBack) {
        // With no pairs, url() gives only the prefix and path.
        execute(new AppFastJsonRequest<CampaignWeatherResponseEntity>(mContext, Request.Method.GET, url("/activity_weather"), null,
                CampaignWeatherResponseEntity.class, this.<CampaignWeatherResponseEntity>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * 发布活动；应答的 entities 含新活动。
     */
    public void sendActivityPost(CampaignPostEntity entity, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        send(Request.Method.POST, url("/activity_post"), entity, callBack);
    }

    /**
     * 想去/取消想去；应答的 entities 含更新后的活动。
     */
    public void sendActivityWant(CampaignWantEntity entity, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        send(Request.Method.POST, url("/activity_want"), entity, callBack);
    }

    /**
     * 举报活动
     */
    public void report(String postId, String text, final BaseRequestCallBack<JSONObject> callBack) {
        CampaignReportEntity entity = new CampaignReportEntity();
        entity.setInformType("activity");
        entity.setPostId(postId);
        entity.setContent(text);
        execute(new AppFastJsonRequest<com.alibaba.fastjson.JSONObject>(mContext, Request.Method.POST, AppApi.getUrl_sendPostReport(), entity,
                com.alibaba.fastjson.JSONObject.class, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response) {
                // The fastjson answer is dropped. The callback gets an empty org.json JSONObject
                // as the sign of success.
                handleResponseOnMainThread(callBack, new JSONObject());
            }
        }, errorListener(callBack)));
    }

    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }

    private void fetchList(String url, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        execute(new AppFastJsonRequest<CampaignResponseEntity>(mContext, Request.Method.GET, url, null, CampaignResponseEntity.class,
                new Response.Listener<CampaignResponseEntity>() {
                    @Override
                    public void onResponse(CampaignResponseEntity response) {
                        // A null answer clears the cursor, so hasMore() turns false.
                        cursor = response == null ? null : response.getCursor();
                        handleResponseOnMainThread(callBack, response);
                    }
                }, errorListener(callBack)));
    }

    private void send(int method, String url, Object body, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        execute(new AppFastJsonRequest<CampaignResponseEntity>(mContext, method, url, body, CampaignResponseEntity.class,
                this.<CampaignResponseEntity>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * SERVER_URL_PREFIX + path with the pairs as query parameters; null values are left out.
     */
    static String url(String path, Object... namesAndValues) {
        // Example: url("/a", "x", 1, "c", null) gives SERVER_URL_PREFIX + "/a?x=1". Values are
        // form-encoded, so a space becomes "+", and names are not encoded.
        StringBuilder builder = new StringBuilder(AppApi.SERVER_URL_PREFIX).append(path);
        char separator = '?';
        // A last name without a value is skipped.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value == null) {
                continue;
            }
            try {
                builder.append(separator).append(namesAndValues[i]).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(separator).append(namesAndValues[i]).append('=').append(value);
            }
            separator = '&';
        }
        return builder.toString();
    }
}
