// Stand-in for the app's server (see stubs/server): posting catches (photo, text and video).
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Posting: the options of the post screen (fishing methods, product links), a photo or text catch,
 * a video catch, and headline promotion (上头条: its options, an order, the order's pay page). A post is stored through {@link CatchHandlers#storeCatch}, so it heads the
 * newest feed at once; the answer carries the catch as the app sees it and what to share it with.
 * The photos and the video were uploaded before (UploadHandlers); the post names their URLs.
 */
public class PostHandlers implements Area {

    /** The post screen's fixed options: stubs/server/data/post.json. */
    private static JSONObject options;

    @Override
    public void register(Router router) {
        router.get("/getProduct_in_post", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postOptions(request);
            }
        });
        router.get("/getProduct_in_tool_post", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return postOptions(request);
            }
        });
        router.get("/Stt", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return Json.obj("entities", options().getJSONObject("stt"));
            }
        });
        router.post("/sendPostSTT", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return order(request);
            }
        });
        router.get("/stt_pay", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                return payPage(request);
            }
        });
        router.post("/sendCatchesPost", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONArray page = body.getJSONArray("page");
                String content = Json.str(body, "content");
                if ((page == null || page.isEmpty()) && (content == null || content.trim().length() == 0)) {
                    throw ApiError.common("请输入渔获内容或选择照片");
                }
                return released(request, user, body);
            }
        });
        router.post("/sendVideoPost", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject user = request.requireUser();
                JSONObject body = request.json();
                JSONObject video = body.getJSONObject("video");
                if (video == null || Json.str(video, "video_url") == null) {
                    throw ApiError.common("视频上传失败，请重新发布");
                }
                body.put("type", "video");
                return released(request, user, body);
            }
        });
    }

    /**
     * Stores the post and answers CatchesReleaseEntityResponse {entities: catch, share_info}. The
     * app sends one "identify" per post screen: the same identify from the same author again (a
     * repeated send) answers the catch stored the first time.
     */
    static JSONObject released(ApiRequest request, JSONObject user, JSONObject body) {
        String username = user.getString("username");
        String identify = Json.str(body, "identify");
        JSONObject record = null;
        if (identify != null) {
            for (Object value : request.store().table("catches").values()) {
                JSONObject stored = (JSONObject) value;
                if (username.equals(stored.getString("actor")) && identify.equals(stored.getString("identify"))) {
                    record = stored;
                }
            }
        }
        if (record == null) {
            record = CatchHandlers.storeCatch(request.store(), username, body);
        }
        JSONObject view = CatchHandlers.view(request.store(), record, user);
        String content = Json.str(record, "content");
        String image = null;
        JSONArray page = record.getJSONArray("page");
        if (page != null && !page.isEmpty()) {
            image = Json.str(page.getJSONObject(0), "image_url");
        }
        JSONObject share = Json.obj(
                "title", user.getString("nick") + "的渔获",
                "content", content == null ? "" : content,
                "image_url", image,
                "share_url", request.server().url() + "/getCatchesDetail?uuid=" + record.getString("_id"));
        return Json.obj("entities", view, "share_info", share);
    }

    /**
     * A headline order: pay_info names one chosen option id per section; the order keeps the
     * options, their total and the post (post_info) and is unpaid until paid.
     */
    static JSONObject order(ApiRequest request) {
        JSONObject user = request.requireUser();
        JSONObject body = request.json();
        JSONObject payInfo = body.getJSONObject("pay_info");
        if (payInfo == null || payInfo.isEmpty()) {
            throw ApiError.common("请选择上头条的位置");
        }
        JSONObject sections = options().getJSONObject("stt");
        JSONArray items = new JSONArray();
        double total = 0;
        for (String section : payInfo.keySet()) {
            JSONObject offered = sections.getJSONObject(section);
            JSONObject chosen = null;
            if (offered != null) {
                for (Object option : offered.getJSONArray("list")) {
                    if (((JSONObject) option).getString("id").equals(payInfo.getString(section))) {
                        chosen = (JSONObject) option;
                    }
                }
            }
            if (chosen == null) {
                throw ApiError.common("上头条的选项已失效，请重新选择");
            }
            items.add(Json.obj("section", section, "id", chosen.getString("id"), "price", chosen.getString("price")));
            total += Double.parseDouble(chosen.getString("price"));
        }
        String id = "stt" + request.store().nextId("stt_orders");
        JSONObject order = Json.obj("id", id, "username", user.getString("username"), "identify", body.getString("identify"),
                "items", items, "total", Math.round(total * 100) / 100.0, "post_info", body.getJSONObject("post_info"),
                "paid", false, "created", System.currentTimeMillis());
        request.store().table("stt_orders").put(id, order);
        return Json.obj("pay_url", request.server().url() + "/stt_pay?order=" + id);
    }

    /** The pay page of a headline order; payment is not offered here, so the order stays unpaid. */
    static Reply payPage(ApiRequest request) {
        JSONObject order = request.store().table("stt_orders").getJSONObject(String.valueOf(request.query("order")));
        if (order == null) {
            throw ApiError.notFound("order");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>支付订单</title></head><body>"
                + "<h3>上头条订单 " + order.getString("id") + "</h3>"
                + "<p>应付金额：" + order.get("total") + " 元</p>"
                + "<p>" + (order.getBooleanValue("paid") ? "已支付" : "未支付：此处不提供支付") + "</p>"
                + "</body></html>";
        try {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The options the post screen asks for (ProductInPostResponseJSONModel); nothing preselected. */
    static JSONObject postOptions(ApiRequest request) {
        request.requireUser();
        JSONObject answer = options().clone();
        answer.remove("stt");
        answer.put("product_url_in_post", 1);
        answer.put("showPublishGoods", 1);
        answer.put("force_fish_type", 0);
        answer.put("force_fish_catch", 0);
        answer.put("recently_users", new JSONArray());
        return answer;
    }

    private static synchronized JSONObject options() {
        if (options == null) {
            try {
                options = JSON.parseObject(new String(Files.read(Files.dataFile("post.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read post.json", e);
            }
        }
        return options;
    }
}
