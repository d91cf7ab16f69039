// Stand-in for the app's server (see stubs/server): the campaign (活动 / 游钓) endpoints.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Campaigns: publish, the lists (all, by area and trip days, nearby, hot, overseas; the hot /
 * deep-sea / long-trip lists; a user's posted and wanted campaigns; the caller's collected ones),
 * one campaign, want and collect, delete (author only), the weather page's strip, the detail page and
 * the web lists of the top row (钓鱼专线, 商务团建, 私人定制).
 * Tables: campaigns (id -> record as posted, plus _id, actor (username), created, want_count,
 * look_count, area_code), campaign_wants / campaign_collects (campaign id -> {username: time}).
 * Areas are the provinces of data/places.json, coded 1.. in their order; code 0 (and 10, the
 * newest-first tab) means every area. Lists page with the index cursor of {@link Json#page}.
 * Campaign reports go to /sendPostReport (inform_type "activity"), kept by the catch area.
 */
public class CampaignHandlers implements Area {

    static final int PAGE = 10;
    /** Trip days at and above which the "3" filter matches, and a campaign counts as long. */
    static final int LONG_DAYS = 3;

    @Override
    public void register(Router router) {
        router.get("/activity_area", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return areaList(request);
            }
        });
        router.get("/activity_type", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return list(request, byType(request.store(), request.query("type")));
            }
        });
        router.get("/activity_user", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return list(request, ofUser(request.store(), Json.need(queryJson(request), "username", "用户")));
            }
        });
        router.get("/activity_collect_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                return list(request, marked(request.store(), "campaign_collects", user.getString("username")));
            }
        });
        router.get("/activity_detail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = campaignOf(request.store(), request.query("postId"));
                return Json.entities(Collections.singletonList(view(request, record, request.user(), null)));
            }
        });
        router.get("/activity_weather", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                List<JSONObject> items = new ArrayList<JSONObject>();
                for (JSONObject record : newest(request.store())) {
                    if (items.size() == 5) {
                        break;
                    }
                    items.add(Json.obj("_id", record.getString("_id"), "area_name", areaName(record),
                            "thumbnail_image_url", thumbnail(record), "redirect_url", detailUrl(request, record)));
                }
                return Json.entities(items);
            }
        });
        router.post("/activity_post", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject posted = request.json();
                Json.need(posted, "title", "活动标题");
                int people = posted.getIntValue("people_count");
                if (people < 1 || people > 50) {
                    throw ApiError.common("活动人数为1-50人");
                }
                if (posted.getLongValue("end_date") < posted.getLongValue("begin_date")) {
                    throw ApiError.common("结束时间不能早于开始时间");
                }
                JSONObject record = store(request.store(), user.getString("username"), posted);
                return Json.entities(Collections.singletonList(view(request, record, user, "post")));
            }
        });
        router.post("/activity_want", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = campaignOf(request.store(), Json.need(request.json(), "post_id", "活动"));
                JSONObject wants = marks(request.store(), "campaign_wants", record.getString("_id"));
                toggle(wants, user.getString("username"));
                record.put("want_count", wants.size());
                return Json.entities(Collections.singletonList(view(request, record, user, null)));
            }
        });
        router.post("/activity_collect", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = campaignOf(request.store(), Json.need(request.json(), "post_id", "活动"));
                marks(request.store(), "campaign_collects", record.getString("_id")).put(user.getString("username"), System.currentTimeMillis());
                return new JSONObject();
            }
        });
        router.delete("/activity_collect", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = campaignOf(request.store(), request.query("postId"));
                marks(request.store(), "campaign_collects", record.getString("_id")).remove(user.getString("username"));
                return new JSONObject();
            }
        });
        router.delete("/activity_delete", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = campaignOf(request.store(), request.query("postId"));
                if (!user.getString("username").equals(record.getString("actor"))) {
                    throw ApiError.common("只能删除自己发布的活动");
                }
                request.store().table("campaigns").remove(record.getString("_id"));
                request.store().table("campaign_wants").remove(record.getString("_id"));
                request.store().table("campaign_collects").remove(record.getString("_id"));
                return new JSONObject();
            }
        });
        router.get("/activity/list_custom_1", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return customList(request, "钓鱼专线", 2, 0);
            }
        });
        router.get("/activity/list_custom_2", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return customList(request, "商务团建", 0, 10);
            }
        });
        router.get("/activity/customization", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return html("私人定制", "<p>时间、地点、目标鱼由你定，客服电话 <a href=\"tel:4000000000\">4000000000</a></p>");
            }
        });
        router.get("/activity/detail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = campaignOf(request.store(), request.query("id"));
                record.put("look_count", record.getIntValue("look_count") + 1);
                return detailPage(request, record);
            }
        });
    }

    // ---- lists

    /** The web lists of the campaign page's top row: 钓鱼专线 (multi-day trips), 商务团建 (groups of 10 and more). */
    static Reply customList(ApiRequest request, String title, int minDays, int minPeople) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JSONObject record : newest(request.store())) {
            if (record.getIntValue("day_count") >= minDays && record.getIntValue("people_count") >= minPeople) {
                body.append("<li><a href=\"").append(esc(detailUrl(request, record))).append("\">").append(esc(record.getString("title")))
                        .append("</a> ").append(esc(activityDate(record.getLongValue("begin_date"), record.getLongValue("end_date")))).append("</li>");
            }
        }
        return html(title, body.append("</ul>").toString());
    }

    private static JSONObject queryJson(ApiRequest request) {
        return Json.obj("username", request.query("username"));
    }

    static Object areaList(ApiRequest request) {
        Store store = request.store();
        int code = request.queryInt("code", 0);
        int days = request.queryInt("days", 0);
        int areaType = request.queryInt("area_type", 0);
        int sort = request.queryInt("sort", 0);
        boolean overseas = request.queryInt("is_overseas", 0) == 1;
        final double lat = request.queryDouble("latitude", 0);
        final double lon = request.queryDouble("longitude", 0);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            if (code != 0 && code != 10 && code != record.getIntValue("area_code")) {
                continue;
            }
            int dayCount = record.getIntValue("day_count");
            if (days > 0 && (days >= LONG_DAYS ? dayCount < LONG_DAYS : dayCount != days)) {
                continue;
            }
            if (overseas != !"CN".equals(countryCode(record))) {
                continue;
            }
            if (areaType == 4 && distanceKm(record, lat, lon) == Double.MAX_VALUE) {
                continue;
            }
            items.add(record);
        }
        if (areaType == 4) {
            Collections.sort(items, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(distanceKm(a, lat, lon), distanceKm(b, lat, lon));
                }
            });
        } else if (sort == 2) {
            sortByWants(items);
        }
        JSONObject answer = list(request, items);
        boolean index = request.queryInt("flag", 0) == 0;
        if (index && (request.query("cursor") == null || request.query("cursor").length() == 0)) {
            answer.put("area", areas());
            answer.put("banners", new JSONArray());
            answer.put("new_shortcut", new JSONArray());
        }
        return answer;
    }

    /** hot_type: most wanted first; deep_type: 深海 in title or description; alaw_type: long trips. */
    static List<JSONObject> byType(Store store, String type) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            String text = record.getString("title") + " " + record.getString("desc");
            if ("deep_type".equals(type) && !text.contains("深海")) {
                continue;
            }
            if ("alaw_type".equals(type) && record.getIntValue("day_count") < LONG_DAYS) {
                continue;
            }
            items.add(record);
        }
        if ("hot_type".equals(type)) {
            sortByWants(items);
        }
        return items;
    }

    /** A user's posted campaigns and the ones the user wants, newest first, each with its type. */
    static List<JSONObject> ofUser(Store store, String username) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            if (username.equals(record.getString("actor"))) {
                items.add(typed(record, "post"));
            } else if (marks(store, "campaign_wants", record.getString("_id")).containsKey(username)) {
                items.add(typed(record, "want"));
            }
        }
        return items;
    }

    private static JSONObject typed(JSONObject record, String type) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(record);
        copy.put("type", type);
        return copy;
    }

    static List<JSONObject> marked(Store store, String table, String username) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            if (marks(store, table, record.getString("_id")).containsKey(username)) {
                items.add(record);
            }
        }
        return items;
    }

    /** One page of campaigns as the app reads them (CampaignResponseEntity). */
    static JSONObject list(ApiRequest request, List<JSONObject> records) {
        JSONObject viewer = request.user();
        JSONObject page = Json.page(records, request.query("cursor"), PAGE);
        JSONArray views = new JSONArray();
        JSONArray entities = page.getJSONArray("entities");
        for (int i = 0; i < entities.size(); i++) {
            JSONObject record = entities.getJSONObject(i);
            views.add(view(request, record, viewer, record.getString("type")));
        }
        page.put("entities", views);
        return page;
    }

    static List<JSONObject> newest(Store store) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONObject table = store.table("campaigns");
        for (String id : table.keySet()) {
            items.add(table.getJSONObject(id));
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = Long.compare(b.getLongValue("created"), a.getLongValue("created"));
                return byTime != 0 ? byTime : Long.compare(number(b), number(a));
            }
        });
        return items;
    }

    /** The sequence number of a campaign id ("a12" -> 12): later posts have higher numbers. */
    private static long number(JSONObject record) {
        return Long.parseLong(record.getString("_id").substring(1));
    }

    private static void sortByWants(List<JSONObject> items) {
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("want_count") - a.getIntValue("want_count");
            }
        });
    }

    /** {area, code} of every province of the place table, after 全部 (code 0). */
    static JSONArray areas() {
        JSONArray areas = new JSONArray();
        areas.add(Json.obj("area", "全部", "code", "0", "_id", "0"));
        List<String> provinces = provinces();
        for (int i = 0; i < provinces.size(); i++) {
            String code = String.valueOf(i + 1);
            areas.add(Json.obj("area", provinces.get(i), "code", code, "_id", code));
        }
        return areas;
    }

    private static List<String> provinces() {
        Set<String> names = new LinkedHashSet<String>();
        JSONArray places = Places.all();
        for (int i = 0; i < places.size(); i++) {
            String province = places.getJSONObject(i).getString("province");
            if (province != null) {
                names.add(province);
            }
        }
        return new ArrayList<String>(names);
    }

    // ---- records

    /** Stores a posted campaign (CampaignPostEntity keys) of this user; tests seed lists with it. */
    public static JSONObject store(Store store, String username, JSONObject posted) {
        String id = "a" + store.nextId("campaigns");
        JSONObject record = new JSONObject(true);
        record.putAll(posted);
        record.put("_id", id);
        record.put("actor", username);
        record.put("created", System.currentTimeMillis());
        record.put("want_count", 0);
        record.put("look_count", 0);
        record.put("status", 1);
        JSONObject point = posted.getJSONObject("begin_point");
        String province = point == null ? null : point.getString("province");
        record.put("area_code", province == null ? 0 : provinces().indexOf(province) + 1);
        store.table("campaigns").put(id, record);
        return record;
    }

    static JSONObject campaignOf(Store store, String id) {
        JSONObject record = id == null ? null : store.table("campaigns").getJSONObject(id);
        if (record == null) {
            throw ApiError.notFound("活动不存在");
        }
        return record;
    }

    /** A campaign as the app reads it (CampaignEntity). */
    static JSONObject view(ApiRequest request, JSONObject record, JSONObject viewer, String type) {
        Store store = request.store();
        JSONObject view = new JSONObject(true);
        view.putAll(record);
        JSONObject author = AccountHandlers.findUser(store, record.getString("actor"));
        view.put("actor", author == null ? Json.obj("username", record.getString("actor")) : AccountHandlers.view(author));
        view.put("content", record.getString("desc"));
        view.put("area_name", areaName(record));
        view.put("thumbnail_image_url", thumbnail(record));
        JSONObject point = record.getJSONObject("begin_point");
        view.put("fish_address", point == null ? null : point.getString("address"));
        view.put("redirect_url", detailUrl(request, record));
        view.put("price_object", Json.obj("price", record.getString("price"), "payment", "元/人"));
        view.put("activity_date", activityDate(record.getLongValue("begin_date"), record.getLongValue("end_date")));
        view.put("want", viewer != null && marks(store, "campaign_wants", record.getString("_id")).containsKey(viewer.getString("username")));
        view.put("type", type == null ? "post" : type);
        view.remove("area_code");
        return view;
    }

    /** 开始与结束日期，如 "06.01-06.03"；同一天只写一个。 */
    static String activityDate(long begin, long end) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        String from = format.format(new Date(begin));
        String to = format.format(new Date(end));
        return from.equals(to) || end <= 0 ? from : from + "-" + to;
    }

    private static String areaName(JSONObject record) {
        JSONObject point = record.getJSONObject("begin_point");
        if (point == null) {
            return "";
        }
        String city = point.getString("city");
        return city == null || city.length() == 0 ? Json.str(point, "province") : city;
    }

    private static String countryCode(JSONObject record) {
        JSONObject point = record.getJSONObject("begin_point");
        String code = point == null ? null : point.getString("country_code");
        return code == null || code.length() == 0 ? "CN" : code;
    }

    private static String thumbnail(JSONObject record) {
        JSONArray page = record.getJSONArray("page");
        return page == null || page.isEmpty() ? null : page.getJSONObject(0).getString("image_url");
    }

    private static String detailUrl(ApiRequest request, JSONObject record) {
        return request.server().url() + "/activity/detail?id=" + record.getString("_id");
    }

    /** Distance from the campaign's meeting point (begin_point lat/lon or GeoJSON location); MAX_VALUE without one. */
    static double distanceKm(JSONObject record, double lat, double lon) {
        JSONObject point = record.getJSONObject("begin_point");
        if (point == null) {
            return Double.MAX_VALUE;
        }
        if (point.get("lat") != null && point.get("lon") != null) {
            return Places.distanceKm(lat, lon, point.getDoubleValue("lat"), point.getDoubleValue("lon"));
        }
        JSONObject location = point.getJSONObject("location");
        JSONArray coordinates = location == null ? null : location.getJSONArray("coordinates");
        if (coordinates == null || coordinates.size() < 2) {
            return Double.MAX_VALUE;
        }
        return Places.distanceKm(lat, lon, coordinates.getDoubleValue(1), coordinates.getDoubleValue(0));
    }

    static JSONObject marks(Store store, String table, String id) {
        JSONObject marks = store.table(table).getJSONObject(id);
        if (marks == null) {
            marks = new JSONObject(true);
            store.table(table).put(id, marks);
        }
        return marks;
    }

    private static void toggle(JSONObject marks, String username) {
        if (marks.containsKey(username)) {
            marks.remove(username);
        } else {
            marks.put(username, System.currentTimeMillis());
        }
    }

    // ---- the detail page

    static Reply detailPage(ApiRequest request, JSONObject record) {
        JSONObject view = view(request, record, request.user(), null);
        JSONObject actor = view.getJSONObject("actor");
        StringBuilder body = new StringBuilder("<dl>");
        row(body, "发起人", actor.getString("nick") == null ? actor.getString("username") : actor.getString("nick"));
        row(body, "时间", view.getString("activity_date"));
        row(body, "天数", view.getString("day_count"));
        row(body, "集合地点", view.getString("fish_address"));
        row(body, "目标鱼", view.getString("target_fish"));
        row(body, "钓法", view.getString("fishingSkill"));
        row(body, "费用", view.getString("price"));
        row(body, "人数", view.getString("people_count"));
        row(body, "想去", view.getString("want_count"));
        row(body, "领队电话", view.getString("team_mobile"));
        row(body, "紧急联系电话", view.getString("emergent_mobile"));
        body.append("</dl>");
        String thumbnail = view.getString("thumbnail_image_url");
        if (thumbnail != null) {
            body.append("<p><img src=\"").append(esc(thumbnail)).append("\" width=\"100%\"></p>");
        }
        if (view.getString("desc") != null) {
            body.append("<p>").append(esc(view.getString("desc"))).append("</p>");
        }
        return html(view.getString("title"), body.toString());
    }

    static Reply html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>";
        try {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void row(StringBuilder body, String name, String value) {
        if (value != null && value.length() > 0) {
            body.append("<dt>").append(name).append("</dt><dd>").append(esc(value)).append("</dd>");
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
