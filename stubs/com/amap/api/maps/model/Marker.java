// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker (not served): keeps what its
// MarkerOptions gave; showInfoWindow asks the map's InfoWindowAdapter for the window view.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final AMap map;
    private final MarkerOptions options;
    private Animation animation;
    private boolean animationStarted;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public int getPeriod() {
        return options.getPeriod();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** There is nothing to draw: the animation counts as run at once. */
    public boolean startAnimation() {
        animationStarted = animation != null;
        return animationStarted;
    }
}
