// Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.animation.ScaleAnimation (not served).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
