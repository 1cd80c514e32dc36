// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class NavigatorBaseView extends FrameLayout {
    protected MapView mMapView;
    protected TencentMap tencentMap;

    public NavigatorBaseView(Context context) {
        super(context);
    }

    public NavigatorBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigatorBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
