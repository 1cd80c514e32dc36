// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// The locator icon's look (night, weak GPS, destination) is drawn by the renderer; here only the
// config is kept.
package com.tencent.navix.core.mapbiz;

import com.tencent.navix.api.config.LocatorStyleConfig;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

public class LocatorStyleHelper {
    /** The compass shows. */
    public static LocatorStyleConfig createDefault() {
        return new LocatorStyleConfig(true);
    }

    /** Returns the config in force: the given one, or the default when none is given. */
    public static LocatorStyleConfig apply(MyLocationStyle style, LocatorStyleConfig config, boolean isNight,
                                           boolean gpsTrouble, LatLng destination) {
        return config != null ? config : createDefault();
    }
}
