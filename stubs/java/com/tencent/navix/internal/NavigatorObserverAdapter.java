// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.internal;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavGpsStatusInfo;
import com.tencent.navix.api.model.NavRoutePlan;

public class NavigatorObserverAdapter {
    public void onDayNightStatusChange(NavDayNightStatus status) {
    }

    public void onDidStartNavigation() {
    }

    public void onGPSStatusChanged(NavGpsStatusInfo statusInfo) {
    }

    public void onRouteRequestDidSucceed(NavRoutePlan<?> routePlan) {
    }

    public void onRerouteDidSucceed(int code, NavRoutePlan<?> routePlan) {
    }
}
