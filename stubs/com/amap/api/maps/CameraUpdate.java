// Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate (not served): a change of the
// camera that AMap.moveCamera/animateCamera apply.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, float zoomBy) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing);
        }
        if (target != null) {
            return new CameraPosition(target, clamp(zoom), current.tilt, current.bearing);
        }
        return new CameraPosition(current.target, clamp(current.zoom + zoomBy), current.tilt, current.bearing);
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
