// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps): a map renderer is a host;
// this gives the types and members that NavigatorContainerView uses.
// The map's view: an empty plain view holding its TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }
}
