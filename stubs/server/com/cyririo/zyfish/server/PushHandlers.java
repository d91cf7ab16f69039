// Stand-in for the app's server (see stubs/server): the Getui push queue.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The queue of push payloads per Getui client id (table push_queue: cid -> [payload strings]).
 * POST /push/queue {"cid": .., "payload": string or object} queues one (tests use it);
 * GET /push/poll?cid=.. hands out the queued payloads once: {"payloads": [...]}.
 */
public class PushHandlers implements Area {

    @Override
    public void register(Router router) {
        router.post("/push/queue", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                JSONObject body = request.json();
                String cid = Json.need(body, "cid", "cid");
                Object payload = body.get("payload");
                if (payload == null) {
                    throw ApiError.code("bad_request", "缺少payload");
                }
                queue(request.store(), cid, payload instanceof String ? (String) payload : JSON.toJSONString(payload));
                return new JSONObject();
            }
        });
        router.get("/push/poll", new Handler() {
            @Override
            public Object handle(ApiRequest request) {
                String cid = request.query("cid");
                if (cid == null || cid.length() == 0) {
                    throw ApiError.code("bad_request", "缺少cid");
                }
                JSONObject queues = request.store().table("push_queue");
                JSONArray payloads = queues.getJSONArray(cid);
                queues.remove(cid);
                if (payloads != null && payloads.size() > 0) {
                    request.store().save();
                }
                return Json.obj("payloads", payloads == null ? new JSONArray() : payloads);
            }
        });
    }

    /** Queues a payload for a client id. */
    public static void queue(Store store, String cid, String payload) {
        synchronized (store) {
            JSONObject queues = store.table("push_queue");
            JSONArray payloads = queues.getJSONArray(cid);
            if (payloads == null) {
                payloads = new JSONArray();
                queues.put(cid, payloads);
            }
            payloads.add(payload);
            ZYServer.log("push queued for " + cid + ": " + payload);
        }
    }
}
