// Stand-in for the app's server (see stubs/server): the web pages the app shows in its web screens.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Plain HTML pages for the web screens (PromotionWebViewActivity and kin). Goods, gold-shop items
 * and video channels come from data/web.json; orders are kept in the store (table web_orders:
 * order id -> {goods, status}). Buttons in the pages are the app's bridge links
 * (http://ziya_exec/?action=...): pay, coinstore, close.
 * GET /shop/app_index.php        the shop: goods with a buy link
 * GET /shop/app_search.php?q=    goods whose name holds q
 * GET /shop/order.php?goods=     makes an unpaid order and shows its WeChat / Alipay pay buttons
 * GET /shop/user.php             the orders and their status (status=.. filters)
 * GET /credits/shop              the gold shop's items
 * GET /video/channels            the video channels
 */
public class WebHandlers implements Area {

    private static JSONObject data;

    private static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = JSON.parseObject(new String(Files.read(Files.dataFile("web.json")), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read web.json", e);
            }
        }
        return data;
    }

    @Override
    public void register(Router router) {
        router.get("/shop/app_index.php", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                return page("商城", goodsList(null));
            }
        });
        router.get("/shop/app_search.php", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                String q = request.query("q");
                return page("搜索", goodsList(q == null ? "" : q));
            }
        });
        router.get("/shop/order.php", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                JSONObject goods = find(data().getJSONArray("goods"), request.query("goods"));
                if (goods == null) {
                    return page("订单", "<p>没有这件商品</p>");
                }
                Store store = request.store();
                String orderId;
                synchronized (store) {
                    orderId = "o" + store.nextId("web_orders");
                    store.table("web_orders").put(orderId, Json.obj("goods", goods.getString("name"), "status", "unpaid"));
                    store.save();
                }
                String pay = "http://ziya_exec/?action=pay&order_id=" + orderId;
                return page("订单 " + orderId, "<p>" + esc(goods.getString("name")) + " ¥" + goods.getString("price") + "</p>"
                        + "<p><a href=\"" + pay + "&type=alipay&payInfo=" + enc("order_id=" + orderId) + "\">支付宝支付</a></p>"
                        + "<p><a href=\"" + pay + "&type=weixin&appid=app&partnerid=shop&prepayid=" + orderId
                        + "&package=Sign%3DWXPay&noncestr=n&timestamp=0&sign=s\">微信支付</a></p>");
            }
        });
        router.get("/shop/user.php", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                String status = request.query("status");
                JSONObject orders = request.store().table("web_orders");
                StringBuilder html = new StringBuilder("<ul>");
                for (String id : orders.keySet()) {
                    JSONObject order = orders.getJSONObject(id);
                    if (status == null || status.equals(order.getString("status"))) {
                        html.append("<li>").append(id).append(' ').append(esc(order.getString("goods")))
                                .append(' ').append("unpaid".equals(order.getString("status")) ? "待支付" : order.getString("status")).append("</li>");
                    }
                }
                return page("我的订单", html.append("</ul>").toString());
            }
        });
        router.get("/credits/shop", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                StringBuilder html = new StringBuilder("<ul>");
                JSONArray items = data().getJSONArray("credit_items");
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    html.append("<li>").append(esc(item.getString("name"))).append(' ').append(item.getIntValue("credits")).append("元宝</li>");
                }
                return page("元宝商城", html.append("</ul>").toString());
            }
        });
        router.get("/video/channels", new Handler() {
            @Override
            public Object handle(ApiRequest request) throws Exception {
                StringBuilder html = new StringBuilder("<ul>");
                JSONArray channels = data().getJSONArray("video_channels");
                for (int i = 0; i < channels.size(); i++) {
                    html.append("<li>").append(esc(channels.getJSONObject(i).getString("name"))).append("</li>");
                }
                return page("视频频道", html.append("</ul>").toString());
            }
        });
    }

    private static String goodsList(String query) {
        StringBuilder html = new StringBuilder("<ul>");
        JSONArray goods = data().getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (query == null || item.getString("name").contains(query)) {
                html.append("<li><a href=\"order.php?goods=").append(item.getString("id")).append("\">")
                        .append(esc(item.getString("name"))).append(" ¥").append(item.getString("price")).append("</a></li>");
            }
        }
        html.append("</ul><p><a href=\"http://ziya_exec/?action=coinstore\">元宝商城</a></p>");
        return html.toString();
    }

    private static JSONObject find(JSONArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static Reply page(String title, String body) throws UnsupportedEncodingException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
