// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager (not
// served): there is no GPS or network positioning. Each request reports the position named by the
// system properties zyfish.lat / zyfish.lon (default 31.2304, 121.4737) at once and then again at
// the request's interval, on the requesting thread's looper, until removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {

    public static final String LAT_PROPERTY = "zyfish.lat";
    public static final String LON_PROPERTY = "zyfish.lon";
    private static final double DEFAULT_LAT = 31.2304;
    private static final double DEFAULT_LON = 121.4737;

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();
    private int coordinateType;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * The type is only passed through to each fix (getCoordinateType); the configured degrees are
     * never converted, whereas Tencent's SDK returns positions in the requested coordinate system.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Returns 0: the request is registered. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        final long interval = Math.max(1000, request.getInterval());
        Runnable report = new Runnable() {
            @Override
            public void run() {
                synchronized (TencentLocationManager.this) {
                    if (updates.get(listener) != this) {
                        return;
                    }
                }
                listener.onLocationChanged(currentFix(), TencentLocation.ERROR_OK, "");
                synchronized (TencentLocationManager.this) {
                    if (updates.get(listener) == this) {
                        handler.postDelayed(this, interval);
                    }
                }
            }
        };
        synchronized (this) {
            updates.put(listener, report);
        }
        handler.post(report);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private Fix currentFix() {
        return new Fix(readDegrees(LAT_PROPERTY, DEFAULT_LAT), readDegrees(LON_PROPERTY, DEFAULT_LON), coordinateType);
    }

    private static double readDegrees(String property, double fallback) {
        String value = System.getProperty(property);
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A fix at the configured position; the place fields stay empty (the app geocodes on its server). */
    private static final class Fix implements TencentLocation {

        private final double latitude;
        private final double longitude;
        private final int coordinateType;
        private final long time = System.currentTimeMillis();
        private final long elapsed = SystemClock.elapsedRealtime();

        Fix(double latitude, double longitude, int coordinateType) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.coordinateType = coordinateType;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * The accuracy and provider are fixed values here, not measured ones as from Tencent's
         * SDK.
         */
        public float getAccuracy() {
            return 10f;
        }

        public double getAltitude() {
            return 0;
        }

        public float getSpeed() {
            return 0;
        }

        public double getDirection() {
            return 0;
        }

        public long getTime() {
            return time;
        }

        public long getElapsedRealtime() {
            return elapsed;
        }

        public String getProvider() {
            return "gps";
        }

        public String getAddress() {
            return "";
        }

        public String getName() {
            return "";
        }

        public List<TencentPoi> getPoiList() {
            return null;
        }

        public String getNation() {
            return "";
        }

        public String getProvince() {
            return "";
        }

        public String getCity() {
            return "";
        }

        public String getCityCode() {
            return "";
        }

        public String getDistrict() {
            return "";
        }

        public String getStreet() {
            return "";
        }

        public String getStreetNo() {
            return "";
        }

        public String getTown() {
            return "";
        }

        public String getVillage() {
            return "";
        }

        public Bundle getExtra() {
            return new Bundle();
        }

        public float getBearing() {
            return 0;
        }

        public int getIndoorLocationType() {
            return 0;
        }

        public String getIndoorBuildingId() {
            return null;
        }

        public String getIndoorBuildingFloor() {
            return null;
        }

        public int getCoordinateType() {
            return coordinateType;
        }

        public int getGPSRssi() {
            return 0;
        }

        public int isMockGps() {
            return 0;
        }

        public Integer getAreaStat() {
            return null;
        }

        @Override
        public String toString() {
            return "TencentLocation(" + latitude + "," + longitude + ")";
        }
    }
}
