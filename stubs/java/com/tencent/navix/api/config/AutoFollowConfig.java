// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
// Following resumes by itself 5 s after the user moved the map.
package com.tencent.navix.api.config;

public class AutoFollowConfig {
    private final boolean followAutoResumeEnable = true;
    private final long followAutoResumeTime = 5000;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isFollowAutoResumeEnable() {
        return followAutoResumeEnable;
    }

    /** In ms. */
    public long getFollowAutoResumeTime() {
        return followAutoResumeTime;
    }

    public static class Builder {
        public AutoFollowConfig build() {
            return new AutoFollowConfig();
        }
    }
}
