package com.cyririo.zyfish.testsupport;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.amap.api.location.APSService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A GPS for the AMap location SDK (the served jar) under Robolectric: its location service runs in
 * this process, bound through Robolectric, and reads fixes from the shadow LocationManager.
 */
public final class AMapGps {

    private AMapGps() {
    }

    /** Call before the screen under test starts locating. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the SDK's service is created and bound
        // below.
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        ShadowLocationManager locationManager = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The SDK's location service is created in this process and bound once. Every later
        // bindService to APSService gets this binder, so the SDK's own bind call reaches a running
        // service.
        IBinder binder = Robolectric.buildService(APSService.class).create().get().onBind(new Intent(app, APSService.class));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), binder);
        // Runs on every install, so each test starts without the fix an earlier test left.
        forgetLastFix();
    }

    /**
     * The SDK keeps its last GPS fix in static fields (com.loc.g.j, its time g.k) and hands it out
     * first; a screen of an earlier test would otherwise get the position of that test.
     */
    private static void forgetLastFix() {
        try {
            Class<?> gps = Class.forName("com.loc.g");
            java.lang.reflect.Field last = gps.getDeclaredField("j");
            last.setAccessible(true);
            // Static fields, so they are set with a null target.
            last.set(null, null);
            java.lang.reflect.Field time = gps.getDeclaredField("k");
            time.setAccessible(true);
            time.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Fails loudly when the class or fields are gone, so a test does not quietly read an
            // old position.
            throw new IllegalStateException("the AMap location SDK changed", e);
        }
    }

    /**
     * Sends GPS fixes of this position (the SDK shifts them slightly into its map datum) until the
     * condition holds; fails after 10 s.
     */
    public static void feedUntil(double lat, double lon, TestServer.Condition condition) {
        ShadowLocationManager locationManager = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the position to arrive");
            }
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lon);
            // Each fix is given the current wall and elapsed time, so every one is newer than the
            // one before.
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locationManager.simulateLocation(location);
            try {
                // Gives real time to threads outside the main looper. Then up to 2 s of
                // main-looper time runs what they posted.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller before failing.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted");
            }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
    }
}
