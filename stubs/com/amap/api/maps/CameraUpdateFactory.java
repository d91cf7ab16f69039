// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdateFactory (not served).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(null, latLng, zoom, 0f);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0f, 0f);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 0f, 1f);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, 0f, -1f);
    }
}
