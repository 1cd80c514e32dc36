// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// Overview mode is left by itself after 5 s.
package com.tencent.navix.api.config;

public class NavOverlookConfig {
    private final boolean autoQuitOverviewEnable = true;
    private final long autoQuitOverviewTime = 5000;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isAutoQuitOverviewEnable() {
        return autoQuitOverviewEnable;
    }

    /** In ms. */
    public long getAutoQuitOverviewTime() {
        return autoQuitOverviewTime;
    }

    public static class Builder {
        public NavOverlookConfig build() {
            return new NavOverlookConfig();
        }
    }
}
