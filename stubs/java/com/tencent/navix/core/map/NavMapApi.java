// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// The navigator's map: style, traffic and camera go to the TencentMap.
package com.tencent.navix.core.map;

import com.tencent.navix.api.map.MapApi;
import com.tencent.navix.core.NavigatorX;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class NavMapApi implements MapApi {
    private final TencentMap map;

    public NavMapApi(TencentMap map) {
        this.map = map;
    }

    /** null unbinds; the map takes nothing from the navigator here. */
    public void bindNavigator(NavigatorX navigator) {
    }

    /** byUser: set by the app, not by the day/night switch. */
    public void applyMapStyle(int style, boolean byUser) {
        map.setMapStyle(style);
    }

    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }
}
