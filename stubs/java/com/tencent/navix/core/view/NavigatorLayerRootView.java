// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.core.view;

import android.view.View;

import com.tencent.navix.api.config.AutoFollowConfig;
import com.tencent.navix.api.config.LocatorStyleConfig;
import com.tencent.navix.api.config.NavOverlookConfig;
import com.tencent.navix.api.config.RouteMarkerStyleConfig;
import com.tencent.navix.api.layer.NavigatorLayer;
import com.tencent.navix.api.layer.NavigatorLayerRoot;
import com.tencent.navix.api.map.MapApi;
import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.core.config.LayerSharedOptions;

public interface NavigatorLayerRootView<T> extends NavigatorLayerRoot {
    MapApi getMapApi();

    long getTencentMapHandle();

    NavMode getNavMode();

    void setNavMode(NavMode mode);

    AutoFollowConfig getAutoFollowConfig();

    void setAutoFollowConfig(AutoFollowConfig config);

    boolean isFollowed();

    void setFollowed(boolean followed);

    void addNavModeChangeCallback(NavModeChangeCallback callback);

    void removeNavModeChangeCallback(NavModeChangeCallback callback);

    void setLocatorStyleConfig(LocatorStyleConfig config);

    LocatorStyleConfig getLocatorStyleConfig();

    void setLocatorCompassEnable(boolean enable);

    void addViewLayer(NavigatorLayer<T> layer);

    void removeViewLayer(NavigatorLayer<T> layer);

    void onViewBound(T navigator);

    void onViewUnBound();

    void setRouteElementHidden(boolean hidden);

    void setRouteMarkerStyleConfig(RouteMarkerStyleConfig config);

    RouteMarkerStyleConfig getRouteMarkerStyleConfig();

    void setMapStyle(int mapStyle);

    void setTrafficEnabled(boolean enabled);

    void setPreferNavMode(NavMode mode);

    LayerSharedOptions getLayerSharedOptions();

    void setNavOverlookConfig(NavOverlookConfig config);

    NavOverlookConfig getNavOverlookConfig();

    View getView();
}
