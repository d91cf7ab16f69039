// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentPoi (not served): a
// point of interest near a fix; the code only names the type (TencentLocation.getPoiList).
package com.tencent.map.geolocation;

public interface TencentPoi {
}
