// Stand-in for the app's server (see stubs/server): the catch (渔获) endpoints.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Catches: the feeds (newest first; by filter type; followed users'; a user's posts, pictures,
 * collections and likes), detail with its first comments, more comments, like and unlike, comment
 * and reply, share info and share count, collect and uncollect, report, delete (author only),
 * reward with gold (refused when the giver's gold is short), reward list and display count.
 * Tables: catches (id -> record; "actor" holds the author's username), catch_comments
 * (comment id -> comment with "post_id" and "reply" list), catch_likes / catch_collects
 * (post id -> {username: time}), catch_rewards (post id -> [reward]), reports (id -> report),
 * follows (follower username -> {followed username: time}; kept by the people area).
 * Feeds page with a cursor that is the index of the next catch ({@link Json#page}); a refresh
 * (isFresh=true) starts from the top whatever cursor comes with it.
 */
public class CatchHandlers implements Area {

    /** Catches a feed page holds. */
    static final int PAGE = 10;
    /** Comments a detail answer or a comment page holds. */
    static final int COMMENT_PAGE = 10;
    /** Comments a feed card previews. */
    static final int PREVIEW_COMMENTS = 3;

    @Override
    public void register(Router router) {
        Handler typeFeed = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject answer = feed(request, byType(request, request.query("type")));
                if (answer.containsKey("clear")) {
                    // the first page of the newest feed also carries the banners and notices (data/catches.json)
                    answer.put("banners", withAbsoluteImages(request, notices().getJSONArray("banners")));
                    answer.put("latest_notice", withAbsoluteImages(request, notices().getJSONArray("latest_notice")));
                }
                return answer;
            }
        };
        router.get("/getCatchesTanSuoTypeListUpList", typeFeed);
        router.get("/getCatchesJingCaiListUpList", typeFeed);
        router.get("/getCatchesTanSuoListUpList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return feed(request, byType(request, "true".equals(request.query("isNearBy")) ? "nearby" : ""));
            }
        });
        router.get("/getCatchesLocalPostListUpList", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return feed(request, byType(request, "nearby"));
            }
        });
        Handler followFeed = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject followed = following(request.store(), user.getString("username"));
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject record : newest(request.store())) {
                    if (followed.containsKey(record.getString("actor"))) {
                        list.add(record);
                    }
                }
                JSONObject answer = feed(request, list);
                answer.put("no_follow", followed.isEmpty());
                answer.put("has_other", request.store().table("catches").size() > list.size());
                return answer;
            }
        };
        router.get("/getCatchesFollowNewestList", followFeed);
        router.get("/getCatchesGuanzhuListUpList", followFeed);
        router.get("/getRelease_catches_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return feed(request, byAuthor(request.store(), request.query("username"), false));
            }
        });
        router.get("/getPicture_catches_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                // The album: one entry per picture (created, image_url, post_id), newest first.
                List<Object> pictures = new ArrayList<Object>();
                for (JSONObject record : byAuthor(request.store(), request.query("username"), true)) {
                    for (Object page : record.getJSONArray("page")) {
                        pictures.add(Json.obj("created", record.getLongValue("created"),
                                "image_url", ((JSONObject) page).getString("image_url"), "post_id", record.getString("_id")));
                    }
                }
                return Json.page(pictures, request.query("cursor"), PAGE * 3);
            }
        });
        router.get("/getCollect_catches_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return feed(request, marked(request.store(), "catch_collects", request.query("username")));
            }
        });
        router.get("/getLike_catches_list", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return feed(request, marked(request.store(), "catch_likes", request.query("username")));
            }
        });
        router.get("/getCatchesDetail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = catchOf(request.store(), request.query("uuid"));
                JSONObject view = view(request.store(), record, request.user());
                JSONObject comments = Json.page(comments(request.store(), record.getString("_id")), null, COMMENT_PAGE);
                view.put("comment", Json.obj("cursor", comments.get("cursor"), "content", comments.get("entities")));
                return Json.entities(Collections.singletonList(view));
            }
        });
        router.get("/getCatchesMoreComment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = catchOf(request.store(), request.query("key"));
                return Json.page(comments(request.store(), record.getString("_id")), request.query("cursor"), COMMENT_PAGE);
            }
        });
        router.post("/sendCatchesLike", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = catchOf(request.store(), Json.need(request.json(), "post_id", "渔获"));
                mark(request.store(), "catch_likes", record, user, true);
                return Json.entities(Collections.singletonList(view(request.store(), record, user)));
            }
        });
        router.delete("/DeleteCatchesLike", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = catchOf(request.store(), request.query("uuid"));
                mark(request.store(), "catch_likes", record, user, false);
                return Json.entities(Collections.singletonList(view(request.store(), record, user)));
            }
        });
        router.post("/sendPostCollect", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                mark(request.store(), "catch_collects",
                        catchOf(request.store(), Json.need(request.json(), "post_id", "渔获")), user, true);
                return new JSONObject();
            }
        });
        router.delete("/DeleteCancleCollect", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                mark(request.store(), "catch_collects", catchOf(request.store(), request.query("postId")), user, false);
                return new JSONObject();
            }
        });
        router.post("/getCatchesReleaseComment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONObject record = catchOf(request.store(), Json.need(body, "post_id", "渔获"));
                JSONObject comment = comment(request.store(), user, Json.need(body, "content", "评论内容"));
                comment.put("post_id", record.getString("_id"));
                comment.put("reply", new JSONArray());
                request.store().table("catch_comments").put(comment.getString("_id"), comment);
                record.put("comment_count", record.getIntValue("comment_count") + 1);
                return Json.entities(Collections.singletonList(commentView(request.store(), comment)));
            }
        });
        router.post("/getCatchesReplyComment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONArray to = body.getJSONArray("to_index");
                JSONObject parent = to == null || to.isEmpty() ? null
                        : request.store().table("catch_comments").getJSONObject(to.getString(0));
                if (parent == null || !parent.getString("post_id").equals(body.getString("to"))) {
                    throw ApiError.common("评论不存在");
                }
                JSONObject reply = comment(request.store(), user, Json.need(body, "content", "回复内容"));
                parent.getJSONArray("reply").add(reply);
                return Json.entities(Collections.singletonList(commentView(request.store(), parent)));
            }
        });
        router.get("/shareInfo", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                if ("app".equals(request.query("infoId"))) {
                    return PeopleHandlers.appShare(request);
                }
                // The app sends the post id as "type" and "post"/"video" as "infoId" (its callers
                // and AppApi name them the other way round); either order is taken.
                String id = request.store().table("catches").containsKey(request.query("type"))
                        ? request.query("type") : request.query("infoId");
                JSONObject record = catchOf(request.store(), id);
                JSONObject author = AccountHandlers.findUser(request.store(), record.getString("actor"));
                JSONArray page = record.getJSONArray("page");
                String image = page != null && !page.isEmpty() ? page.getJSONObject(0).getString("image_url") : "";
                return Json.entities(Collections.singletonList(Json.obj(
                        "title", (author == null ? "" : author.getString("nick")) + "的渔获",
                        "content", record.getString("content"),
                        "image_url", image,
                        "share_url", request.server().url() + "/share/post/" + id)));
            }
        });
        router.post("/sendPostShare", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = catchOf(request.store(), Json.need(request.json(), "post_id", "渔获"));
                record.put("share_count", record.getIntValue("share_count") + 1);
                return Json.obj("share_count", record.getIntValue("share_count"));
            }
        });
        router.post("/catche_dispaly", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = catchOf(request.store(), Json.need(request.json(), "post_id", "渔获"));
                record.put("look_count", record.getIntValue("look_count") + 1);
                return new JSONObject();
            }
        });
        router.post("/sendPostReport", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject report = new JSONObject(true);
                report.putAll(request.json());
                report.put("reporter", user.getString("username"));
                report.put("created", System.currentTimeMillis());
                Store store = request.store();
                store.table("reports").put(String.valueOf(store.nextId("reports")), report);
                return new JSONObject();
            }
        });
        router.delete("/deleteCatchesPost", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject record = catchOf(request.store(), request.query("uuid"));
                if (!user.getString("username").equals(record.getString("actor"))) {
                    throw ApiError.common("只能删除自己的渔获");
                }
                delete(request.store(), record, user);
                return new JSONObject();
            }
        });
        router.post("/getreward", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return reward(request);
            }
        });
        router.get("/getreward", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject record = catchOf(request.store(), request.query("postId"));
                JSONArray rewards = request.store().table("catch_rewards").getJSONArray(record.getString("_id"));
                List<Object> list = new ArrayList<Object>(rewards == null ? new JSONArray() : rewards);
                Collections.reverse(list);
                return Json.page(list, request.query("cursor"), PAGE);
            }
        });
    }

    // ---- what other areas may call

    /**
     * Stores a new catch by this author and returns its record. The record holds what the app
     * posts (content, page, gps_info, video, ...); the counts start at 0.
     */
    public static JSONObject storeCatch(Store store, String username, JSONObject posted) {
        long now = System.currentTimeMillis();
        String id = "c" + store.nextId("catches");
        JSONObject record = new JSONObject(true);
        record.putAll(posted);
        record.put("_id", id);
        record.put("id", id);
        record.put("actor", username);
        record.put("created", now);
        record.put("modified", now);
        for (String count : new String[]{"like_count", "comment_count", "share_count", "look_count", "reward_count"}) {
            record.put(count, 0);
        }
        if (!record.containsKey("type")) {
            record.put("type", record.containsKey("video") ? "video" : "post");
        }
        if (!record.containsKey("mold")) {
            // The feeds build a row by the post's kind: a catch, or gear when posted as equipment.
            record.put("mold", record.getIntValue("yuhuo_type") == 1 ? "tool" : "post");
        }
        store.table("catches").put(id, record);
        JSONObject author = AccountHandlers.findUser(store, username);
        if (author != null) {
            author.put("post_count", author.getIntValue("post_count") + 1);
        }
        return record;
    }

    /** A catch as the app sees it (CatchesEntity), with the viewer's liked/collect flags. */
    public static JSONObject view(Store store, JSONObject record, JSONObject viewer) {
        JSONObject view = new JSONObject(true);
        view.putAll(record);
        String viewerName = viewer == null ? null : viewer.getString("username");
        JSONObject author = AccountHandlers.findUser(store, record.getString("actor"));
        JSONObject actor = author == null ? Json.obj("username", record.getString("actor"))
                : AccountHandlers.view(author);
        actor.put("follow", viewerName != null && following(store, viewerName).containsKey(actor.getString("username")) ? 1 : 0);
        view.put("actor", actor);
        boolean liked = viewerName != null && marks(store, "catch_likes", record.getString("_id")).containsKey(viewerName);
        view.put("liked", liked);
        view.put("is_liked", liked ? 1 : 0);
        view.put("collect", viewerName != null
                && marks(store, "catch_collects", record.getString("_id")).containsKey(viewerName));
        view.put("hasPic", record.getJSONArray("page") != null && !record.getJSONArray("page").isEmpty() ? 1 : 0);
        List<Object> preview = new ArrayList<Object>();
        List<JSONObject> all = comments(store, record.getString("_id"));
        for (int i = Math.max(0, all.size() - PREVIEW_COMMENTS); i < all.size(); i++) {
            JSONObject comment = all.get(i);
            JSONObject who = comment.getJSONObject("actor");
            preview.add(Json.obj("content", comment.getString("content"),
                    "nick", who.getString("nick"), "username", who.getString("username")));
        }
        view.put("comment_list", preview);
        return view;
    }

    /** The users this user follows (username -> time); empty when none. */
    public static JSONObject following(Store store, String username) {
        JSONObject followed = store.table("follows").getJSONObject(username);
        return followed == null ? new JSONObject() : followed;
    }

    // ---- helpers

    /** The banners and notices over the newest feed: stubs/server/data/catches.json. */
    private static JSONObject notices;

    private static synchronized JSONObject notices() {
        if (notices == null) {
            try {
                notices = JSON.parseObject(new String(Files.read(Files.dataFile("catches.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read catches.json", e);
            }
        }
        return notices;
    }

    /** Copies of these rows whose image_url, given from the server's root, names this server. */
    private static JSONArray withAbsoluteImages(ApiRequest request, JSONArray rows) {
        JSONArray copies = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject copy = rows.getJSONObject(i).clone();
            String url = copy.getString("image_url");
            if (url != null && url.startsWith("/")) {
                copy.put("image_url", request.server().url() + url);
            }
            copies.add(copy);
        }
        return copies;
    }

    /** The catch of this id; 400 "invalid post data" when there is none (the app then drops its copy). */
    static JSONObject catchOf(Store store, String id) {
        JSONObject record = id == null ? null : store.table("catches").getJSONObject(id);
        if (record == null) {
            throw ApiError.code("invalid_post", "invalid post data");
        }
        return record;
    }

    /** All catches, newest first. */
    static List<JSONObject> newest(Store store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : store.table("catches").entrySet()) {
            list.add((JSONObject) entry.getValue());
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = Long.compare(b.getLongValue("created"), a.getLongValue("created"));
                return byTime != 0 ? byTime : Long.compare(number(b), number(a));
            }
        });
        return list;
    }

    private static long number(JSONObject record) {
        return Long.parseLong(record.getString("_id").substring(1));
    }

    /**
     * The newest feed for a filter type: "" or "newest" all catches, "video" video catches,
     * "nearby" those within 50 km of the position the request gives. The app sends the longitude
     * as "latitude" and the latitude as "longitude" (NewestFragment and ZYHarvestPresenter swap
     * them into the view model), so they are read that way here.
     */
    static List<JSONObject> byType(ApiRequest request, String type) {
        List<JSONObject> all = newest(request.store());
        if (type == null || type.length() == 0 || "newest".equals(type)) {
            return all;
        }
        double lon = request.queryDouble("latitude", 0);
        double lat = request.queryDouble("longitude", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : all) {
            if ("video".equals(type) ? record.containsKey("video")
                    : "nearby".equals(type) ? distanceKm(record, lat, lon) <= 50 : type.equals(record.getString("type"))) {
                list.add(record);
            }
        }
        return list;
    }

    static double distanceKm(JSONObject record, double lat, double lon) {
        JSONObject gps = record.getJSONObject("gps_info");
        if (gps == null) {
            return Double.MAX_VALUE;
        }
        double placeLat = gps.getDoubleValue("lat");
        double placeLon = gps.getDoubleValue("lon");
        if (gps.get("lat") == null || gps.get("lon") == null) {
            // the post screen sends the place as a GeoJSON point: location.coordinates [lon, lat]
            JSONObject location = gps.getJSONObject("location");
            JSONArray point = location == null ? null : location.getJSONArray("coordinates");
            if (point == null || point.size() < 2) {
                return Double.MAX_VALUE;
            }
            placeLon = point.getDoubleValue(0);
            placeLat = point.getDoubleValue(1);
        }
        double dLat = Math.toRadians(placeLat - lat);
        double dLon = Math.toRadians(placeLon - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(placeLat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<JSONObject> byAuthor(Store store, String username, boolean withPictures) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            JSONArray page = record.getJSONArray("page");
            if (record.getString("actor").equals(username) && (!withPictures || (page != null && !page.isEmpty()))) {
                list.add(record);
            }
        }
        return list;
    }

    /** Catches that this user liked or collected (table catch_likes or catch_collects), newest first. */
    static List<JSONObject> marked(Store store, String table, String username) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : newest(store)) {
            if (username != null && marks(store, table, record.getString("_id")).containsKey(username)) {
                list.add(record);
            }
        }
        return list;
    }

    /** One page of a list of catches as a CatchesEntityResponse. */
    static JSONObject feed(ApiRequest request, List<JSONObject> records) {
        boolean fresh = "true".equals(request.query("isFresh"));
        JSONObject viewer = request.user();
        List<JSONObject> views = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            views.add(view(request.store(), record, viewer));
        }
        JSONObject answer = Json.page(views, fresh ? null : request.query("cursor"), PAGE);
        if (!records.isEmpty()) {
            answer.put("lastest_up_time", String.valueOf(records.get(0).getLongValue("created")));
        }
        if (fresh || request.query("cursor") == null) {
            answer.put("clear", true);
            answer.put("filter", filters(request.query("type")));
        }
        return answer;
    }

    /**
     * The filter chips over the newest feed (HarvestFilterEntity: "value" is the chip's label, "url"
     * the type the app sends back, "selected" 1 marks the chip of the type asked for).
     */
    static JSONArray filters(String type) {
        String chosen = type == null || type.length() == 0 ? "newest" : type;
        JSONArray filters = new JSONArray();
        String[][] chips = {{"最新", "newest"}, {"附近", "nearby"}, {"视频", "video"}};
        for (String[] chip : chips) {
            JSONObject filter = Json.obj("name", chip[0], "value", chip[0], "url", chip[1], "code", chip[1],
                    "selected", chip[1].equals(chosen) ? 1 : 0);
            if (chip[1].equals("nearby")) {
                filter.put("gps_force", 1);
            }
            filters.add(filter);
        }
        return filters;
    }

    static JSONObject marks(Store store, String table, String postId) {
        JSONObject marks = store.table(table).getJSONObject(postId);
        if (marks == null) {
            marks = new JSONObject(true);
            store.table(table).put(postId, marks);
        }
        return marks;
    }

    /** Sets or clears the user's like/collect on a catch; a like keeps like_count in step. */
    static void mark(Store store, String table, JSONObject record, JSONObject user, boolean on) {
        JSONObject marks = marks(store, table, record.getString("_id"));
        String username = user.getString("username");
        if (on && !marks.containsKey(username)) {
            marks.put(username, System.currentTimeMillis());
        } else if (!on) {
            marks.remove(username);
        }
        if ("catch_likes".equals(table)) {
            record.put("like_count", marks.size());
        }
    }

    static JSONObject comment(Store store, JSONObject user, String content) {
        JSONObject comment = new JSONObject(true);
        comment.put("_id", "m" + store.nextId("catch_comments"));
        comment.put("content", content);
        comment.put("created", System.currentTimeMillis());
        comment.put("actor", user.getString("username"));
        return comment;
    }

    /** A comment as the app sees it (CatchesCommentEntity): its actor and its replies' actors filled in. */
    static JSONObject commentView(Store store, JSONObject comment) {
        JSONObject view = new JSONObject(true);
        view.putAll(comment);
        JSONObject author = AccountHandlers.findUser(store, comment.getString("actor"));
        view.put("actor", Json.obj("username", comment.getString("actor"),
                "nick", author == null ? "" : author.getString("nick"),
                "avatar_url", author == null ? "" : author.getString("avatar_url"),
                "actor_role_image", ""));
        if (comment.containsKey("reply")) {
            JSONArray replies = new JSONArray();
            for (Object reply : comment.getJSONArray("reply")) {
                replies.add(commentView(store, (JSONObject) reply));
            }
            view.put("reply", replies);
        }
        return view;
    }

    /** The comments of a catch, oldest first, as the app sees them. */
    static List<JSONObject> comments(Store store, String postId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : store.table("catch_comments").entrySet()) {
            JSONObject comment = (JSONObject) entry.getValue();
            if (postId.equals(comment.getString("post_id"))) {
                list.add(commentView(store, comment));
            }
        }
        return list;
    }

    static void delete(Store store, JSONObject record, JSONObject author) {
        String id = record.getString("_id");
        store.table("catches").remove(id);
        store.table("catch_likes").remove(id);
        store.table("catch_collects").remove(id);
        List<String> commentIds = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : store.table("catch_comments").entrySet()) {
            if (id.equals(((JSONObject) entry.getValue()).getString("post_id"))) {
                commentIds.add(entry.getKey());
            }
        }
        for (String commentId : commentIds) {
            store.table("catch_comments").remove(commentId);
        }
        author.put("post_count", Math.max(0, author.getIntValue("post_count") - 1));
    }

    /**
     * Tips a catch: moves credit gold from the caller to the author. Short gold is refused with
     * "credits not enough" (the app then offers the earn-gold screen). Answers the reward list's first page.
     */
    static Object reward(ApiRequest request) {
        JSONObject user = request.requireUser();
        JSONObject body = request.json();
        JSONObject record = catchOf(request.store(), Json.need(body, "post_id", "渔获"));
        int credit = body.getIntValue("credit");
        if (credit <= 0) {
            throw ApiError.code("bad_request", "打赏金币数错误");
        }
        if (user.getString("username").equals(record.getString("actor"))) {
            throw ApiError.common("不能打赏自己的渔获");
        }
        if (user.getIntValue("credits") < credit) {
            throw ApiError.code("credits not enough", "金币不足，去赚些金币再来打赏吧");
        }
        JSONObject author = AccountHandlers.findUser(request.store(), record.getString("actor"));
        user.put("credits", user.getIntValue("credits") - credit);
        if (author != null) {
            author.put("credits", author.getIntValue("credits") + credit);
        }
        JSONObject rewards = request.store().table("catch_rewards");
        JSONArray list = rewards.getJSONArray(record.getString("_id"));
        if (list == null) {
            list = new JSONArray();
            rewards.put(record.getString("_id"), list);
        }
        list.add(Json.obj("reward_credits", credit, "reward_text", user.getString("nick") + "打赏了" + credit + "金币",
                "reward_created", System.currentTimeMillis(), "post_id", record.getString("_id"),
                "actor", AccountHandlers.view(user)));
        record.put("reward_count", list.size());
        List<Object> newestFirst = new ArrayList<Object>(list);
        Collections.reverse(newestFirst);
        return Json.page(newestFirst, null, PAGE);
    }
}
