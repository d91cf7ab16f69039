// Stand-in for the AMap 3D map SDK's com.amap.api.maps.LocationSource (not served): the app's
// position source, which the map activates while its my-location layer is on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
