// Stand-in for the app's server (see stubs/server): the people (钓友) endpoints.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * People: follow and unfollow, follows and fans lists, recommended anglers, follow suggestions
 * (swipe cards), people you may know, the three rankings (their overview and the level tasks are
 * AccountHandlers'), phone-book matching, recent @ users and the catches that @ a user.
 * Follows are kept in the table follows: follower username -> {followed username: time}, as
 * CatchHandlers reads them; each account's following_num / followed_num are kept in step.
 * A new follow queues a user_follow push for the followed user's app.
 * Follow state of another user as the viewer sees it: 0 none, 1 I follow them, 2 mutual, 3 they
 * follow me.
 * <pre>
 * POST   /sendCatchesAttention {following} -> {_id, following: the user followed, followed: me, follow, created}
 * DELETE /DeleteCatchesAttention?userName= -> the same with the state after
 * GET    /getFishMen_attention?username&cursor&flag -> flag 102 the users username follows, 85 its fans
 * GET    /getFishMen_Recomment?cursor -> users the caller does not follow, highest score first
 * GET    /feachAllFollowRecoment?latitude&longitude -> {entities:[{actor, content, gps_info, page}]}: the
 *        last catch of each user the caller does not follow, nearest first
 * GET    /getCatchesBeInterestFishMenListUpList?cursor -> anglers the caller does not follow (explore rows)
 * GET    /getfishmen_rook?cursor&limit, /getfishmen_list?cursor, /getfishmen_rich?cursor
 *        -> {entities, cursor, count, max}: newest accounts, most posts, most credits (as rankIndexInfo);
 *        max is the number of places (at most RANK_PLACES)
 * POST   /postCL {cl: hex of AES(phone book JSON [{u, m[], i}])} -> {entities:{encrypt: hex of
 *        AES([{id, userName, name, phoneName, avatar, follow}]), message: invite text}}
 * GET    /getRECENTLY -> {entities:[{username, nick, avatar_url}]}: users the caller @-ed, latest first,
 *        then the other anglers the caller follows (the friends one can @ before any @)
 * GET    /getATList?cursor -> CatchesEntityResponse of the catches whose at_user_list names the caller
 * appShare: the answer of /shareInfo?infoId=app (the route is CatchHandlers')
 * </pre>
 */
public class PeopleHandlers implements Area {

    static final int PAGE = 10;
    /** Follows list flags (FishMenAttentionAndFansActivity). */
    static final int FLAG_FOLLOWS = 102;
    static final int FLAG_FANS = 85;
    /** The places of each ranking. */
    static final int RANK_PLACES = 100;
    /** The phone book's key (PhoneBookActivity). */
    static final String CL_KEY = "YOUR_AES_KEY_16B";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public void register(Router router) {
        router.post("/sendCatchesAttention", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.requireUser();
                String other = Json.need(request.json(), "following", "关注的用户");
                return follow(request.store(), me.getString("username"), other);
            }
        });
        router.delete("/DeleteCatchesAttention", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject me = request.requireUser();
                String other = request.query("userName");
                if (other == null) {
                    throw ApiError.code("bad_request", "缺少用户");
                }
                return unfollow(request.store(), me.getString("username"), other);
            }
        });
        router.get("/getFishMen_attention", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.query("username");
                if (AccountHandlers.findUser(request.store(), username) == null) {
                    throw ApiError.common("用户不存在");
                }
                int flag = request.queryInt("flag", FLAG_FOLLOWS);
                List<String> names = flag == FLAG_FANS ? fans(request.store(), username)
                        : byTime(CatchHandlers.following(request.store(), username));
                return Json.page(rows(request, users(request.store(), names)), request.query("cursor"), PAGE);
            }
        });
        router.get("/getFishMen_Recomment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                List<JSONObject> users = notFollowed(request);
                Collections.sort(users, by("score"));
                return Json.page(rows(request, users), request.query("cursor"), PAGE);
            }
        });
        router.get("/feachAllFollowRecoment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return followSuggestions(request);
            }
        });
        router.get("/getCatchesBeInterestFishMenListUpList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject viewer = request.user();
                JSONObject followed = viewer == null ? new JSONObject() : CatchHandlers.following(request.store(), viewer.getString("username"));
                List<JSONObject> users = notFollowed(request);
                Collections.sort(users, by("post_count"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject user : users) {
                    rows.add(ExploreHandlers.anglerRow(request.store(), user, followed));
                }
                return Json.page(rows, request.query("cursor"), PAGE);
            }
        });
        router.get("/getfishmen_rook", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return ranking(request, "created", request.queryInt("limit", PAGE));
            }
        });
        router.get("/getfishmen_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return ranking(request, "post_count", PAGE);
            }
        });
        router.get("/getfishmen_rich", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return ranking(request, "credits", PAGE);
            }
        });
        router.post("/postCL", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return matchContacts(request);
            }
        });
        router.get("/getRECENTLY", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String me = request.requireUser().getString("username");
                Map<String, Object> seen = new LinkedHashMap<String, Object>();
                for (JSONObject record : CatchHandlers.newest(request.store())) {
                    JSONArray ats = record.getJSONArray("at_user_list");
                    if (!me.equals(record.getString("actor")) || ats == null) {
                        continue;
                    }
                    for (int i = 0; i < ats.size(); i++) {
                        String name = ats.getJSONObject(i).getString("username");
                        JSONObject user = AccountHandlers.findUser(request.store(), name);
                        if (user != null && !seen.containsKey(name)) {
                            seen.put(name, Json.obj("username", name, "nick", user.getString("nick"),
                                    "avatar_url", user.getString("avatar_url")));
                        }
                    }
                }
                for (String name : CatchHandlers.following(request.store(), me).keySet()) {
                    JSONObject user = AccountHandlers.findUser(request.store(), name);
                    if (user != null && !seen.containsKey(name)) {
                        seen.put(name, Json.obj("username", name, "nick", user.getString("nick"),
                                "avatar_url", user.getString("avatar_url")));
                    }
                }
                return Json.entities(new ArrayList<Object>(seen.values()));
            }
        });
        router.get("/getATList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String me = request.requireUser().getString("username");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject record : CatchHandlers.newest(request.store())) {
                    JSONArray ats = record.getJSONArray("at_user_list");
                    for (int i = 0; ats != null && i < ats.size(); i++) {
                        if (me.equals(ats.getJSONObject(i).getString("username"))) {
                            list.add(record);
                            break;
                        }
                    }
                }
                JSONObject answer = CatchHandlers.feed(request, list);
                // the app lists a feed row only by its kind (mold); these rows are all catches
                JSONArray rows = answer.getJSONArray("entities");
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    if (!rows.getJSONObject(i).containsKey("mold")) {
                        rows.getJSONObject(i).put("mold", "post");
                    }
                }
                return answer;
            }
        });
    }

    // ---- follows

    /** The follow state of other as me sees it (0 none, 1 I follow, 2 mutual, 3 they follow me). */
    public static int followState(Store store, String me, String other) {
        if (me == null || other == null) {
            return 0;
        }
        boolean mine = CatchHandlers.following(store, me).containsKey(other);
        boolean theirs = CatchHandlers.following(store, other).containsKey(me);
        return mine ? (theirs ? 2 : 1) : (theirs ? 3 : 0);
    }

    public static JSONObject follow(Store store, String me, String other) {
        if (AccountHandlers.findUser(store, other) == null) {
            throw ApiError.common("用户不存在");
        }
        if (me.equals(other)) {
            throw ApiError.common("不能关注自己");
        }
        JSONObject mine = store.table("follows").getJSONObject(me);
        if (mine == null) {
            mine = new JSONObject(true);
            store.table("follows").put(me, mine);
        }
        long now = System.currentTimeMillis();
        if (!mine.containsKey(other)) {
            mine.put(other, now);
            countFollows(store, me, other);
            pushFollow(store, me, other, now);
        }
        return answer(store, me, other, mine.getLongValue(other));
    }

    /** Tells the followed user's app (新钓友): a user_follow push from the new follower. */
    private static void pushFollow(Store store, String me, String other, long now) {
        String clientId = ShellHandlers.clientIdOf(store, other);
        JSONObject follower = AccountHandlers.findUser(store, me);
        if (clientId == null || follower == null) {
            return;
        }
        JSONObject from = AccountHandlers.view(follower);
        from.put("follow", followState(store, other, me));
        String text = follower.getString("nick") + "关注了你";
        JSONObject payload = Json.obj("push_id", "fp" + store.nextId("follow_pushes"), "type", "user_follow",
                "title_type", "user_follow", "is_push", "1",
                "push_info", Json.obj("info", text, "inner_info", text, "created", now), "from_user", from);
        PushHandlers.queue(store, clientId, payload.toJSONString());
    }

    static JSONObject unfollow(Store store, String me, String other) {
        JSONObject mine = store.table("follows").getJSONObject(me);
        if (mine != null && mine.remove(other) != null) {
            countFollows(store, me, other);
        }
        return answer(store, me, other, System.currentTimeMillis());
    }

    private static JSONObject answer(Store store, String me, String other, long time) {
        // as the app reads it: following is the user followed, followed the one who follows
        return Json.obj("_id", me + ":" + other, "following", other, "followed", me,
                "follow", followState(store, me, other), "created", time);
    }

    /** Sets the follower's following_num and the followed user's followed_num from the table. */
    private static void countFollows(Store store, String follower, String followed) {
        JSONObject followerUser = AccountHandlers.findUser(store, follower);
        if (followerUser != null) {
            followerUser.put("following_num", CatchHandlers.following(store, follower).size());
        }
        JSONObject followedUser = AccountHandlers.findUser(store, followed);
        if (followedUser != null) {
            followedUser.put("followed_num", fans(store, followed).size());
        }
    }

    /** The users who follow username, latest first. */
    static List<String> fans(Store store, String username) {
        final Map<String, Long> times = new LinkedHashMap<String, Long>();
        for (Map.Entry<String, Object> entry : store.table("follows").entrySet()) {
            JSONObject followed = (JSONObject) entry.getValue();
            if (followed.containsKey(username)) {
                times.put(entry.getKey(), followed.getLongValue(username));
            }
        }
        return latestFirst(times);
    }

    private static List<String> byTime(JSONObject followed) {
        Map<String, Long> times = new LinkedHashMap<String, Long>();
        for (Map.Entry<String, Object> entry : followed.entrySet()) {
            times.put(entry.getKey(), ((Number) entry.getValue()).longValue());
        }
        return latestFirst(times);
    }

    private static List<String> latestFirst(final Map<String, Long> times) {
        List<String> names = new ArrayList<String>(times.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(times.get(b), times.get(a));
            }
        });
        return names;
    }

    // ---- lists of users

    private static List<JSONObject> users(Store store, List<String> names) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (String name : names) {
            JSONObject user = AccountHandlers.findUser(store, name);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    private static List<JSONObject> allUsers(Store store) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (Object value : store.table("users").values()) {
            users.add((JSONObject) value);
        }
        return users;
    }

    /** Every account but the caller's and those the caller follows. */
    private static List<JSONObject> notFollowed(ApiRequest request) {
        JSONObject viewer = request.user();
        String me = viewer == null ? null : viewer.getString("username");
        JSONObject followed = me == null ? new JSONObject() : CatchHandlers.following(request.store(), me);
        List<JSONObject> users = new ArrayList<JSONObject>();
        for (JSONObject user : allUsers(request.store())) {
            String name = user.getString("username");
            if (!name.equals(me) && !followed.containsKey(name)) {
                users.add(user);
            }
        }
        return users;
    }

    /** Accounts as the app sees them (AccountInfoEntity) with the caller's follow state. */
    private static List<JSONObject> rows(ApiRequest request, List<JSONObject> users) {
        JSONObject viewer = request.user();
        String me = viewer == null ? null : viewer.getString("username");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject user : users) {
            JSONObject row = AccountHandlers.view(user);
            row.put("follow", followState(request.store(), me, user.getString("username")));
            rows.add(row);
        }
        return rows;
    }

    /** Highest value of field first (ties: the earlier account first). */
    private static Comparator<JSONObject> by(final String field) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(b.getLongValue(field), a.getLongValue(field));
                return c != 0 ? c : Long.compare(a.getLongValue("created"), b.getLongValue("created"));
            }
        };
    }

    // ---- suggestions

    private static JSONObject followSuggestions(ApiRequest request) {
        final double lat = request.queryDouble("latitude", 0);
        final double lon = request.queryDouble("longitude", 0);
        List<JSONObject> cards = new ArrayList<JSONObject>();
        for (JSONObject user : notFollowed(request)) {
            List<JSONObject> posts = CatchHandlers.byAuthor(request.store(), user.getString("username"), false);
            JSONObject last = posts.isEmpty() ? null : posts.get(0);
            JSONObject card = Json.obj("actor", AccountHandlers.view(user),
                    "content", last == null ? user.getString("signature") : last.getString("content"),
                    "gps_info", last == null ? user.getJSONObject("gps_info") : last.getJSONObject("gps_info"),
                    "page", last == null || last.getJSONArray("page") == null ? new JSONArray() : last.getJSONArray("page"));
            cards.add(card);
        }
        Collections.sort(cards, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(a.getJSONObject("gps_info"), lat, lon), distance(b.getJSONObject("gps_info"), lat, lon));
            }
        });
        return Json.entities(cards.subList(0, Math.min(PAGE, cards.size())));
    }

    /** Rough distance (degrees) of a gps_info {lat, lon} to the point; MAX_VALUE when it has none. */
    private static double distance(JSONObject gps, double lat, double lon) {
        if (gps == null || !gps.containsKey("lat") || !gps.containsKey("lon")) {
            return Double.MAX_VALUE;
        }
        double dLat = gps.getDoubleValue("lat") - lat;
        double dLon = gps.getDoubleValue("lon") - lon;
        return Math.sqrt(dLat * dLat + dLon * dLon);
    }

    // ---- rankings

    private static JSONObject ranking(ApiRequest request, String order, int limit) {
        List<JSONObject> users = allUsers(request.store());
        Collections.sort(users, by(order));
        JSONObject answer = Json.page(rows(request, users), request.query("cursor"), Math.max(1, limit));
        // max: how many places the ranking has; the lists page until they have shown that many
        answer.put("max", Math.min(RANK_PLACES, users.size()));
        return answer;
    }

    // ---- sharing the app

    /**
     * The share info of the app itself (AddFishMenActivity: /shareInfo with infoId "app"): title,
     * text with the caller's invite code when logged in, the download link and the app's image.
     * The /shareInfo route (CatchHandlers) hands such requests here.
     */
    public static JSONObject appShare(ApiRequest request) {
        JSONObject user = request.user();
        String code = user == null ? null : user.getString("invite_code");
        String content = code == null ? "我在这里分享渔获、查看天气潮汐，快来一起钓鱼吧"
                : "注册就能和我一起分享渔获，快来吧，邀请码：" + code;
        String link = request.server().url() + "/share/app" + (code == null ? "" : "?invite=" + code);
        return Json.entities(Collections.singletonList(Json.obj("title", "邀请你一起钓鱼", "content", content,
                "image_url", "", "share_url", link)));
    }

    // ---- phone book

    private static JSONObject matchContacts(ApiRequest request) {
        JSONObject me = request.requireUser();
        String hex = Json.need(request.json(), "cl", "通讯录");
        JSONArray contacts;
        try {
            contacts = JSON.parseArray(new String(aes(Cipher.DECRYPT_MODE, fromHex(hex)), UTF_8));
        } catch (Exception e) {
            throw ApiError.code("bad_request", "通讯录数据错误");
        }
        String myName = me.getString("username");
        JSONArray matched = new JSONArray();
        for (int i = 0; i < contacts.size(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            JSONArray mobiles = contact.getJSONArray("m");
            for (int j = 0; mobiles != null && j < mobiles.size(); j++) {
                String mobile = digits(mobiles.getString(j));
                JSONObject user = mobile.length() == 0 ? null : AccountHandlers.findByMobile(request.store(), mobile);
                if (user != null && !myName.equals(user.getString("username"))) {
                    matched.add(Json.obj("id", contact.getIntValue("i"), "userName", user.getString("username"),
                            "name", user.getString("nick"), "phoneName", contact.getString("u"),
                            "avatar", user.getString("avatar_url"), "follow", followState(request.store(), myName, user.getString("username"))));
                    break;
                }
            }
        }
        String invite = me.getString("invite_code");
        String message = "我在用钓鱼App，一起来钓鱼吧！" + (invite == null ? "" : "邀请码：" + invite);
        try {
            String encrypt = toHex(aes(Cipher.ENCRYPT_MODE, matched.toJSONString().getBytes(UTF_8)));
            return Json.obj("entities", Json.obj("encrypt", encrypt, "message", message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mobile's digits, without a leading +86 / 86 country code. */
    private static String digits(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
    }

    /** AES/ECB/PKCS5Padding with CL_KEY, as the app's AES3. */
    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(CL_KEY.getBytes(UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
