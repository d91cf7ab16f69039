/*
 * Builds a Volley cache entry that ignores the server's caching headers. The soft TTL is now, so
 * every later read triggers a refresh, while the hard TTL lets the stale copy be shown for 24
 * hours.
 */
package com.cyririo.zyfish.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class AppHttpHeaderParser {

    /**
     * 对于没有缓存的HTTP请求，生成一个立即需要刷新的缓存，以此可以使用缓存UI控制逻辑
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        // Stays 0 when the Date header is absent; the ETag likewise stays null.
        long serverDate = 0;

        String serverEtag = null;
        String headerValue;

        //服务端时间
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }
        serverEtag = headers.get("ETag");

        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        final long cacheExpired = 24 * 60 * 60 * 1000; // 24小时硬缓存
        final long softExpire2 = now;
        final long finalExpire2 = now + cacheExpired;

        //创建cache entity
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire2;
        entry.ttl = finalExpire2;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;


        return entry;
    }
}
