// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// The start and end markers of a route plan: the renderer's to draw; only the style is kept.
package com.tencent.navix.core.mapbiz;

import com.tencent.navix.api.config.RouteMarkerStyleConfig;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class RouteMarkersOverlay {
    private RouteMarkerStyleConfig styleConfig = new RouteMarkerStyleConfig();

    public RouteMarkersOverlay(TencentMap map) {
    }

    public void setRoutePlan(NavRoutePlan<?> routePlan) {
    }

    public void refresh() {
    }

    public void clear() {
    }

    public void setHidden(boolean hidden) {
    }

    public void setStyleConfig(RouteMarkerStyleConfig styleConfig) {
        this.styleConfig = styleConfig;
    }

    public RouteMarkerStyleConfig getStyleConfig() {
        return styleConfig;
    }
}
