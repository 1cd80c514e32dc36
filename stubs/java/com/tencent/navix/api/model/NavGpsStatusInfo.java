// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// The status code is the ChangeStatus ordinal: 1 short-term weak, 2 long-term weak, 3 normal.
package com.tencent.navix.api.model;

public class NavGpsStatusInfo {
    public enum ChangeStatus { Unknown, ShortTermGPSWeak, LongTermGPSWeak, GPSNormal }

    private final int status;

    public NavGpsStatusInfo(int status, String message) {
        this.status = status;
    }

    public ChangeStatus getChangeStatus() {
        ChangeStatus[] all = ChangeStatus.values();
        return status > 0 && status < all.length ? all[status] : ChangeStatus.Unknown;
    }
}
