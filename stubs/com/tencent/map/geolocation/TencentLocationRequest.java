// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest (not
// served): how often updates come, and the request level and cache switch (kept, not used).
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private long interval = 10000;
    private int requestLevel;
    private boolean allowCache;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }
}
