// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.core.view;

import com.tencent.navix.api.layer.NavigatorLayer;
import com.tencent.navix.api.map.MapApi;

public interface MapAwareLayer<T> extends NavigatorLayer<T> {
    /** null when the layer is removed. */
    void onMapApiInjected(MapApi mapApi);

    /** null when the layer is removed. */
    void onLayerRootInjected(NavigatorLayerRootView<T> root);
}
