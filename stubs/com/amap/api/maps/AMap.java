// Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap (not served): a map without tiles. It
// keeps the camera position, markers, map type and listeners; moveCamera/animateCamera change the
// camera and then fire onCameraChange/onCameraChangeFinish (and the CancelableCallback) on the main
// thread; the my-location layer activates the LocationSource; an info window is the adapter's view
// shown over the MapView, and tapping it fires onInfoWindowClick.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /** The SDK's start camera: Beijing, zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();

    private int mapType = MAP_TYPE_NORMAL;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean showBuildings = true;
    private boolean loaded;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedListener mapLoadedListener;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        final CameraPosition position = update.apply(cameraPosition);
        cameraPosition = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fireCameraChanged(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelPendingAnimation();
        final CameraUpdate change = update;
        final CancelableCallback cb = callback;
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                // The camera jumps once, after the full duration, with a single onCameraChange.
                // The SDK moves it in steps, calling onCameraChange along the way.
                cameraPosition = change.apply(cameraPosition);
                fireCameraChanged(cameraPosition);
                if (cb != null) {
                    cb.onFinish();
                }
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    private void cancelPendingAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback cb = pendingCallback;
            pendingCallback = null;
            if (cb != null) {
                cb.onCancel();
            }
        }
    }

    private void fireCameraChanged(CameraPosition position) {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map (the SDK's name for the markers in view; without tiles every marker counts). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    /** The tap a user makes on a marker: the listener decides; if it does not consume it, the info window opens. */
    public void performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    public void showInfoWindow(final Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            String title = marker.getTitle() == null ? "" : marker.getTitle();
            text.setText(marker.getSnippet() == null ? title : title + "\n" + marker.getSnippet());
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        hideInfoWindow();
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.showInfoWindowView(view);
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void showBuildings(boolean show) {
        showBuildings = show;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
        if (myLocationEnabled) {
            postActivate();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            postActivate();
        } else {
            deactivateLocation();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void postActivate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activateLocation();
            }
        });
    }

    void activateLocation() {
        if (myLocationEnabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    void deactivateLocation() {
        if (locationActive) {
            locationActive = false;
            if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    void postMapLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loaded = true;
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    /** A blank picture of the map's size: there are no tiles to show. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int w = Math.max(1, mapView.getWidth());
                int h = Math.max(1, mapView.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(0xE8, 0xE4, 0xD8));
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    void destroy() {
        cancelPendingAnimation();
        deactivateLocation();
        handler.removeCallbacksAndMessages(null);
        markers.clear();
    }
}
