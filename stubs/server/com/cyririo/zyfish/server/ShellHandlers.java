// Stand-in for the app's server (see stubs/server): the start and shell endpoints.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Splash adverts, the ad hub (which has no ads), the version check with its level-up card and
 * pop-up advert, the activity-message banners, the tab icon set and its pictures, and the binding
 * of a device's push client id to a user. The adverts, the latest version, the banners and the
 * icons come from data/shell.json; the pictures from data/shell/.
 * Tables: app_version (the latest version when set, else data/shell.json's), push_clients
 * (client id -> username), user_clients (username -> client id), user_levels (username -> level
 * the user was last told about).
 */
public class ShellHandlers implements Area {

    private static final int ACT_MESSAGE_PAGE = 10;
    private static JSONObject data;

    @Override
    public void register(Router router) {
        // 闪屏广告: the list the app stores for its next start.
        router.get("/advert", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject advert = data().getJSONObject("advert").clone();
                JSONArray advs = new JSONArray();
                JSONArray stored = advert.getJSONArray("advs");
                for (int i = 0; stored != null && i < stored.size(); i++) {
                    JSONObject adv = stored.getJSONObject(i).clone();
                    adv.put("imageurl", absolute(request, adv.getString("imageurl")));
                    advs.add(adv);
                }
                advert.put("advs", advs);
                return advert;
            }
        });
        // The ad hub answers that it has no ad (70204), as an ad network without ads would.
        router.post("/adhub", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.obj("rc", 70204, "batch_ma", new JSONArray());
            }
        });
        // Area adverts: none here.
        router.get("/adv_area", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.obj("ads", new JSONArray());
            }
        });
        router.post("/update_version", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return checkVersion(request);
            }
        });
        router.get("/user_act_message", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return actMessages(request);
            }
        });
        router.get("/static/app_icons.json", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject icons = JSON.parseObject(data().getJSONObject("icons").toJSONString());
                for (String tab : icons.keySet()) {
                    JSONObject mid = icons.getJSONObject(tab).getJSONObject("android").getJSONObject("mid");
                    mid.put("selected", absolute(request, mid.getString("selected")));
                    mid.put("normal", absolute(request, mid.getString("normal")));
                }
                return icons;
            }
        });
        router.get("/static/shell/*", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String name = request.path().substring("/static/shell/".length());
                File file = Files.dataFile("shell" + File.separator + name);
                if (name.contains("..") || !file.isFile()) {
                    throw ApiError.notFound(name);
                }
                try {
                    String type = name.endsWith(".png") ? "image/png"
                            : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                    return new Reply(200, type, Files.read(file));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        router.post("/bind_client_id", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                String username = user.getString("username");
                String clientId = Json.need(request.json(), "client_id", "client_id");
                bind(request.store(), username, clientId);
                return new JSONObject();
            }
        });
        router.post("/unbind_client_id", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                String username = user.getString("username");
                JSONObject userClients = request.store().table("user_clients");
                String clientId = userClients.getString(username);
                if (clientId != null) {
                    userClients.remove(username);
                    request.store().table("push_clients").remove(clientId);
                }
                return new JSONObject();
            }
        });
    }

    /** The push client id bound to a user, or null (for the push handlers that send to a user). */
    public static String clientIdOf(Store store, String username) {
        return store.table("user_clients").getString(username);
    }

    static void bind(Store store, String username, String clientId) {
        JSONObject pushClients = store.table("push_clients");
        JSONObject userClients = store.table("user_clients");
        String previousUser = pushClients.getString(clientId);
        if (previousUser != null) {
            userClients.remove(previousUser);
        }
        String previousClient = userClients.getString(username);
        if (previousClient != null) {
            pushClients.remove(previousClient);
        }
        pushClients.put(clientId, username);
        userClients.put(username, clientId);
        ZYServer.log("push client " + clientId + " bound to " + username);
    }

    private static JSONObject checkVersion(ApiRequest request) {
        JSONObject body = request.json();
        String appVersion = body.getString("version");
        JSONObject latest = request.store().table("app_version");
        if (latest.getString("version") == null) {
            latest = data().getJSONObject("version");
        }
        boolean canUpdate = appVersion != null && compareVersions(latest.getString("version"), appVersion) > 0;
        JSONObject entity = Json.obj(
                "canUpdate", canUpdate,
                "url", absolute(request, latest.getString("url")),
                "version", latest.getString("version"),
                "force", latest.getBooleanValue("force"),
                "updateDesc", latest.getString("updateDesc"),
                "upgrade_alert_in_message", canUpdate ? latest.getString("upgrade_alert_in_message") : "",
                "upgrade_alert_content_in_message", canUpdate ? latest.getString("upgrade_alert_content_in_message") : "");
        JSONArray entities = new JSONArray();
        entities.add(entity);
        JSONObject answer = Json.obj("entities", entities);

        JSONObject user = request.user();
        if (user != null) {
            answer.put("binding", user.getString("mobile") != null && user.getString("mobile").length() > 0 ? 1 : 0);
            answer.put("user_up_info", levelUp(request.store(), user));
        }
        // The pop-up advert at start, at most once per its interval (the app sends the time it
        // last showed it, in seconds).
        JSONObject alertAd = data().getJSONObject("alert_ad");
        long shownAt = body.getLongValue("alert_ad_time");
        long now = System.currentTimeMillis() / 1000L;
        if ("start".equals(body.getString("from")) && alertAd != null
                && now - shownAt >= alertAd.getLongValue("interval_seconds")) {
            answer.put("alert_ad", Json.obj(
                    "image_url", absolute(request, alertAd.getString("image_url")),
                    "url", absolute(request, alertAd.getString("url")),
                    "width", alertAd.getIntValue("width"),
                    "height", alertAd.getIntValue("height")));
        }
        return answer;
    }

    /** display 1 once when the user's level is higher than the level they were last told about. */
    private static JSONObject levelUp(Store store, JSONObject user) {
        String username = user.getString("username");
        int level = user.getIntValue("user_level");
        JSONObject told = store.table("user_levels");
        Integer toldLevel = told.getInteger(username);
        told.put(username, level);
        boolean display = toldLevel != null && level > toldLevel;
        return Json.obj("display", display ? 1 : 0, "cur_levle", level,
                "desc", display ? "恭喜升到" + level + "级" : "");
    }

    private static JSONObject actMessages(ApiRequest request) {
        String location = request.query("location");
        JSONObject place = location == null ? null : data().getJSONObject("act_messages").getJSONObject(location);
        if (place == null) {
            throw ApiError.notFound("location");
        }
        JSONArray items = place.getJSONArray("items");
        int start = 0;
        String cursor = request.query("cursor");
        if (cursor != null && cursor.length() > 0) {
            try {
                start = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                throw ApiError.code("bad_request", "cursor");
            }
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < items.size() && page.size() < ACT_MESSAGE_PAGE; i++) {
            JSONObject item = items.getJSONObject(i).clone();
            item.put("image_url", absolute(request, item.getString("image_url")));
            item.put("click_url", absolute(request, item.getString("click_url")));
            page.add(item);
        }
        int next = start + page.size();
        return Json.obj("location", location, "frequency", place.getIntValue("frequency"),
                "cursor", String.valueOf(next), "has_more", next < items.size(), "entities", page);
    }

    /** A server path becomes an address on this server; links of other kinds stay as they are. */
    private static String absolute(ApiRequest request, String url) {
        if (url != null && url.startsWith("/")) {
            return request.server().url() + url;
        }
        return url;
    }

    /** Compares dotted version numbers: 1.10 is after 1.9. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? parse(pa[i]) : 0;
            int nb = i < pb.length ? parse(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.read(Files.dataFile("shell.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read shell.json", e);
            }
        }
        return data;
    }
}
