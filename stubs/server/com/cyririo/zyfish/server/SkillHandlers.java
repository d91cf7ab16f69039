// Stand-in for the app's server (see stubs/server): fishing-skill articles and users' skill posts.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Skill articles (钓技/攻略): the home skill feed by category and filter, a category's "more" page, the
 * skills channel, themed columns and their sub-types, search, collected skills, the reader's filter
 * order and each article as a web page (/skill/article?id=). The articles, categories and filters
 * come from data/skills.json.
 * Users' skill posts (写钓技): saved as a draft (status 0) or sent to review (status 1); the lists of
 * my drafts, posts in review, published (2) and rejected (3) posts; edit and delete.
 * Tables: skill_posts (id -> post), skill_filter_orders (username -> codes), skill_collects
 * (username -> {article id: time}).
 */
public class SkillHandlers implements Area {

    static final int DRAFT = 0;
    static final int IN_REVIEW = 1;
    static final int PUBLISHED = 2;
    static final int REJECTED = 3;
    private static final int PAGE = 10;
    private static JSONObject data;

    @Override
    public void register(Router router) {
        router.get("/news_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return harvestSkills(request);
            }
        });
        router.get("/Morenews_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return moreSkills(request, request.query("uuid"));
            }
        });
        router.get("/news_skill_temp", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String code = request.query("uuid");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject article : articles()) {
                    if (allCodes(code) || code.equals(categoryCode(article))) {
                        list.add(article);
                    }
                }
                JSONObject answer = newsPage(request, list);
                answer.put("article_property", "article");
                answer.put("filter", filters(request));
                answer.put("banners", new JSONArray());
                return answer;
            }
        });
        router.get("/news_skill_banner", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject answer = newsPage(request, byBannerType(request.query("uuid"), null));
                answer.put("article_property", "article");
                JSONArray screen = new JSONArray();
                JSONArray tiles = data().getJSONArray("screen");
                for (int i = 0; i < tiles.size(); i++) {
                    JSONObject tile = tiles.getJSONObject(i).clone();
                    tile.put("image_url", absolute(request, tile.getString("image_url")));
                    tile.put("onclick_url", absolute(request, tile.getString("onclick_url")));
                    screen.add(tile);
                }
                answer.put("screen", screen);
                return answer;
            }
        });
        router.get("/news_skill_banner_with_type", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject answer = newsPage(request, byBannerType(request.query("uuid"), request.query("type")));
                answer.put("article_property", "article");
                return answer;
            }
        });
        router.get("/news_recomment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return newsPage(request, articles());
            }
        });
        router.get("/search_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String keyword = request.query("keyword");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject article : articles()) {
                    if (keyword != null && keyword.trim().length() > 0
                            && (article.getString("title").contains(keyword.trim()) || article.getString("text").contains(keyword.trim()))) {
                        list.add(article);
                    }
                }
                return newsPage(request, list);
            }
        });
        router.get("/collect_news_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject marks = request.store().table("skill_collects").getJSONObject(request.query("username"));
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject article : articles()) {
                    if (marks != null && marks.containsKey(article.getString("_id"))) {
                        list.add(article);
                    }
                }
                return newsPage(request, list);
            }
        });
        // The app has no collect call of its own for articles: the article page sends this.
        router.post("/skill/collect", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                String id = Json.need(request.json(), "id", "article");
                article(id);
                JSONObject table = request.store().table("skill_collects");
                JSONObject marks = table.getJSONObject(user.getString("username"));
                if (marks == null) {
                    marks = new JSONObject(true);
                    table.put(user.getString("username"), marks);
                }
                marks.put(id, System.currentTimeMillis());
                return Json.obj("collect", true);
            }
        });
        router.get("/detail_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.entities(Collections.singletonList(newsView(request, article(request.query("uuid")))));
            }
        });
        router.get("/name_skill", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.entities(Collections.singletonList(newsView(request, article(request.query("uuid")))));
            }
        });
        router.post("/sendPostFilter", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONArray order = request.json().getJSONArray("order");
                if (order == null || order.isEmpty()) {
                    throw ApiError.common("请选择排序");
                }
                request.store().table("skill_filter_orders").put(user.getString("username"), order);
                return Json.obj("order", order);
            }
        });
        router.get("/skill/article", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return page(request);
            }
        });

        // ---- users' skill posts
        router.get("/getEquitmentVideoTime", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.obj("video_time", "300", "article_title_len", "60");
            }
        });
        router.post("/sendPostWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                String identify = Json.str(body, "identify");
                // The same identify sent again (a retried send) is the same post.
                for (JSONObject post : posts(request.store())) {
                    if (identify != null && identify.equals(post.getString("identify"))
                            && user.getString("username").equals(post.getString("actor"))) {
                        return postAnswer(request, post);
                    }
                }
                JSONObject post = new JSONObject(true);
                String id = "w" + request.store().nextId("skill_posts");
                post.put("_id", id);
                post.put("actor", user.getString("username"));
                post.put("created", System.currentTimeMillis());
                fill(post, body);
                request.store().table("skill_posts").put(id, post);
                return postAnswer(request, post);
            }
        });
        router.put("/updatePostWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject post = ownPost(request);
                fill(post, request.json());
                return postAnswer(request, post);
            }
        });
        router.delete("/updatePostWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject post = ownPost(request);
                request.store().table("skill_posts").remove(post.getString("_id"));
                return Json.obj("_id", post.getString("_id"));
            }
        });
        router.get("/feachSingleWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postAnswer(request, ownPost(request));
            }
        });
        router.get("/feachAllWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postPage(request, mine(request, DRAFT), false);
            }
        });
        router.get("/feachTobeWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postPage(request, mine(request, IN_REVIEW), true);
            }
        });
        router.get("/feachAreadWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postPage(request, mine(request, PUBLISHED), true);
            }
        });
        router.get("/feachDidNotWriteEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postPage(request, mine(request, REJECTED), false);
            }
        });
    }

    // ---- articles

    /** Home skill feed: the categories (all, or those of the filter code) with their articles, and the filter strip in the reader's order. */
    private JSONObject harvestSkills(ApiRequest request) {
        String code = request.query("uuid");
        JSONArray entities = new JSONArray();
        JSONArray categories = data().getJSONArray("categories");
        for (int i = 0; i < categories.size(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (!allCodes(code) && !code.equals(category.getString("code"))) {
                continue;
            }
            JSONArray news = new JSONArray();
            for (JSONObject article : articles()) {
                if (category.getString("id").equals(article.getString("category"))) {
                    news.add(newsView(request, article));
                }
            }
            entities.add(Json.obj("id", category.getString("id"), "title", category.getString("title"),
                    "name", category.getString("name"), "tip", category.getString("tip"), "news", news));
        }
        return Json.obj("search_words", data().getString("search_words"), "entities", entities, "filter", filters(request));
    }

    /** A category's articles grouped by their group name. */
    private JSONObject moreSkills(ApiRequest request, String categoryId) {
        JSONArray entities = new JSONArray();
        for (JSONObject article : articles()) {
            if (!article.getString("category").equals(categoryId)) {
                continue;
            }
            JSONObject group = null;
            for (int i = 0; i < entities.size(); i++) {
                if (entities.getJSONObject(i).getString("name").equals(article.getString("group"))) {
                    group = entities.getJSONObject(i);
                }
            }
            if (group == null) {
                group = Json.obj("name", article.getString("group"), "news", new JSONArray());
                entities.add(group);
            }
            group.getJSONArray("news").add(newsView(request, article));
        }
        return Json.obj("num", 2, "entities", entities);
    }

    /** The filter strip, in the order the reader chose (codes named there first), the first one selected. */
    private JSONArray filters(ApiRequest request) {
        JSONArray stored = data().getJSONArray("filters");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < stored.size(); i++) {
            list.add(stored.getJSONObject(i).clone());
        }
        JSONObject user = request.user();
        JSONArray order = user == null ? null : request.store().table("skill_filter_orders").getJSONArray(user.getString("username"));
        if (order != null) {
            List<JSONObject> sorted = new ArrayList<JSONObject>();
            for (int i = 0; i < order.size(); i++) {
                for (JSONObject filter : list) {
                    if (filter.getString("code").equals(order.getString(i)) && !sorted.contains(filter)) {
                        sorted.add(filter);
                    }
                }
            }
            for (JSONObject filter : list) {
                if (!sorted.contains(filter)) {
                    sorted.add(filter);
                }
            }
            list = sorted;
        }
        JSONArray filters = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("selected", i == 0 ? 1 : 0);
            filters.add(list.get(i));
        }
        return filters;
    }

    /** No filter code (the app sends none, or an empty one, before a filter is chosen) or "all": every category. */
    private static boolean allCodes(String code) {
        return code == null || code.length() == 0 || "all".equals(code);
    }

    private List<JSONObject> byBannerType(String bannerType, String group) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject article : articles()) {
            if ((bannerType == null || bannerType.equals(article.getString("banner_type")))
                    && (group == null || group.equals(article.getString("group")))) {
                list.add(article);
            }
        }
        return list;
    }

    private JSONObject newsPage(ApiRequest request, List<JSONObject> articles) {
        List<JSONObject> views = new ArrayList<JSONObject>();
        for (JSONObject article : articles) {
            views.add(newsView(request, article));
        }
        return Json.page(views, request.query("cursor"), PAGE);
    }

    /** An article as the app's NewsJSONModel: its page is /skill/article?id=. */
    private static JSONObject newsView(ApiRequest request, JSONObject article) {
        return Json.obj("_id", article.getString("_id"), "title", article.getString("title"),
                "url", request.server().url() + "/skill/article?id=" + article.getString("_id"),
                "type", "article", "images", new JSONArray(), "created", 0,
                "actor", Json.obj("nick", article.getString("author")),
                "like_count", 0, "comment_count", 0, "share_count", 0, "display_count", 0, "is_ad", false);
    }

    private Object page(ApiRequest request) {
        String id = request.query("id");
        String title;
        String author;
        String text;
        JSONObject post = id == null ? null : request.store().table("skill_posts").getJSONObject(id);
        if (post != null) {
            title = post.getString("title");
            JSONObject actor = AccountHandlers.findUser(request.store(), post.getString("actor"));
            author = actor == null ? post.getString("actor") : actor.getString("nick");
            StringBuilder body = new StringBuilder();
            JSONArray content = post.getJSONArray("content");
            for (int i = 0; content != null && i < content.size(); i++) {
                JSONObject block = content.getJSONObject(i);
                if (block.getString("text") != null) {
                    body.append(escape(block.getString("text"))).append("<br>");
                }
                if (block.getString("image_url") != null) {
                    body.append("<img src=\"").append(escape(block.getString("image_url"))).append("\" width=\"100%\"><br>");
                }
            }
            text = body.toString();
        } else {
            JSONObject article = article(id);
            title = article.getString("title");
            author = article.getString("author");
            text = escape(article.getString("text"));
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h3>" + escape(title) + "</h3><p>" + escape(author) + "</p><p>" + text + "</p></body></html>";
        try {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- skill posts

    /** Copies what the editor sends; status 0 keeps a draft, anything else goes to review. */
    private static void fill(JSONObject post, JSONObject body) {
        String title = Json.str(body, "title");
        JSONArray content = body.getJSONArray("content");
        if (title == null || title.trim().length() == 0) {
            throw ApiError.common("请输入标题");
        }
        if (content == null || content.isEmpty()) {
            throw ApiError.common("请输入内容");
        }
        for (String key : new String[]{"identify", "title", "content", "article_type", "fish_time", "fish_address",
                "fish_tool", "fish_group", "target_fish"}) {
            if (body.containsKey(key)) {
                post.put(key, body.get(key));
            }
        }
        post.put("status", body.getIntValue("status") == DRAFT ? DRAFT : IN_REVIEW);
        post.put("modified", System.currentTimeMillis());
    }

    private static JSONObject ownPost(ApiRequest request) {
        JSONObject user = request.requireUser();
        String id = request.query("id");
        JSONObject post = id == null ? null : request.store().table("skill_posts").getJSONObject(id);
        if (post == null || !user.getString("username").equals(post.getString("actor"))) {
            throw ApiError.notFound("skill post " + id);
        }
        return post;
    }

    private static List<JSONObject> posts(Store store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : store.table("skill_posts").entrySet()) {
            list.add((JSONObject) entry.getValue());
        }
        return list;
    }

    /** My posts of this status, newest first. */
    private static List<JSONObject> mine(ApiRequest request, int status) {
        String username = request.requireUser().getString("username");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject post : posts(request.store())) {
            if (username.equals(post.getString("actor")) && post.getIntValue("status") == status) {
                list.add(0, post);
            }
        }
        return list;
    }

    private static JSONObject postAnswer(ApiRequest request, JSONObject post) {
        return Json.entities(Collections.singletonList(postView(request, post, false)));
    }

    private static JSONObject postPage(ApiRequest request, List<JSONObject> posts, boolean asNews) {
        List<JSONObject> views = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            views.add(postView(request, post, asNews));
        }
        return Json.page(views, request.query("cursor"), PAGE);
    }

    /**
     * A post as the editor reads it back (WriteEquitmentEntity: app_text.content, images, actor) and,
     * for the published and in-review lists, as an article row (NewsJSONModel: url, type).
     */
    private static JSONObject postView(ApiRequest request, JSONObject post, boolean asNews) {
        JSONObject view = new JSONObject(true);
        view.putAll(post);
        JSONArray images = new JSONArray();
        JSONArray content = post.getJSONArray("content");
        for (int i = 0; content != null && i < content.size(); i++) {
            String imageUrl = content.getJSONObject(i).getString("image_url");
            if (imageUrl != null && imageUrl.length() > 0) {
                images.add(Json.obj("image_url", imageUrl));
            }
        }
        view.put("images", images);
        view.put("app_text", Json.obj("content", content));
        JSONObject actor = AccountHandlers.findUser(request.store(), post.getString("actor"));
        view.put("actor", actor == null ? Json.obj("username", post.getString("actor")) : AccountHandlers.view(actor));
        if (asNews) {
            view.put("type", "article");
            view.put("url", request.server().url() + "/skill/article?id=" + post.getString("_id"));
        }
        return view;
    }

    // ---- data

    private static List<JSONObject> articles() {
        JSONArray stored = data().getJSONArray("articles");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < stored.size(); i++) {
            list.add(stored.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject article(String id) {
        for (JSONObject article : articles()) {
            if (article.getString("_id").equals(id)) {
                return article;
            }
        }
        throw ApiError.notFound("article " + id);
    }

    private static String categoryCode(JSONObject article) {
        JSONArray categories = data().getJSONArray("categories");
        for (int i = 0; i < categories.size(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(article.getString("category"))) {
                return categories.getJSONObject(i).getString("code");
            }
        }
        return null;
    }

    private static String absolute(ApiRequest request, String url) {
        return url != null && url.startsWith("/") ? request.server().url() + url : url;
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.read(Files.dataFile("skills.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read skills.json", e);
            }
        }
        return data;
    }
}
