// Stand-in for the app's server (see stubs/server): routing.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each request to the handler registered for its method and path. A path ending in "/*"
 * takes every path under it. Handlers run one at a time; after a request other than GET the store
 * is saved.
 */
public class Router implements HttpHandler {

    private final ZYServer server;
    private final Map<String, Handler> exact = new LinkedHashMap<String, Handler>();
    private final List<String[]> prefixes = new ArrayList<String[]>();
    private final List<Handler> prefixHandlers = new ArrayList<Handler>();

    Router(ZYServer server) {
        this.server = server;
    }

    /** Registers an area's handlers. */
    public Router add(Area area) {
        area.register(this);
        return this;
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    public void put(String path, Handler handler) {
        route("PUT", path, handler);
    }

    public void delete(String path, Handler handler) {
        route("DELETE", path, handler);
    }

    /** Any method. */
    public void any(String path, Handler handler) {
        route("*", path, handler);
    }

    public void route(String method, String path, Handler handler) {
        if (path.endsWith("/*")) {
            prefixes.add(new String[]{method, path.substring(0, path.length() - 1)});
            prefixHandlers.add(handler);
            return;
        }
        String key = method + " " + path;
        if (exact.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        exact.put(key, handler);
    }

    private Handler find(String method, String path) {
        Handler handler = exact.get(method + " " + path);
        if (handler == null) {
            handler = exact.get("* " + path);
        }
        if (handler == null) {
            for (int i = 0; i < prefixes.size(); i++) {
                String[] prefix = prefixes.get(i);
                if ((prefix[0].equals(method) || prefix[0].equals("*")) && path.startsWith(prefix[1])) {
                    return prefixHandlers.get(i);
                }
            }
        }
        return handler;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            byte[] body = Files.read(exchange.getRequestBody());
            ApiRequest request = new ApiRequest(server, exchange, body);
            Handler handler = find(request.method(), request.path());
            if (handler == null) {
                throw ApiError.notFound("没有这个接口: " + request.method() + " " + request.path());
            }
            Store store = server.store();
            synchronized (store) {
                try {
                    reply = toReply(handler.handle(request));
                } finally {
                    if (!"GET".equals(request.method())) {
                        store.save();
                    }
                }
            }
        } catch (ApiError error) {
            reply = json(error.status, error.toJson());
        } catch (Exception e) {
            ZYServer.log("error in " + line + ": " + e);
            e.printStackTrace();
            reply = json(500, new ApiError(500, "common_error", "服务器错误").toJson());
        }
        ZYServer.log(line + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(reply.body);
        } finally {
            out.close();
        }
    }

    private static Reply toReply(Object answer) {
        if (answer instanceof Reply) {
            return (Reply) answer;
        }
        return json(200, answer == null ? new com.alibaba.fastjson.JSONObject() : answer);
    }

    static Reply json(int status, Object answer) {
        try {
            return new Reply(status, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
