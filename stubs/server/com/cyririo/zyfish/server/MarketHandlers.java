// Stand-in for the app's server (see stubs/server): gear, market, gold tasks, treasure box and score pages.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Selling gear: the gear categories and the preview of a shop link (the goods it names come from
 * data/market.json, as no outside shop is reachable here). The gear is posted as a catch with
 * tag_tool 1 (PostHandlers /sendCatchesPost); ExploreHandlers lists gear nearby. Here: all gear, my
 * gear and my collected gear; the gold task list; the treasure box's shop categories (goods of
 * data/web.json); the score (贡献) and headline (头条) pages; each gear's page (/gear/detail?id=) and goods' page (/shop/goods.php?id=).
 */
public class MarketHandlers implements Area {

    private static final int PAGE = 10;
    private static JSONObject data;

    @Override
    public void register(Router router) {
        router.get("/feachAllToolCategoryEquitment", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.obj("entities", data().getJSONArray("tool_categories"));
            }
        });
        router.post("/getProductDetail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String url = Json.need(request.json(), "url", "商品链接");
                JSONObject product = productOf(url);
                if (product == null) {
                    throw ApiError.common("无法识别该商品链接");
                }
                JSONObject view = product.clone();
                view.put("url", url);
                JSONArray images = new JSONArray();
                JSONArray stored = product.getJSONArray("images");
                for (int i = 0; i < stored.size(); i++) {
                    images.add(absolute(request, stored.getString(i)));
                }
                view.put("images", images);
                return Json.entities(Collections.singletonList(view));
            }
        });
        Handler allGear = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return gearFeed(request, gear(CatchHandlers.newest(request.store())));
            }
        };
        router.get("/getCatchesEquipmentList", allGear);
        router.get("/getCatchesEquipmentListUpList", allGear);
        Handler myGear = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                return gearFeed(request, gear(CatchHandlers.byAuthor(request.store(), username, false)));
            }
        };
        router.get("/getcatches_user_equipmentlist", myGear);
        router.get("/getcatches_user_equipmentlistuplist", myGear);
        Handler collectedGear = new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String username = request.requireUser().getString("username");
                return gearFeed(request, gear(CatchHandlers.marked(request.store(), "catch_collects", username)));
            }
        };
        router.get("/getcatches_collect_equipmentlist", collectedGear);
        router.get("/getcatches_collect_equipmentlistuplist", collectedGear);
        router.get("/gold_task", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return goldTasks(request);
            }
        });
        router.get("/requestNewShopCategare", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONArray goods = new JSONArray();
                JSONArray stored = web().getJSONArray("goods");
                for (int i = 0; i < stored.size(); i++) {
                    JSONObject item = stored.getJSONObject(i);
                    goods.add(Json.obj("goods_id", item.getString("id"), "goods_name", item.getString("name"),
                            "shop_price", item.getString("price"), "show_price", item.getString("price"),
                            "image", request.server().url() + "/static/shell/store.png"));
                }
                return Json.obj("entities", data().getJSONArray("shop_categories"), "catalog_goods", goods,
                        "page", 1, "page_count", 1);
            }
        });
        // A goods' page (the treasure box's goods tiles link here): name, price and the buy link of the shop (WebHandlers).
        router.get("/shop/goods.php", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONArray goods = web().getJSONArray("goods");
                for (int i = 0; i < goods.size(); i++) {
                    JSONObject item = goods.getJSONObject(i);
                    if (item.getString("id").equals(request.query("id"))) {
                        return html(SkillHandlers.escape(item.getString("name")), "<p>￥" + SkillHandlers.escape(item.getString("price"))
                                + "</p><p><a href=\"order.php?goods=" + SkillHandlers.escape(item.getString("id")) + "\">立即购买</a></p>");
                    }
                }
                throw ApiError.notFound("goods " + request.query("id"));
            }
        });
        // The gear's page (a gear row's redirect_url): what the seller wrote, the price, the phone and the photos.
        router.get("/gear/detail", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject gear = CatchHandlers.catchOf(request.store(), request.query("id"));
                if (gear.getIntValue("tag_tool") != 1) {
                    throw ApiError.notFound("gear " + request.query("id"));
                }
                StringBuilder body = new StringBuilder();
                body.append("<p>").append(SkillHandlers.escape(gear.getString("desc"))).append("</p>");
                body.append("<p>价格：￥").append(SkillHandlers.escape(gear.getString("price"))).append("</p>");
                body.append("<p>成色：").append(gear.getIntValue("oldth")).append("成新</p>");
                body.append("<p>联系电话：").append(SkillHandlers.escape(gear.getString("contact_tel"))).append("</p>");
                JSONArray page = gear.getJSONArray("page");
                for (int i = 0; page != null && i < page.size(); i++) {
                    body.append("<img src=\"").append(SkillHandlers.escape(page.getJSONObject(i).getString("image_url")))
                            .append("\" width=\"100%\"><br>");
                }
                return html(SkillHandlers.escape(gear.getString("title")), body.toString());
            }
        });
        router.get("/static/score.html", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = AccountHandlers.findUser(request.store(), request.query("username"));
                if (user == null) {
                    throw ApiError.notFound("user " + request.query("username"));
                }
                return html("贡献值", "<p>" + SkillHandlers.escape(user.getString("nick")) + "</p><p>贡献值："
                        + user.getIntValue("score") + "</p><p>元宝：" + user.getIntValue("credits") + "</p>");
            }
        });
        router.get("/static/stt.html", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return html("我的头条", "<p>上头条：让更多钓友看到你的渔获、钓技和活动。</p>");
            }
        });
    }

    /** One page of gear as a CatchesEntityResponse, each row marked as gear. */
    private static JSONObject gearFeed(ApiRequest request, List<JSONObject> records) {
        JSONObject answer = CatchHandlers.feed(request, records);
        JSONArray rows = answer.getJSONArray("entities");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            gearView(request, rows.getJSONObject(i));
        }
        return answer;
    }

    /**
     * A gear row as the app lists it: the app lists a feed row by its kind (mold "tool" for gear)
     * and opens a gear row's redirect_url, its page here.
     */
    public static JSONObject gearView(ApiRequest request, JSONObject view) {
        view.put("mold", "tool");
        view.put("redirect_url", request.server().url() + "/gear/detail?id=" + view.getString("_id"));
        return view;
    }

    /** Only the gear posts (tag_tool 1) of a list of catches. */
    private static List<JSONObject> gear(List<JSONObject> records) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject record : records) {
            if (record.getIntValue("tag_tool") == 1) {
                list.add(record);
            }
        }
        return list;
    }

    /** The goods a shop link names: its id=... (Taobao/Tmall) or /NNN.html (JD) is the goods' id. */
    static JSONObject productOf(String url) {
        Matcher matcher = Pattern.compile("(?:[?&]id=|/)(\\d+)(?:\\.html|&|$)").matcher(url);
        if (!matcher.find()) {
            return null;
        }
        JSONArray products = data().getJSONArray("products");
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("id").equals(matcher.group(1))) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The gold tasks, each finished when the user has done it once. */
    private JSONObject goldTasks(ApiRequest request) {
        JSONObject user = request.requireUser();
        String username = user.getString("username");
        JSONArray tasks = data().getJSONArray("gold_tasks");
        JSONArray entities = new JSONArray();
        int finished = 0;
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i).clone();
            String type = task.getString("type");
            boolean finish;
            if ("bindingMobile".equals(type)) {
                finish = user.getString("mobile") != null && user.getString("mobile").length() > 0;
            } else if ("new_article".equals(type)) {
                finish = false;
                for (Object post : request.store().table("skill_posts").values()) {
                    finish |= username.equals(((JSONObject) post).getString("actor"));
                }
            } else {
                List<JSONObject> mine = CatchHandlers.byAuthor(request.store(), username, false);
                finish = "new_tool".equals(type) ? !gear(mine).isEmpty() : mine.size() > gear(mine).size();
            }
            task.put("finish", finish);
            task.put("icon", absolute(request, task.getString("icon")));
            finished += finish ? 1 : 0;
            entities.add(task);
        }
        return Json.obj("count", tasks.size(), "finish_count", finished,
                "credit_title", "我的元宝：" + user.getIntValue("credits"), "banner", goldBanner(request), "entities", entities);
    }

    /** The banner over the task list (the app shows its first one at least): the gold shop. */
    private static JSONArray goldBanner(ApiRequest request) {
        JSONArray banner = new JSONArray();
        JSONArray stored = data().getJSONArray("gold_banner");
        for (int i = 0; i < stored.size(); i++) {
            JSONObject item = stored.getJSONObject(i).clone();
            item.put("onclick_url", absolute(request, item.getString("onclick_url")));
            item.put("image_url", absolute(request, item.getString("image_url")));
            banner.add(item);
        }
        return banner;
    }

    private static Reply html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        try {
            return new Reply(200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String absolute(ApiRequest request, String url) {
        return url != null && url.startsWith("/") ? request.server().url() + url : url;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            data = read("market.json");
        }
        return data;
    }

    private static JSONObject web() {
        return read("web.json");
    }

    private static JSONObject read(String name) {
        try {
            return JSON.parseObject(new String(Files.read(Files.dataFile(name)), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
