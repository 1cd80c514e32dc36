// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.api.model;

public class NavRoutePlan<R> {
    private final NavPoi endPoi;

    public NavRoutePlan(NavPoi endPoi) {
        this.endPoi = endPoi;
    }

    public NavPoi getEndPoi() {
        return endPoi;
    }
}
