// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor (not served): names the
// drawable a marker would be drawn with (nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
