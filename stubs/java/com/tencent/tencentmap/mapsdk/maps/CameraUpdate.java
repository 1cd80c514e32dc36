// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): a map renderer is a host;
// this gives the types and members that NavigatorContainerView uses.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
