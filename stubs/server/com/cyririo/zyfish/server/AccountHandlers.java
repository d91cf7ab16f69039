// Stand-in for the app's server (see stubs/server): the account endpoints.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Accounts: log in, codes by SMS or voice (kept here and printed in the log; nothing is sent),
 * mobile exists, register, reset and change password, third-party login and phone binding, user
 * info and its update, device and GPS upload, and the reverse lookup of a position in the place
 * table (data/places.json).
 * Tables: users (username -> account), tokens (access token -> username),
 * codes (mobile -> last code sent), platform_ids ("platform:openId" -> username), devices.
 */
public class AccountHandlers implements Area {

    /** A code stays good this long. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** Fields of an account record that are never sent to the app. */
    private static final Set<String> PRIVATE_FIELDS = new HashSet<String>(Arrays.asList(
            "password", "logins", "frozen", "frozen_message"));

    /** Fields of an account that the owner may change through put user info. */
    private static final String[] EDITABLE_FIELDS = {
            "nick", "sex", "fishAge", "avatar_url", "fishingSkill", "gps_info"};

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The text a wrong mobile or password gets (the app shows it as it is). */
    static final String WRONG_PASSWORD = "手机号或密码不正确";

    /** Points a user needs for the next level, by current level (level 1 -> [1]). */
    private static final int[] LEVEL_SCORES = {0, 100, 300, 600, 1000, 1500, 2200, 3000, 4000, 5500};

    /** Titles by level (1-based), shown on the level screen. */
    private static final String[] LEVEL_TITLES = {"钓鱼新手", "初级钓手", "中级钓手", "高级钓手", "钓鱼达人",
            "钓鱼高手", "钓鱼专家", "钓鱼大师", "钓鱼宗师", "钓神"};

    /** How many accounts each ranking lists. */
    private static final int RANK_SIZE = 20;

    @Override
    public void register(Router router) {
        router.post("/getLogin", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return login(request);
            }
        });
        router.post("/getCodes", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return sendCode(request, "sms");
            }
        });
        router.post("/getVoiceCodes", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return sendCode(request, "voice");
            }
        });
        router.get("/getMobileAndCode", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                checkCode(request.store(), request.query("mobile"), request.query("code"));
                return new JSONObject();
            }
        });
        router.get("/user/mobile_exist", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String mobile = request.query("mobile");
                return Json.obj("is_exist", mobile != null && findByMobile(request.store(), mobile) != null);
            }
        });
        router.post("/getReqister", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return registerUser(request);
            }
        });
        router.post("/getUpdatePassword", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return resetPassword(request);
            }
        });
        router.post("/updateOldPasswod", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return changePassword(request);
            }
        });
        router.post("/getPlatFromLogin", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return platformLogin(request);
            }
        });
        router.post("/getPlatFromLoginWithPhoneNumber", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return bindPhone(request);
            }
        });
        router.get("/getFishMen_userInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return userInfo(request);
            }
        });
        router.put("/putUserInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return putUserInfo(request);
            }
        });
        router.post("/upload_device", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject device = Json.obj("systemVersion", request.json().getString("systemVersion"),
                        "version", request.json().getString("version"),
                        "model", request.json().getString("model"),
                        "modified", System.currentTimeMillis());
                request.store().table("devices").put(user.getString("username"), device);
                return new JSONObject();
            }
        });
        router.post("/gps_info_upload", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                double lat = number(body, "lat");
                double lon = number(body, "lon");
                user.put("gps_info", Places.lookup(lat, lon));
                user.put("modified", System.currentTimeMillis());
                return new JSONObject();
            }
        });
        Handler gpsSearch = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                double lat = request.queryDouble("latitude", Double.NaN);
                double lon = request.queryDouble("longitude", Double.NaN);
                if (Double.isNaN(lat) || Double.isNaN(lon)) {
                    throw ApiError.code("bad_request", "缺少经纬度");
                }
                return Places.lookup(lat, lon);
            }
        };
        router.get("/gps_search_new", gpsSearch);
        router.get("/gps_search_new1", gpsSearch);
        // The banner adverts of the drawer and the message tab: the server has none to show.
        Handler noAdverts = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.entities(new ArrayList<Object>());
            }
        };
        router.get("/accountADInfo", noAdverts);
        router.get("/messageADInfo", noAdverts);
        router.get("/rankIndexInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return rankings(request.store());
            }
        });
        router.get("/scoreTaskAccountInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return scoreTasks(request.store(), request.requireUser(), request.server().url());
            }
        });
        // 吐槽我们: {"actor": {"username"}, "content"}.
        router.post("/advices", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return keepAdvice(request, "advice");
            }
        });
        // 申诉 from the frozen-account screen: {"type", "content", "connect", "page"}; no token (the account is frozen).
        router.post("/sendNewAdviceAppeal", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return keepAdvice(request, "appeal");
            }
        });
        // Report of a web page: {"url", "content", "page"}.
        router.post("/sendPostCommonReport", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                Json.need(body, "url", "网页");
                JSONObject report = new JSONObject(true);
                report.putAll(body);
                report.put("inform_type", "webview");
                report.put("reporter", user.getString("username"));
                report.put("created", System.currentTimeMillis());
                Store store = request.store();
                store.table("reports").put(String.valueOf(store.nextId("reports")), report);
                return new JSONObject();
            }
        });
    }

    // ---- feedback

    /** Keeps a feedback text (with the sender when logged in) in the advices list. */
    private JSONObject keepAdvice(ApiRequest request, String kind) {
        JSONObject body = request.json();
        String content = Json.str(body, "content");
        if (content == null || content.trim().length() == 0) {
            throw ApiError.common("请填写反馈内容");
        }
        JSONObject advice = new JSONObject(true);
        advice.putAll(body);
        advice.put("kind", kind);
        JSONObject user = request.user();
        if (user != null) {
            advice.put("username", user.getString("username"));
        }
        advice.put("created", System.currentTimeMillis());
        request.store().list("advices").add(advice);
        return new JSONObject();
    }

    // ---- levels and rankings

    /** The rankings: newest accounts, most posts (devote) and most gold (rich). */
    private static JSONObject rankings(Store store) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : store.table("users").entrySet()) {
            users.add((JSONObject) entry.getValue());
        }
        JSONArray groups = new JSONArray();
        groups.add(ranking(users, "new_user", "created"));
        groups.add(ranking(users, "devote", "post_count"));
        groups.add(ranking(users, "rich", "credits"));
        return Json.obj("entities", groups);
    }

    private static JSONObject ranking(List<JSONObject> users, String type, final String field) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(users);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(field), a.getLongValue(field));
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject user : sorted.subList(0, Math.min(RANK_SIZE, sorted.size()))) {
            list.add(Json.obj("username", user.getString("username"), "nick", user.getString("nick"),
                    "avatar_url", user.getString("avatar_url"), "user_level", user.getString("user_level"),
                    "actor_role_image", "", "credits", user.getIntValue("credits")));
        }
        return Json.obj("type", type, "sum", users.size(), "list", list);
    }

    /** The caller's score, level and today's tasks, each done or not by what the store holds. */
    private static JSONObject scoreTasks(Store store, JSONObject user, String serverUrl) {
        String username = user.getString("username");
        int level = Math.max(1, Math.min(LEVEL_TITLES.length, parseInt(user.getString("user_level"))));
        long today = startOfToday();
        boolean post = false;
        boolean video = false;
        for (Map.Entry<String, Object> entry : store.table("catches").entrySet()) {
            JSONObject record = (JSONObject) entry.getValue();
            if (username.equals(record.getString("actor")) && record.getLongValue("created") >= today) {
                if (record.containsKey("video")) {
                    video = true;
                } else {
                    post = true;
                }
            }
        }
        boolean comment = false;
        for (Map.Entry<String, Object> entry : store.table("catch_comments").entrySet()) {
            JSONObject record = (JSONObject) entry.getValue();
            if (username.equals(record.getString("actor")) && record.getLongValue("created") >= today) {
                comment = true;
            }
        }
        JSONArray skills = user.getJSONArray("fishingSkill");
        JSONArray tasks = new JSONArray();
        tasks.add(task("set_fishing_skill", "设置擅长钓法", 10, skills != null && !skills.isEmpty()));
        tasks.add(task("new_post", "发布渔获", 5, post));
        tasks.add(task("video_post", "发布短视频", 10, video));
        tasks.add(task("comment", "评论渔获", 2, comment));
        JSONObject info = Json.obj("avatar_url", user.getString("avatar_url"), "nick", user.getString("nick"),
                "score", user.getIntValue("score"),
                "next_level_score", LEVEL_SCORES[Math.min(level, LEVEL_SCORES.length - 1)],
                "title", LEVEL_TITLES[level - 1], "user_level", String.valueOf(level),
                "level_rule_url", serverUrl + "/static/levelup.html", "tasks", tasks);
        JSONArray entities = new JSONArray();
        entities.add(info);
        return Json.obj("entities", entities);
    }

    private static JSONObject task(String type, String name, int score, boolean done) {
        return Json.obj("type", type, "task_name", name, "task_score", String.valueOf(score), "is_complete", done ? 1 : 0);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ---- log in and tokens

    private JSONObject login(ApiRequest request) {
        JSONObject body = request.json();
        String name = Json.str(body, "username");
        String password = Json.str(body, "password");
        Store store = request.store();
        JSONObject user = name == null ? null : store.table("users").getJSONObject(name);
        if (user == null && name != null) {
            user = findByMobile(store, name);
        }
        if (user == null || password == null || !password.equalsIgnoreCase(user.getString("password"))) {
            throw ApiError.common(WRONG_PASSWORD);
        }
        return loginAnswer(store, user);
    }

    /**
     * What the app reads after a log in (LoginEntityResponse): new tokens, newAccount 0,
     * first_login on the account's first log in, and the account as entities[0].
     */
    static JSONObject loginAnswer(Store store, JSONObject user) {
        int logins = user.getIntValue("logins") + 1;
        user.put("logins", logins);
        String username = user.getString("username");
        String accessToken = randomHex(16);
        store.table("tokens").put(accessToken, Json.obj("username", username, "created", System.currentTimeMillis()));
        JSONObject answer = Json.obj(
                "access_token", accessToken,
                "refresh_token", randomHex(16),
                "token_type", "bearer",
                "newAccount", 0,
                "first_login", logins == 1);
        answer.put("entities", new JSONArray(Arrays.<Object>asList(view(user))));
        ZYServer.log("logged in " + username);
        return answer;
    }

    // ---- codes

    private JSONObject sendCode(ApiRequest request, String kind) {
        JSONObject body = request.json();
        String mobile = Json.need(body, "mobile", "手机号");
        String security = Json.str(body, "security");
        if (security == null || !security.equalsIgnoreCase(md5(base64(mobile)))) {
            throw ApiError.common("请求校验失败");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        request.store().table("codes").put(mobile,
                Json.obj("code", code, "kind", kind, "created", System.currentTimeMillis()));
        ZYServer.log(("voice".equals(kind) ? "voice" : "SMS") + " code for " + mobile + ": " + code);
        return new JSONObject();
    }

    /** The code last sent to this mobile, or null (tests read it). */
    public static String lastCode(Store store, String mobile) {
        synchronized (store) {
            JSONObject entry = store.table("codes").getJSONObject(mobile);
            return entry == null ? null : entry.getString("code");
        }
    }

    /** Checks a code: register_code_error when wrong, register_code_expired when too old. */
    static void checkCode(Store store, String mobile, String code) {
        JSONObject entry = mobile == null ? null : store.table("codes").getJSONObject(mobile);
        if (entry == null || code == null || !code.trim().equals(entry.getString("code"))) {
            throw ApiError.code("register_code_error", "验证码错误");
        }
        if (System.currentTimeMillis() - entry.getLongValue("created") > CODE_LIFETIME_MS) {
            throw ApiError.code("register_code_expired", "验证码已过期");
        }
    }

    // ---- register, passwords

    private JSONObject registerUser(ApiRequest request) {
        JSONObject body = request.json();
        Store store = request.store();
        String mobile = Json.need(body, "mobile", "手机号");
        checkCode(store, mobile, Json.str(body, "registerCode"));
        String nick = Json.str(body, "nick");
        String password = Json.str(body, "password");
        if (nick == null || nick.trim().length() == 0 || password == null || password.length() == 0) {
            throw ApiError.code("bad_request", "昵称和密码不能为空");
        }
        if (findByMobile(store, mobile) != null) {
            throw ApiError.code("username_duplicate", "该手机号已注册");
        }
        if (findByNick(store, nick.trim()) != null) {
            throw ApiError.code("username_duplicate", "该昵称已被使用");
        }
        JSONObject user = createAccount(store, mobile, nick.trim(), password);
        user.put("avatar_url", Json.str(body, "avatar_url"));
        store.table("codes").remove(mobile);
        ZYServer.log("registered " + user.getString("username") + " (" + mobile + ")");
        return loginAnswer(store, user);
    }

    private JSONObject resetPassword(ApiRequest request) {
        JSONObject body = request.json();
        Store store = request.store();
        String mobile = Json.need(body, "mobile", "手机号");
        checkCode(store, mobile, Json.str(body, "checkCode"));
        String password = Json.str(body, "new_password");
        if (password == null) {
            throw ApiError.code("bad_request", "缺少新密码");
        }
        JSONObject user = findByMobile(store, mobile);
        if (user == null) {
            throw ApiError.common("该手机号未注册");
        }
        user.put("password", password);
        user.put("modified", System.currentTimeMillis());
        store.table("codes").remove(mobile);
        return new JSONObject();
    }

    private JSONObject changePassword(ApiRequest request) {
        JSONObject user = request.requireUser();
        JSONObject body = request.json();
        String oldPassword = Json.str(body, "old_password");
        String newPassword = Json.str(body, "new_password");
        if (oldPassword == null || !oldPassword.equalsIgnoreCase(user.getString("password"))) {
            throw ApiError.common("原密码错误");
        }
        if (newPassword == null) {
            throw ApiError.code("bad_request", "缺少新密码");
        }
        Store store = request.store();
        String username = user.getString("username");
        user.put("password", newPassword);
        user.put("pd", randomHex(8));
        // Old tokens of this user end; the answer carries new ones.
        JSONObject tokens = store.table("tokens");
        for (String token : tokens.keySet().toArray(new String[0])) {
            if (username.equals(tokens.getJSONObject(token).getString("username"))) {
                tokens.remove(token);
            }
        }
        String accessToken = randomHex(16);
        tokens.put(accessToken, Json.obj("username", username, "created", System.currentTimeMillis()));
        return Json.obj("pd", user.getString("pd"), "access_token", accessToken, "refresh_token", randomHex(16));
    }

    // ---- third party

    private JSONObject platformLogin(ApiRequest request) {
        JSONObject body = request.json();
        Store store = request.store();
        String platform = Json.need(body, "platform", "平台");
        String openId = Json.need(body, "openId", "openId");
        JSONObject ids = store.table("platform_ids");
        String key = platform + ":" + openId;
        JSONObject user = ids.getString(key) == null ? null : store.table("users").getJSONObject(ids.getString(key));
        if (user == null) {
            user = newUser(store, platform + "渔友" + openId.substring(Math.max(0, openId.length() - 4)));
            user.put("binding", 0);
            ids.put(key, user.getString("username"));
            ZYServer.log("new " + platform + " account " + user.getString("username"));
        }
        return loginAnswer(store, user);
    }

    /** Binds a mobile (with a code and a password) to the logged-in third-party account. */
    private JSONObject bindPhone(ApiRequest request) {
        JSONObject user = request.requireUser();
        JSONObject body = request.json();
        Store store = request.store();
        String mobile = Json.need(body, "mobile", "手机号");
        checkCode(store, mobile, Json.str(body, "registerCode"));
        String password = Json.str(body, "password");
        JSONObject owner = findByMobile(store, mobile);
        if (owner != null && !owner.getString("username").equals(user.getString("username"))) {
            throw ApiError.code("username_duplicate", "该手机号已被其他帐号绑定");
        }
        user.put("mobile", mobile);
        if (password != null) {
            user.put("password", password);
        }
        user.put("binding", 1);
        user.put("modified", System.currentTimeMillis());
        store.table("codes").remove(mobile);
        JSONObject answer = Json.obj("access_token", request.token(), "newAccount", 0, "first_login", false);
        answer.put("entities", new JSONArray(Arrays.<Object>asList(view(user))));
        return answer;
    }

    // ---- user info

    private JSONObject userInfo(ApiRequest request) {
        String username = request.query("username");
        JSONObject viewer = request.user();
        if (username == null && viewer != null) {
            username = viewer.getString("username");
        }
        JSONObject user = username == null ? null : request.store().table("users").getJSONObject(username);
        if (user == null) {
            throw ApiError.common("用户不存在");
        }
        JSONObject shown = view(user);
        if (viewer != null) {
            shown.put("follow", PeopleHandlers.followState(request.store(), viewer.getString("username"), username));
        }
        JSONObject answer = Json.entities(Arrays.asList(shown));
        answer.put("count", 1);
        return answer;
    }

    private JSONObject putUserInfo(ApiRequest request) {
        JSONObject user = request.requireUser();
        JSONObject body = request.json();
        // A region chosen from the area list comes without an address: it is made of its parts.
        JSONObject gps = body.getJSONObject("gps_info");
        if (gps != null && Json.str(gps, "address") == null) {
            StringBuilder address = new StringBuilder();
            for (String part : new String[]{"province", "city", "area"}) {
                if (Json.str(gps, part) != null) {
                    address.append(gps.getString(part));
                }
            }
            gps.put("address", address.toString());
        }
        for (String field : EDITABLE_FIELDS) {
            if (body.containsKey(field)) {
                user.put(field, body.get(field));
            }
        }
        user.put("modified", System.currentTimeMillis());
        JSONObject answer = Json.obj("access_token", request.token(), "newAccount", 0, "first_login", false);
        answer.put("entities", new JSONArray(Arrays.<Object>asList(view(user))));
        return answer;
    }

    // ---- accounts

    /** A new account with a mobile and a password (MD5, as the app sends it). */
    public static JSONObject createAccount(Store store, String mobile, String nick, String md5Password) {
        JSONObject user = newUser(store, nick);
        user.put("mobile", mobile);
        user.put("password", md5Password);
        user.put("binding", 1);
        return user;
    }

    /** A new account with a generated username (added to the users table). */
    static JSONObject newUser(Store store, String nick) {
        long now = System.currentTimeMillis();
        String username = "zy" + (10000 + store.nextId("users"));
        JSONObject user = new JSONObject(true);
        user.put("username", username);
        user.put("nick", nick);
        user.put("avatar_url", "");
        user.put("sex", "");
        user.put("signature", "");
        user.put("fishAge", "");
        user.put("fishingSkill", new JSONArray());
        user.put("following_num", 0);
        user.put("followed_num", 0);
        user.put("post_count", 0);
        user.put("score", 0);
        user.put("credits", 0);
        user.put("status", 0);
        user.put("user_level", "1");
        user.put("invite_code", randomHex(3).toUpperCase());
        user.put("pd", randomHex(8));
        user.put("created", now);
        user.put("modified", now);
        store.table("users").put(username, user);
        return user;
    }

    /** The account record of this username, or null. */
    public static JSONObject findUser(Store store, String username) {
        return username == null ? null : store.table("users").getJSONObject(username);
    }

    public static JSONObject findByMobile(Store store, String mobile) {
        for (Map.Entry<String, Object> entry : store.table("users").entrySet()) {
            JSONObject user = (JSONObject) entry.getValue();
            if (mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The account that goes by this nick, or null (a new account may not take a nick in use). */
    static JSONObject findByNick(Store store, String nick) {
        for (Map.Entry<String, Object> entry : store.table("users").entrySet()) {
            JSONObject user = (JSONObject) entry.getValue();
            if (nick.equals(user.getString("nick"))) {
                return user;
            }
        }
        return null;
    }

    /** An account as the app sees it (AccountInfoEntity): without the private fields. */
    public static JSONObject view(JSONObject user) {
        JSONObject view = new JSONObject(true);
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            if (!PRIVATE_FIELDS.contains(entry.getKey())) {
                view.put(entry.getKey(), entry.getValue());
            }
        }
        return view;
    }

    // ---- helpers

    private static double number(JSONObject body, String... names) {
        String value = Json.str(body, names);
        if (value == null) {
            throw ApiError.code("bad_request", "缺少经纬度");
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.code("bad_request", "经纬度错误");
        }
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** MD5 as lower-case hex, the way the app's MD5Utils writes it. */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String value) {
        try {
            return java.util.Base64.getEncoder().encodeToString(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
