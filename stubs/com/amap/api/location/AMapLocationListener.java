// Stand-in for AMap location's (com.amap.api.location) listener.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
