// Stand-in for the app's server (see stubs/server): the explore map, its place search and overlays.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Explore (探索) endpoints. Sites and shops come from data/explore.json plus those kept in the store
 * tables fishing_places / fishing_shops (id -> record of the same shape); ports are the ports of
 * data/weather.json's stations; search places also take data/places.json.
 *
 * GET /getFishingMap?longitude&latitude&shop&place&port -> {entities:{fishing_place[], fishing_shop[], fishing_port[]}}
 *     markers {_id, name, lat, lon} within MAP_RADIUS_KM of the point; a kind is left out when its flag is not 1
 * GET /tansuoADInfo -> {entities:[]} (no explore ad)
 * GET /getFisingPlace, /getFisingShop ?longitude&latitude&devLongitude&devLatitude&all&sort&cursor
 *     -> {entities:[site], cursor, count, sort[], gps_info}; sort "20" most viewed first, else nearest first;
 *     all "1" every site, else only within LIST_RADIUS_KM. /getFisingShop also takes the older parameter
 *     names (dq, sort, area, key, longitude, latitude = the same values in the same order).
 * GET /search_keyword?longitude&latitude&keyword -> {entities:[{name,address,province,city,area,location{lat,lon,country_code}}]}
 *     places whose name or address holds the keyword, nearest first
 * GET /search_lbs?longitude&latitude&keyword -> places around the point, nearest first, one page;
 *     "keyword" carries the paging cursor (LocationMapActivity passes its cursor there)
 * GET /getFishMen_NearBy?longitude&latitude&cursor -> {entities:[account], cursor, count}: anglers whose last
 *     position (gps_info) is within ANGLER_RADIUS_KM, nearest first, without the caller
 * GET /getfishmen_nearby_rook?cursor&latitude&longitude -> {entities:[account], cursor, count, max}: the same
 *     anglers ranked by score; max is the number of ranked anglers
 * GET /getCatchesTanSuoFishMenNearByListUpList?cursor&latitude&longitude -> {entities:[{username, nick,
 *     avatar_url, follow, fishingSkill[], last_post_images[]}], cursor}
 * GET /getCatchesTanSuoInterestFishMenListUpList -> {coastal_city:[{city}], entities:[{name, url, selected}]}: the cities
 *     that catches were posted in (the nearest place's city within CATCH_RADIUS_KM), most catches first, and the
 *     catch types to browse (the newest feed's filter chips; url is the type)
 * GET /getCatchesNewestList?rem&latitude&longitude&limit, /getCatchesNewestUpList?cursor&...,
 *     /getCatchesNearbyList?latitude&longitude, /getCatchesNearbyUpList?...&cursor -> CatchesEntityResponse of the
 *     catches within CATCH_RADIUS_KM of the point (a site's nearby catches, the nearby feed), newest first
 * GET /getNearCatchesEquipmentList?longitude&latitude&code&cursor&distance -> CatchesEntityResponse of the
 *     second-hand gear posts (catch records with tag_tool 1, each a gear row with its page link), newest first;
 *     code "20" only those within distance km (GEAR_RADIUS_KM when 0) of the point, "10" all
 */
public class ExploreHandlers implements Area {

    static final double MAP_RADIUS_KM = 50;
    static final double LIST_RADIUS_KM = 100;
    static final double ANGLER_RADIUS_KM = 100;
    static final double GEAR_RADIUS_KM = 100;
    static final double CATCH_RADIUS_KM = 50;
    static final int PAGE = 10;

    private static JSONObject data;
    private static List<JSONObject> ports;

    @Override
    public void register(Router router) {
        router.get("/getFishingMap", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                double lat = request.queryDouble("latitude", 0);
                double lon = request.queryDouble("longitude", 0);
                JSONObject entities = new JSONObject(true);
                entities.put("fishing_place", markers(request.queryInt("place", 0) == 1 ? sites(request.store(), "fishing_place") : null, lat, lon));
                entities.put("fishing_shop", markers(request.queryInt("shop", 0) == 1 ? sites(request.store(), "fishing_shop") : null, lat, lon));
                entities.put("fishing_port", markers(request.queryInt("port", 0) == 1 ? ports() : null, lat, lon));
                return Json.obj("entities", entities);
            }
        });
        router.get("/tansuoADInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.entities(new ArrayList<Object>());
            }
        });
        router.get("/getFisingPlace", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return siteList(request, "fishing_place", request.query("longitude"), request.query("latitude"),
                        request.query("all"), request.query("sort"));
            }
        });
        router.get("/getFisingShop", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                if (request.query("dq") != null) {
                    // Older names: the values arrive in the same order (lon, lat, device lon, device lat, all, sort).
                    return siteList(request, "fishing_shop", request.query("dq"), request.query("sort"),
                            request.query("longitude"), request.query("latitude"));
                }
                return siteList(request, "fishing_shop", request.query("longitude"), request.query("latitude"),
                        request.query("all"), request.query("sort"));
            }
        });
        router.get("/search_keyword", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String keyword = request.query("keyword");
                List<JSONObject> found = new ArrayList<JSONObject>();
                if (keyword != null && keyword.trim().length() > 0) {
                    for (JSONObject place : searchPlaces(request.store())) {
                        if (place.getString("name").contains(keyword.trim()) || place.getString("address").contains(keyword.trim())) {
                            found.add(place);
                        }
                    }
                }
                return Json.page(byDistance(found, request.queryDouble("latitude", 0), request.queryDouble("longitude", 0)), null, PAGE);
            }
        });
        router.get("/search_lbs", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.page(byDistance(searchPlaces(request.store()), request.queryDouble("latitude", 0),
                        request.queryDouble("longitude", 0)), request.query("keyword"), PAGE);
            }
        });
        router.get("/getFishMen_NearBy", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                List<JSONObject> anglers = anglersNear(request, request.queryDouble("latitude", 0), request.queryDouble("longitude", 0));
                return Json.page(views(anglers), request.query("cursor"), PAGE);
            }
        });
        router.get("/getfishmen_nearby_rook", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                List<JSONObject> anglers = anglersNear(request, request.queryDouble("latitude", 0), request.queryDouble("longitude", 0));
                Collections.sort(anglers, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.getLongValue("score"), a.getLongValue("score"));
                    }
                });
                JSONObject answer = Json.page(views(anglers), request.query("cursor"), PAGE);
                // max is how many places the ranking has: the app lists no more rows than that
                answer.put("max", anglers.size());
                return answer;
            }
        });
        Handler nearCatches = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                double lat = request.queryDouble("latitude", 0);
                double lon = request.queryDouble("longitude", 0);
                List<JSONObject> near = new ArrayList<JSONObject>();
                for (JSONObject record : CatchHandlers.newest(request.store())) {
                    if (CatchHandlers.distanceKm(record, lat, lon) <= CATCH_RADIUS_KM) {
                        near.add(record);
                    }
                }
                return CatchHandlers.feed(request, near);
            }
        };
        router.get("/getCatchesNewestList", nearCatches);
        router.get("/getCatchesNewestUpList", nearCatches);
        router.get("/getCatchesNearbyList", nearCatches);
        router.get("/getCatchesNearbyUpList", nearCatches);
        router.get("/getNearCatchesEquipmentList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return nearGear(request);
            }
        });
        router.get("/getCatchesTanSuoInterestFishMenListUpList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject answer = Json.obj("coastal_city", catchCities(request.store()));
                answer.put("entities", CatchHandlers.filters(null));
                return answer;
            }
        });
        router.get("/getCatchesTanSuoFishMenNearByListUpList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                // ZYHarvestPresenter hands (longitude, latitude) to tanSuoFishMenNearByHarvestList(latitude,
                // longitude), so "latitude" carries the longitude (as for the explore catch feed).
                double lon = request.queryDouble("latitude", 0);
                double lat = request.queryDouble("longitude", 0);
                JSONObject viewer = request.user();
                JSONObject followed = viewer == null ? new JSONObject() : CatchHandlers.following(request.store(), viewer.getString("username"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject angler : anglersNear(request, lat, lon)) {
                    rows.add(anglerRow(request.store(), angler, followed));
                }
                return Json.page(rows, request.query("cursor"), PAGE);
            }
        });
    }

    // ---- interest cities

    /** The cities of the stored catches as [{city}], the city with the most catches first. */
    static List<JSONObject> catchCities(Store store) {
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JSONObject record : CatchHandlers.newest(store)) {
            JSONObject gps = record.getJSONObject("gps_info");
            if (gps == null || gps.get("lat") == null || gps.get("lon") == null) {
                continue;
            }
            JSONObject place = Places.nearest(gps.getDoubleValue("lat"), gps.getDoubleValue("lon"));
            if (place == null || CatchHandlers.distanceKm(record, place.getDoubleValue("lat"), place.getDoubleValue("lon")) > CATCH_RADIUS_KM) {
                continue;
            }
            String city = place.getString("city");
            counts.put(city, counts.containsKey(city) ? counts.get(city) + 1 : 1);
        }
        List<String> cities = new ArrayList<String>(counts.keySet());
        Collections.sort(cities, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String city : cities) {
            rows.add(Json.obj("city", city));
        }
        return rows;
    }

    // ---- second-hand gear

    static JSONObject nearGear(ApiRequest request) {
        double lat = request.queryDouble("latitude", 0);
        double lon = request.queryDouble("longitude", 0);
        double radius = request.queryDouble("distance", 0);
        if (radius <= 0) {
            radius = GEAR_RADIUS_KM;
        }
        boolean nearby = !"10".equals(request.query("code"));
        JSONObject viewer = request.user();
        List<JSONObject> views = new ArrayList<JSONObject>();
        for (JSONObject record : CatchHandlers.newest(request.store())) {
            if (record.getIntValue("tag_tool") != 1) {
                continue;
            }
            if (nearby && CatchHandlers.distanceKm(record, lat, lon) > radius) {
                continue;
            }
            views.add(MarketHandlers.gearView(request, CatchHandlers.view(request.store(), record, viewer)));
        }
        return Json.page(views, request.query("cursor"), PAGE);
    }

    // ---- places

    static synchronized JSONObject data() {
        if (data == null) {
            File file = Files.dataFile("explore.json");
            try {
                data = JSON.parseObject(new String(Files.read(file), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
            }
        }
        return data;
    }

    /** The ports of the weather stations, as {_id, name, lat, lon}. */
    static synchronized List<JSONObject> ports() {
        if (ports == null) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            File file = Files.dataFile("weather.json");
            JSONObject weather;
            try {
                weather = JSON.parseObject(new String(Files.read(file), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
            }
            JSONArray stations = weather.getJSONArray("stations");
            for (int i = 0; i < stations.size(); i++) {
                JSONArray stationPorts = stations.getJSONObject(i).getJSONArray("ports");
                for (int j = 0; stationPorts != null && j < stationPorts.size(); j++) {
                    JSONObject port = stationPorts.getJSONObject(j);
                    list.add(Json.obj("_id", "port" + i + "_" + j, "name", port.getString("port"),
                            "lat", port.getDouble("latitude"), "lon", port.getDouble("longitude")));
                }
            }
            ports = list;
        }
        return ports;
    }

    /** Sites ("fishing_place") or shops ("fishing_shop"): the data file's and those kept in the store. */
    static List<JSONObject> sites(Store store, String kind) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray seeded = data().getJSONArray(kind);
        for (int i = 0; i < seeded.size(); i++) {
            list.add(seeded.getJSONObject(i));
        }
        for (Map.Entry<String, Object> entry : store.table(kind + "s").entrySet()) {
            list.add((JSONObject) entry.getValue());
        }
        return list;
    }

    static List<JSONObject> markers(List<JSONObject> items, double lat, double lon) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (items != null) {
            for (JSONObject item : items) {
                if (Places.distanceKm(lat, lon, item.getDoubleValue("lat"), item.getDoubleValue("lon")) <= MAP_RADIUS_KM) {
                    list.add(Json.obj("_id", item.getString("_id"), "name", item.getString("name"),
                            "lat", item.getDouble("lat"), "lon", item.getDouble("lon")));
                }
            }
        }
        return list;
    }

    static JSONObject siteList(ApiRequest request, String kind, String lonText, String latText, String all, String sort) {
        double lat = number(latText);
        double lon = number(lonText);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject site : sites(request.store(), kind)) {
            if ("1".equals(all) || Places.distanceKm(lat, lon, site.getDoubleValue("lat"), site.getDoubleValue("lon")) <= LIST_RADIUS_KM) {
                list.add(site);
            }
        }
        final boolean popular = "20".equals(sort);
        list = byDistance(list, lat, lon);
        if (popular) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("display_count"), a.getIntValue("display_count"));
                }
            });
        }
        List<JSONObject> views = new ArrayList<JSONObject>();
        for (JSONObject site : list) {
            views.add(siteView(site));
        }
        JSONObject answer = Json.page(views, request.query("cursor"), PAGE);
        JSONArray sorts = new JSONArray();
        sorts.add(Json.obj("code", "10", "name", "离我最近", "selected", !popular));
        sorts.add(Json.obj("code", "20", "name", "人气最高", "selected", popular));
        answer.put("sort", sorts);
        answer.put("gps_info", Places.lookup(lat, lon));
        return answer;
    }

    /** A site or shop as the app reads it (AnglingSiteJSONModel). */
    static JSONObject siteView(JSONObject site) {
        JSONObject view = new JSONObject(true);
        view.put("_id", site.getString("_id"));
        view.put("name", site.getString("name"));
        view.put("type", site.getString("type"));
        view.put("desc", site.getString("desc"));
        JSONArray tels = site.getJSONArray("contact_tel");
        view.put("contact_tel", tels == null ? new JSONArray() : tels);
        view.put("tel_auth", tels != null && !tels.isEmpty() ? 1 : 0);
        view.put("display_count", site.getIntValue("display_count"));
        view.put("tel_count", site.getIntValue("tel_count"));
        JSONObject gps = Places.lookup(site.getDoubleValue("lat"), site.getDoubleValue("lon"));
        gps.put("name", site.getString("name"));
        if (site.getString("address") != null) {
            gps.put("address", site.getString("address"));
        }
        view.put("gps_info", gps);
        JSONArray prices = new JSONArray();
        JSONArray price = site.getJSONArray("price");
        for (int i = 0; price != null && i < price.size(); i++) {
            prices.add(Json.obj("content", price.getString(i), "font_color", "#333333", "font_size", "14"));
        }
        view.put("price_array", prices);
        view.put("pages", site.getJSONArray("pages") == null ? new JSONArray() : site.getJSONArray("pages"));
        return view;
    }

    /** What the place search offers: the place table, the sites and the shops, as LbsJSONModel. */
    static List<JSONObject> searchPlaces(Store store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray places = Places.all();
        for (int i = 0; i < places.size(); i++) {
            JSONObject place = places.getJSONObject(i);
            list.add(lbs(place.getString("name"), place.getString("address"), place.getDoubleValue("lat"), place.getDoubleValue("lon")));
        }
        for (String kind : new String[]{"fishing_place", "fishing_shop"}) {
            for (JSONObject site : sites(store, kind)) {
                list.add(lbs(site.getString("name"), site.getString("address"), site.getDoubleValue("lat"), site.getDoubleValue("lon")));
            }
        }
        return list;
    }

    static JSONObject lbs(String name, String address, double lat, double lon) {
        JSONObject near = Places.lookup(lat, lon);
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("address", address == null ? near.getString("address") : address);
        item.put("province", near.getString("province"));
        item.put("city", near.getString("city"));
        item.put("area", near.getString("area"));
        item.put("location", Json.obj("lat", lat, "lon", lon, "country_code", near.getString("country_code")));
        return item;
    }

    /** Items nearest first; an item's position is lat/lon or location.lat/location.lon. */
    static List<JSONObject> byDistance(List<JSONObject> items, final double lat, final double lon) {
        List<JSONObject> list = new ArrayList<JSONObject>(items);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(a, lat, lon), distance(b, lat, lon));
            }
        });
        return list;
    }

    static double distance(JSONObject item, double lat, double lon) {
        JSONObject position = item.containsKey("lat") ? item : item.getJSONObject("location");
        if (position == null || position.get("lat") == null || position.get("lon") == null) {
            return Double.MAX_VALUE;
        }
        return Places.distanceKm(lat, lon, position.getDoubleValue("lat"), position.getDoubleValue("lon"));
    }

    static double number(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw ApiError.code("bad_request", "参数错误: " + text);
        }
    }

    // ---- anglers

    /** Accounts whose last position is within ANGLER_RADIUS_KM, nearest first, without the caller. */
    static List<JSONObject> anglersNear(ApiRequest request, double lat, double lon) {
        JSONObject viewer = request.user();
        String me = viewer == null ? null : viewer.getString("username");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : request.store().table("users").entrySet()) {
            JSONObject user = (JSONObject) entry.getValue();
            JSONObject gps = user.getJSONObject("gps_info");
            if (gps == null || entry.getKey().equals(me) || distance(gps, lat, lon) > ANGLER_RADIUS_KM) {
                continue;
            }
            list.add(user);
        }
        final double fromLat = lat;
        final double fromLon = lon;
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(a.getJSONObject("gps_info"), fromLat, fromLon),
                        distance(b.getJSONObject("gps_info"), fromLat, fromLon));
            }
        });
        return list;
    }

    static List<JSONObject> views(List<JSONObject> users) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject user : users) {
            list.add(AccountHandlers.view(user));
        }
        return list;
    }

    /** A row of the explore's nearby anglers (TanSuoJSONModel) with the pictures of their last catches. */
    static JSONObject anglerRow(Store store, JSONObject user, JSONObject followed) {
        String username = user.getString("username");
        JSONObject row = new JSONObject(true);
        row.put("username", username);
        row.put("nick", user.getString("nick"));
        row.put("avatar_url", user.getString("avatar_url"));
        row.put("follow", followed.containsKey(username) ? 1 : 0);
        row.put("fishingSkill", user.getJSONArray("fishingSkill") == null ? new JSONArray() : user.getJSONArray("fishingSkill"));
        JSONArray images = new JSONArray();
        for (JSONObject record : CatchHandlers.byAuthor(store, username, true)) {
            JSONArray page = record.getJSONArray("page");
            JSONObject first = page.getJSONObject(0);
            images.add(Json.obj("image_url", first.getString("image_url"), "width", first.getIntValue("width"),
                    "height", first.getIntValue("height"), "image_count", page.size(), "post_id", record.getString("_id"),
                    "is_video", record.containsKey("video") ? 1 : 0));
            if (images.size() == 3) {
                break;
            }
        }
        row.put("last_post_images", images);
        return row;
    }
}
