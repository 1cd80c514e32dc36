// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): a map renderer is a host;
// this gives the types and members that NavigatorContainerView uses.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
