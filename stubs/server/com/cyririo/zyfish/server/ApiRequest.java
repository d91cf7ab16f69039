// Stand-in for the app's server (see stubs/server): one request as the handlers see it.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: method, path, query parameters, body, the caller's token and user, and the server's
 * store.
 */
public class ApiRequest {

    private final ZYServer server;
    private final HttpExchange exchange;
    private final String method;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<String, String>();
    private final byte[] body;
    private JSONObject json;

    ApiRequest(ZYServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getPath();
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(name), decode(value));
            }
        }
    }

    public ZYServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public double queryDouble(String name, double defaultValue) {
        String value = query.get(name);
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw ApiError.code("bad_request", "参数错误: " + name);
        }
    }

    public int queryInt(String name, int defaultValue) {
        return (int) queryDouble(name, defaultValue);
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body as a JSON object; an empty object when there is no body. */
    public JSONObject json() {
        if (json == null) {
            String text = text().trim();
            if (text.length() == 0) {
                json = new JSONObject();
            } else {
                try {
                    json = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    throw ApiError.code("invalid post data", "请求格式错误");
                }
                if (json == null) {
                    json = new JSONObject();
                }
            }
        }
        return json;
    }

    /** The access token the app sends: "Authorization: Bearer <token>", or ?access_token=. */
    public String token() {
        String authorization = header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String token = authorization.substring(7).trim();
            if (token.length() > 0) {
                return token;
            }
        }
        return query("access_token");
    }

    /** The caller's user record, or null when the request carries no valid token. */
    public JSONObject user() {
        String token = token();
        if (token == null) {
            return null;
        }
        JSONObject entry = store().table("tokens").getJSONObject(token);
        if (entry == null) {
            return null;
        }
        return store().table("users").getJSONObject(entry.getString("username"));
    }

    /**
     * The caller's user record; without a valid token 401, for a frozen account 403 with reason
     * account_freeze (the app then shows its frozen-account screen).
     */
    public JSONObject requireUser() {
        JSONObject user = user();
        if (user == null) {
            throw ApiError.unauthorized();
        }
        if (user.getBooleanValue("frozen")) {
            ApiError error = new ApiError(403, "common_error", user.getString("frozen_message"));
            error.reason = "account_freeze";
            throw error;
        }
        return user;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
