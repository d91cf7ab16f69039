// Stand-in for the app's server (see stubs/server): fishing sites and tackle shops (detail, search, adds,
// photos, reviews, reports, collections) and the mall search words and order reviews.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sites ("fishing_place") and shops ("fishing_shop") are ExploreHandlers' (data/explore.json plus the
 * store tables fishing_places / fishing_shops, where adds go). What users add to a site is kept in the
 * store: site_extras (id -> {pages[], tel_count, display_count}), site_comments (id -> [review]), site_collects
 * (username -> {kind -> [id]}), site_reports (list).
 *
 * GET  /getFisingPlaceDetail?placeId, /getFisingShopDetail?shopId -> {entities:[site + is_collect, cover],
 *      banners[], comments_list[], comment_count, place_near|shop_near {entities[]}, post_near {entities[]}}
 * GET  /getFisingPlaceSerach?key, /getFisingShopSerach?key -> {entities[]} names or addresses holding key
 * GET  /get_DiaoChangInfo, /get_YJDInfo (token) ?cursor -> the caller's collected sites / shops, paged
 * POST /sendPostCollectDC, /sendPostCollectShop (token) {id}; DELETE /DeleteCancleDiaoChangCollect,
 *      /DeleteCancleShopCollect (token) ?postId
 * POST /getFisingPlacePhone {type fishing_place|fishing_shop, tel, place_id|shop_id} -> counts the tap
 * POST /addFishPlace, /addYJD (token) {name, tel, contact_name, wechat_number, address, place_type[], page[],
 *      gps_info{location{lat,lon}}} -> {type, info}; the site is listed at once
 * POST /sendPlaceImg, /sendShopImg (token) {id, page[]}; /sendPlaceDianPing, /sendShopDianPing (token)
 *      {id, stars 1..5, comment, page[]}; /sendPlaceBCRL (token) {classes 1..6, id, type place|shop, ...}
 *      -> {type, info}
 * GET  /sendShopHotKeyWord -> {title, search_placeholder, auto_search, kwd[{name,color}]} (data/sites.json)
 * GET  /sendShopCommnet?shopId=<order id> -> {goods[{id_value, name, image_url}]} of a web_orders order
 * POST /sendShopCommentData (token) {order_id, comments[{id_value, stars, comment, pages}]} -> {type, info}
 */
public class SiteHandlers implements Area {

    static final double NEAR_KM = 50;
    static final int NEAR_COUNT = 5;
    static final int PAGE = 10;
    static final String[] REPORTS = {"", "老板认领", "已关闭", "位置错误", "信息有误", "重复", "其他"};

    private static JSONObject data;

    @Override
    public void register(Router router) {
        router.get("/getFisingPlaceDetail", detail("fishing_place", "placeId", "place_near"));
        router.get("/getFisingShopDetail", detail("fishing_shop", "shopId", "shop_near"));
        router.get("/getFisingPlaceSerach", search("fishing_place"));
        router.get("/getFisingShopSerach", search("fishing_shop"));
        router.get("/get_DiaoChangInfo", collected("fishing_place"));
        router.get("/get_YJDInfo", collected("fishing_shop"));
        router.post("/sendPostCollectDC", collect("fishing_place", true));
        router.post("/sendPostCollectShop", collect("fishing_shop", true));
        router.delete("/DeleteCancleDiaoChangCollect", collect("fishing_place", false));
        router.delete("/DeleteCancleShopCollect", collect("fishing_shop", false));
        router.post("/getFisingPlacePhone", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject body = request.json();
                String kind = "fishing_shop".equals(body.getString("type")) ? "fishing_shop" : "fishing_place";
                String id = Json.str(body, "place_id", "shop_id", "id");
                if (lookup(request.store(), kind, id) == null) {
                    // The shop detail reuses the site's location row, which reports a shop's tap as a site's.
                    kind = "fishing_place".equals(kind) ? "fishing_shop" : "fishing_place";
                }
                find(request.store(), kind, id);
                JSONObject extra = extra(request.store(), id);
                extra.put("tel_count", extra.getIntValue("tel_count") + 1);
                return Json.obj("tel_count", extra.getIntValue("tel_count"));
            }
        });
        router.post("/addFishPlace", add("fishing_place"));
        router.post("/addYJD", add("fishing_shop"));
        router.post("/sendPlaceImg", images("fishing_place"));
        router.post("/sendShopImg", images("fishing_shop"));
        router.post("/sendPlaceDianPing", review("fishing_place"));
        router.post("/sendShopDianPing", review("fishing_shop"));
        router.post("/sendPlaceBCRL", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                int classes = body.getIntValue("classes");
                if (classes < 1 || classes >= REPORTS.length) {
                    throw ApiError.common("未知的报错类型");
                }
                String kind = "shop".equals(body.getString("type")) ? "fishing_shop" : "fishing_place";
                find(request.store(), kind, body.getString("id"));
                JSONObject report = new JSONObject(true);
                report.putAll(body);
                report.put("username", user.getString("username"));
                report.put("kind", kind);
                report.put("created", System.currentTimeMillis() / 1000);
                request.store().list("site_reports").add(report);
                return answer("「" + REPORTS[classes] + "」已提交，我们会尽快核实处理");
            }
        });
        router.get("/sendShopHotKeyWord", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return data().getJSONObject("shop_hot");
            }
        });
        router.get("/sendShopCommnet", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject order = order(request.store(), request.query("shopId"));
                JSONArray goods = new JSONArray();
                goods.add(Json.obj("id_value", 1, "name", order.getString("goods"), "image_url", ""));
                return Json.obj("goods", goods);
            }
        });
        router.post("/sendShopCommentData", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONObject order = order(request.store(), body.getString("order_id"));
                JSONArray comments = body.getJSONArray("comments");
                if (comments == null || comments.isEmpty()) {
                    throw ApiError.common("请填写评价");
                }
                for (int i = 0; i < comments.size(); i++) {
                    stars(comments.getJSONObject(i));
                }
                order.put("comments", comments);
                order.put("comment_user", user.getString("username"));
                order.put("status", "commented");
                return answer("评价成功");
            }
        });
    }

    // ---- handlers

    static Handler detail(final String kind, final String idName, final String nearName) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                Store store = request.store();
                JSONObject site = find(store, kind, request.query(idName));
                String id = site.getString("_id");
                JSONObject extra = extra(store, id);
                extra.put("display_count", extra.getIntValue("display_count") + 1);
                JSONObject view = view(store, site, request.user(), kind);
                List<Object> comments = new ArrayList<Object>(comments(store, id));
                java.util.Collections.reverse(comments);
                List<JSONObject> near = new ArrayList<JSONObject>();
                for (JSONObject other : ExploreHandlers.byDistance(ExploreHandlers.sites(store, kind), site.getDoubleValue("lat"), site.getDoubleValue("lon"))) {
                    if (!id.equals(other.getString("_id")) && near.size() < NEAR_COUNT
                            && Places.distanceKm(site.getDoubleValue("lat"), site.getDoubleValue("lon"), other.getDoubleValue("lat"), other.getDoubleValue("lon")) <= NEAR_KM) {
                        near.add(view(store, other, null, kind));
                    }
                }
                JSONObject answer = Json.entities(java.util.Collections.singletonList(view));
                answer.put("banners", new JSONArray());
                answer.put("comments_list", new JSONArray(comments));
                answer.put("comment_count", comments.size());
                answer.put(nearName, Json.entities(near));
                answer.put("post_near", Json.entities(new ArrayList<Object>()));
                return answer;
            }
        };
    }

    static Handler search(final String kind) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String key = request.query("key");
                List<JSONObject> found = new ArrayList<JSONObject>();
                if (key != null && key.trim().length() > 0) {
                    for (JSONObject site : ExploreHandlers.sites(request.store(), kind)) {
                        String address = site.getString("address");
                        if (site.getString("name").contains(key.trim()) || (address != null && address.contains(key.trim()))) {
                            found.add(view(request.store(), site, request.user(), kind));
                        }
                    }
                }
                return Json.entities(found);
            }
        };
    }

    static Handler collected(final String kind) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                List<JSONObject> list = new ArrayList<JSONObject>();
                JSONArray ids = collects(request.store(), user.getString("username"), kind);
                for (int i = ids.size() - 1; i >= 0; i--) {
                    JSONObject site = lookup(request.store(), kind, ids.getString(i));
                    if (site != null) {
                        list.add(view(request.store(), site, user, kind));
                    }
                }
                return Json.page(list, request.query("cursor"), PAGE);
            }
        };
    }

    static Handler collect(final String kind, final boolean add) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                String id = add ? Json.need(request.json(), "id", "id") : request.query("postId");
                find(request.store(), kind, id);
                JSONArray ids = collects(request.store(), user.getString("username"), kind);
                ids.remove(id);
                if (add) {
                    ids.add(id);
                }
                return Json.obj("is_collect", add);
            }
        };
    }

    static Handler add(final String kind) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                String name = Json.need(body, "name", "名称");
                JSONObject gps = body.getJSONObject("gps_info");
                JSONObject location = gps == null ? null : gps.getJSONObject("location");
                if (location == null || location.get("lat") == null || location.get("lon") == null) {
                    throw ApiError.common("请选择位置");
                }
                JSONObject site = new JSONObject(true);
                String id = ("fishing_place".equals(kind) ? "p" : "s") + (9000 + request.store().nextId(kind + "s"));
                site.put("_id", id);
                site.put("name", name);
                JSONArray types = body.getJSONArray("place_type");
                StringBuilder type = new StringBuilder();
                for (int i = 0; types != null && i < types.size(); i++) {
                    type.append(i > 0 ? "," : "").append(types.getString(i));
                }
                site.put("type", type.toString());
                site.put("desc", "");
                JSONArray tels = new JSONArray();
                if (body.getString("tel") != null && body.getString("tel").length() > 0) {
                    tels.add(body.getString("tel"));
                }
                site.put("contact_tel", tels);
                site.put("contact_name", body.getString("contact_name"));
                site.put("wechat_number", body.getString("wechat_number"));
                site.put("address", body.getString("address") != null ? body.getString("address") : gps.getString("address"));
                site.put("lat", location.getDoubleValue("lat"));
                site.put("lon", location.getDoubleValue("lon"));
                site.put("display_count", 0);
                site.put("price", new JSONArray());
                site.put("pages", pages(body));
                site.put("username", user.getString("username"));
                request.store().table(kind + "s").put(id, site);
                return answer("提交成功，感谢您的分享");
            }
        };
    }

    static Handler images(final String kind) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                request.requireUser();
                JSONObject body = request.json();
                JSONObject site = find(request.store(), kind, body.getString("id"));
                JSONArray pages = pages(body);
                if (pages.isEmpty()) {
                    throw ApiError.common("请选择图片");
                }
                extraPages(request.store(), site.getString("_id")).addAll(pages);
                return answer("图片上传成功");
            }
        };
    }

    static Handler review(final String kind) {
        return new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONObject site = find(request.store(), kind, body.getString("id"));
                stars(body);
                String text = body.getString("comment");
                JSONArray pages = pages(body);
                if ((text == null || text.trim().length() == 0) && pages.isEmpty()) {
                    throw ApiError.common("请输入评价内容");
                }
                JSONObject comment = new JSONObject(true);
                comment.put("comment_content", text == null ? "" : text);
                comment.put("created", System.currentTimeMillis() / 1000);
                comment.put("stars", body.getIntValue("stars"));
                comment.put("pages", pages);
                comment.put("userinfo", Json.obj("avatar", user.getString("avatar_url"), "nickname", user.getString("nick")));
                comments(request.store(), site.getString("_id")).add(comment);
                return answer("点评成功");
            }
        };
    }

    // ---- helpers

    static JSONObject answer(String info) {
        return Json.obj("type", "success", "info", info);
    }

    static void stars(JSONObject body) {
        int stars = body.getIntValue("stars");
        if (stars < 1 || stars > 5) {
            throw ApiError.common("请选择评分");
        }
    }

    static JSONArray pages(JSONObject body) {
        JSONArray pages = body.getJSONArray("page");
        return pages == null ? new JSONArray() : pages;
    }

    static JSONObject lookup(Store store, String kind, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject site : ExploreHandlers.sites(store, kind)) {
            if (id.equals(site.getString("_id"))) {
                return site;
            }
        }
        return null;
    }

    static JSONObject find(Store store, String kind, String id) {
        JSONObject site = lookup(store, kind, id);
        if (site == null) {
            throw ApiError.notFound("fishing_place".equals(kind) ? "钓场不存在" : "渔具店不存在");
        }
        return site;
    }

    static JSONObject extra(Store store, String id) {
        JSONObject extras = store.table("site_extras");
        JSONObject extra = extras.getJSONObject(id);
        if (extra == null) {
            extra = Json.obj("pages", new JSONArray(), "tel_count", 0);
            extras.put(id, extra);
        }
        return extra;
    }

    static JSONArray extraPages(Store store, String id) {
        return extra(store, id).getJSONArray("pages");
    }

    static JSONArray comments(Store store, String id) {
        JSONObject table = store.table("site_comments");
        JSONArray list = table.getJSONArray(id);
        if (list == null) {
            list = new JSONArray();
            table.put(id, list);
        }
        return list;
    }

    static JSONArray collects(Store store, String username, String kind) {
        JSONObject table = store.table("site_collects");
        JSONObject mine = table.getJSONObject(username);
        if (mine == null) {
            mine = new JSONObject();
            table.put(username, mine);
        }
        JSONArray ids = mine.getJSONArray(kind);
        if (ids == null) {
            ids = new JSONArray();
            mine.put(kind, ids);
        }
        return ids;
    }

    /** The list view of ExploreHandlers plus what users added: photos, phone taps, the caller's collect, a cover. */
    static JSONObject view(Store store, JSONObject site, JSONObject viewer, String kind) {
        JSONObject view = ExploreHandlers.siteView(site);
        String id = site.getString("_id");
        JSONObject extra = store.table("site_extras").getJSONObject(id);
        JSONArray pages = new JSONArray();
        pages.addAll(view.getJSONArray("pages"));
        if (extra != null) {
            pages.addAll(extra.getJSONArray("pages"));
            view.put("tel_count", view.getIntValue("tel_count") + extra.getIntValue("tel_count"));
            view.put("display_count", view.getIntValue("display_count") + extra.getIntValue("display_count"));
        }
        view.put("pages", pages);
        if (!pages.isEmpty()) {
            view.put("cover", pages.getJSONObject(0));
        }
        view.put("is_collect", viewer != null && collects(store, viewer.getString("username"), kind).contains(id));
        return view;
    }

    static JSONObject order(Store store, String orderId) {
        JSONObject order = orderId == null ? null : store.table("web_orders").getJSONObject(orderId);
        if (order == null) {
            throw ApiError.notFound("订单不存在");
        }
        return order;
    }

    static synchronized JSONObject data() {
        if (data == null) {
            File file = Files.dataFile("sites.json");
            try {
                data = JSON.parseObject(new String(Files.read(file), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
            }
        }
        return data;
    }
}
