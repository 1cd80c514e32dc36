// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.api.layer;

import com.tencent.navix.api.model.NavMode;

public interface NavigatorLayerRoot {
    interface NavModeChangeCallback {
        void onNavModeChange(NavMode mode, boolean followed);
    }
}
