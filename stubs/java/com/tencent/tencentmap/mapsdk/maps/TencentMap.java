// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): a map renderer is a host;
// this gives the types and members that NavigatorContainerView uses.
// Style, traffic, camera and the location icon are the renderer's to draw; nothing here draws.
// With the location layer on, a new location source is activated, as a map does.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

public class TencentMap {
    private boolean myLocationEnabled;
    private LocationSource locationSource;

    public void setMapStyle(int style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setTrafficMode(int mode, int flags) {
    }

    public void setLocationCompassHidden(boolean hidden) {
    }

    /** The native map's handle: 0, there is no native map here. */
    public long getTencentMapHandle() {
        return 0;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(location -> { });
    }
}
