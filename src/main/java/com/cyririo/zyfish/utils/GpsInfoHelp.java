package com.cyririo.zyfish.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.tencent.map.geolocation.TencentLocation;

/**
 * The last known position: the last Tencent fix of this run (kept in memory only) and the last
 * geocoded place (kept in preferences, so it is there at the next start).
 */
public class GpsInfoHelp {

    private static final String PREFERENCES = "gps_info_preferences";
    private static final String KEY_GPS_INFO = "cached_gps_info";

    private static GpsInfoHelp instance;

    /**
     * Memory only, so it is null at the start of each run until a fix arrives.
     */
    private TencentLocation mLastTencentLocation;
    private CatchesGpsInfoEntity mCachedGpsInfo;

    /**
     * Lazy singleton; synchronized so two threads cannot create two instances.
     */
    public static synchronized GpsInfoHelp getInstance() {
        if (instance == null) {
            instance = new GpsInfoHelp();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return ZYApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setCacheLastTencenLocation(TencentLocation location) {
        // Ignores null, so a failed fix does not wipe out the last good one.
        if (location != null) {
            mLastTencentLocation = location;
        }
    }

    public TencentLocation getLastCachedTencentLocation() {
        return mLastTencentLocation;
    }

    /** A null entity leaves the cache as it was. */
    public void cacheGpsInfoEntity(CatchesGpsInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // Memory is set first and the disk write is asynchronous (apply), so cachedGpsInfo sees
        // the new place at once.
        mCachedGpsInfo = entity;
        preferences().edit().putString(KEY_GPS_INFO, JSON.toJSONString(entity)).apply();
    }

    /** The last cached place, or null when none was ever cached. */
    public CatchesGpsInfoEntity cachedGpsInfo() {
        if (mCachedGpsInfo == null) {
            // Preferences are read only while nothing is in memory. After the first successful
            // read, later calls use memory.
            String json = preferences().getString(KEY_GPS_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    mCachedGpsInfo = JSON.parseObject(json, CatchesGpsInfoEntity.class);
                } catch (RuntimeException e) {
                    mCachedGpsInfo = null;
                }
            }
        }
        return mCachedGpsInfo;
    }
}
